/*
 * Lands its combatant's damage at phase 10. Mode 0 spawns a hit and, while fewer than
 * frameInterval hits are done, rewinds the phase to 7. The trailing increment then makes it 8, so
 * the next hit comes three updates later. Phase 15 resets the hit count. Other modes spawn one hit
 * offset toward the facing side and play two effects at the target. frameInterval is 1 until
 * getFrameInterval is called.
 */
package game.core;

public final class SkillEffect extends BaseBattleEffect {

    private int frameIndex;
    private int mode;
    private byte frameInterval;
    private int hitsDone;

    public SkillEffect(int type) {
        mode = type;
        frameInterval = 1;
        hitsDone = 0;
    }

    public final void setFrame(int frame) {
        frameIndex = frame;
    }

    /**
     * Also caches the interval, which update() uses as damage divisor and, in mode 0, as hit count.
     */
    public final int getFrameInterval() {
        frameInterval = (byte) frameIntervals[frameIndex];
        return frameIntervals[frameIndex];
    }

    public final void handleEvent(BattleEvent event) {
    }

    public final void update(Combatant c) {
        super.update(c);
        if (c.hp == 0) return;
        // Clears the count so a later pass through phase 10 starts a fresh series of hits.
        if (c.phase == 15) hitsDone = 0;
        applyStatus(c);
        if (c.phase == 10) {
            if (mode == 0) {
                GameData.spawnEffect(0, c, c.target, c.x, c.y - 15,
                    c.damage != 2000000 ? c.damage / frameInterval : c.damage, c.hitType, 2);
                hitsDone++;
                // Rewind the phase so the next hit is spawned until all hits are done.
                if (hitsDone < frameInterval) {
                    c.phase = 7;
                }
            } else {
                int dummy = 0;
                int xOffset;
                // Facing 3 puts the hit 10 pixels to the right; any other facing puts it 10 pixels
                // to the left.
                if (c.facing == 3) {
                    xOffset = 10;
                } else {
                    xOffset = -10;
                }
                GameMain.gameState.spawnHit(c, c.target, xOffset, -22, c.facing,
                    c.damage != 2000000 ? c.damage / frameInterval : c.damage, 1);
                FxPlayer.play(c.target.x, c.target.y - 15, 32);
                FxPlayer.play(c.target.x, c.target.y - 10, 9);
            }
        }
        c.phase++;
    }
}
