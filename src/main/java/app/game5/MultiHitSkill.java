package app.game5;

/**
 * Mode 0 fires the caster's damage as totalHits equal missiles in one cast; any other mode deals
 * one close hit with two bursts.
 */
public final class MultiHitSkill extends Skill {
    private int mode;
    private int hitCount = 0;
    private byte totalHits = 1;
    private int index;

    public MultiHitSkill(int mode) {
        this.mode = mode;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    /**
     * setIndex must come first; an index outside the table throws.
     */
    public final int lookupTotalHits() {
        // This hit count also acts as the divisor that splits damage across hits.
        this.totalHits = (byte) hitCounts[this.index];
        return hitCounts[this.index];
    }

    public final void step(Sprite sprite) {
        super.step(sprite);

        // A caster at 0 hp stops here, and its frame never advances.
        if (sprite.hp == 0) {
            return;
        }

        // Đặt lại bộ đếm hit
        if (sprite.actionFrame == 15) {
            this.hitCount = 0;
        }

        advanceFrame(sprite);

        // Phát hiện trúng đòn dựa trên timing
        if (sprite.actionFrame == 10) {
            if (this.mode == 0) {
                // Sát thương tiêu chuẩn cho target duy nhất
                int dmg = sprite.damage == 2000000 ? sprite.damage : sprite.damage / this.totalHits;
                GameData.addHit(0, sprite, sprite.target, sprite.x, sprite.y - 15, dmg, sprite.damageType, 2);

                this.hitCount++;

                // Lặp lại frame để có nhiều hit
                if (this.hitCount < this.totalHits) {
                    // Rewinding to 7 replays the frames before the hit frame until hitCount
                    // reaches totalHits.
                    sprite.actionFrame = 7;
                }
            } else {
                // Chế độ hiệu ứng đặc biệt
                int hitDir = sprite.direction == 3 ? 10 : -10;
                int splitDmg = sprite.damage == 2000000 ? sprite.damage : sprite.damage / this.totalHits;
                GameCanvas.gameState.addProjectile(sprite, sprite.target, hitDir, -22, sprite.direction, splitDmg, 1);
                EffectList.add(sprite.target.x, sprite.target.y - 15, 32);
                EffectList.add(sprite.target.x, sprite.target.y - 10, 9);
            }
        }

        // With the rewind to 7, frames 8-10 repeat once per extra hit. Three hits take 11 + 3 + 3
        // + 5 = 22 ticks before tick ends the skill past frame 15.
        sprite.actionFrame++;
    }

    public final void onMessage(Message msg) {}
}
