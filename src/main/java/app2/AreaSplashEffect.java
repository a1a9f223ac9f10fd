/*
 * Runs a combatant's area attack one frame per applyEffect call. At action frame 10 it fires a
 * projectile at each stored target, and from frame 13 on it scatters extra projectiles around each
 * target on every call. When the target Vector is empty, the combatant's own target is used
 * instead.
 */
package app2;

import java.util.Vector;

public final class AreaSplashEffect extends ActionBase
{
    private Vector targets;
    
    /**
     * The type argument is not stored, and targets starts empty.
     */
    public AreaSplashEffect(final int type) {
        this.targets = new Vector();
    }
    
    public final void setTargets(final Vector targets) {
        this.targets = targets;
    }
    
    public final void assignTargets(final Vector targets) {
        this.targets = targets;
    }
    
    public final void applyEffect(final Combatant combatant) {
        super.applyEffect(combatant);
        // A combatant at zero hp returns here, so its action frame stops advancing and nothing
        // more is spawned.
        if (combatant.hp == 0) {
            return;
        }
        ActionBase.updateAnimation(combatant);
        if (combatant.actionFrame == 10) {
            if (this.targets.size() > 0) {
                for (int i = 0; i < this.targets.size(); ++i) {
                    GameWorld.spawnProjectile(0, combatant, (Actor)(Sprite)this.targets.elementAt(i), combatant.posX, combatant.posY - 15, combatant.damage, combatant.attackKind, 1);
                }
            }
            else {
                GameWorld.spawnProjectile(0, combatant, combatant.target, combatant.posX, combatant.posY - 15, combatant.damage, combatant.attackKind, 1);
            }
        }
        // This test holds on every call past frame 13, so bursts repeat each frame rather than
        // once.
        if (combatant.actionFrame >= 13) {
            if (this.targets.size() > 0) {
                for (int j = 0; j < this.targets.size(); ++j) {
                    spawnBurst(combatant, (Sprite)this.targets.elementAt(j));
                }
            }
            else {
                spawnBurst(combatant, combatant.target);
            }
        }
        ++combatant.actionFrame;
    }
    
    // scatters a few hits on a ring around the sprite
    private static void spawnBurst(final Combatant combatant, final Sprite sprite) {
        // Each hit is centred 20 pixels above the sprite and offset by a random radius along an
        // angle that steps by 30 per hit. Sine is negated because screen y grows downward, and
        // shifting by 10 scales each product down by 1024.
        final int baseX = sprite.posX;
        final int baseY = sprite.posY - 20;
        final int count = Draw.randomInt(3) + 1;
        for (int i = 0; i < count; ++i) {
            final int radius = Draw.randomInt(50) + 50;
            GameWorld.spawnProjectile(0, combatant, (Actor)sprite, baseX + (radius * Trig.cos(i * 30) >> 10), baseY + (-(radius * Trig.sin(i * 30)) >> 10), combatant.damage, combatant.attackKind, Draw.randomInt(2));
        }
    }
    
    @Override
    public final void onEvent(final Event event) {
    }
}
