/*
 * Fires the caster's attack at atk.target on skillFrame 10 and splits atk.damage over a hit count
 * that getDamage reads from SkillBase.hitCounts at the set index. Variant 0 repeats its shot by
 * rewinding skillFrame. Other variants fire one projectile through the game state and spawn two
 * effects at the target.
 */
package app.game8;

// Skill that fires projectiles at the caster's target
public final class ProjectileSkill extends SkillBase {
    private int index;
    private int variant;

    private byte hitCount = 1;
    private int hitsFired = 0;

    public ProjectileSkill(int variant) {
        this.variant = variant;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final int getDamage() {
        // Returns the hit count, not a damage value, and caches it for the division in apply.
        this.hitCount = (byte) SkillBase.hitCounts[this.index];
        return SkillBase.hitCounts[this.index];
    }

    public final void apply(Actor atk) {
        super.apply(atk);
        if (atk.hp == 0) return;

        if (atk.skillFrame == 15) this.hitsFired = 0;

        SkillBase.updateCaster(atk);

        if (atk.skillFrame == 10) {
            if (this.variant == 0) {
                // Damage of 2000000 passes through whole; any other value is split, so 900 over 3
                // hits gives 300 per shot.
                World.spawnProjectile(0, atk, atk.target, atk.x, atk.y - 15, (atk.damage != 2000000) ? (atk.damage / this.hitCount) : atk.damage, atk.skill, 2);
                ++this.hitsFired;
                if (this.hitsFired < this.hitCount) {
                    // Setting 7 and then incrementing leaves 8, so frame 10 comes round again two
                    // calls later, until hitsFired reaches hitCount.
                    atk.skillFrame = 7;
                }
            } else {
                int offsetX;
                if (atk.direction == 3) {
                    offsetX = 10;
                } else {
                    offsetX = -10;
                }

                GameCanvas.gameState.fireProjectile(atk, atk.target, offsetX, -22, atk.direction, (atk.damage != 2000000) ? (atk.damage / this.hitCount) : atk.damage, 1);
                FxSpawner.spawn(atk.target.x, atk.target.y - 15, 32);
                FxSpawner.spawn(atk.target.x, atk.target.y - 10, 9);
            }
        }

        atk.skillFrame++;
    }

    public final void handleEvent(Event evt) {
    }
}
