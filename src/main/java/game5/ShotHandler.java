package game5;

/**
 * Mode 0 fires a fighter's damage as several shots, split by the hit count of its index; other
 * modes strike once, close, with one share.
 */
public final class ShotHandler extends Skill
{
    private int mode;
    private int index;
    private int shotCount;
    private byte divisor;
    
    public ShotHandler(final int type) {
        this.divisor = 1;
        this.shotCount = 0;
        this.mode = type;
    }
    
    public final void setIndex(final int index) {
        this.index = index;
    }
    
    /**
     * Caches the hit count into divisor. Until this is called, divisor stays 1 and a single shot
     * carries full damage.
     */
    public final int getDivisor() {
        this.divisor = (byte)Skill.hitCounts[this.index];
        return Skill.hitCounts[this.index];
    }
    
    @Override
	public final void update(final Fighter b) {
        super.update(b);
        if (b.hp == 0) {
            return;
        }
        // Frame 15 resets the shot counter for the next attack cycle.
        if (b.animFrame == 15) {
            this.shotCount = 0;
        }
        Skill.tickCaster(b);
        if (b.animFrame == 10) {
            if (this.mode == 0) {
                // Damage of exactly 2000000 is passed whole; otherwise it is split, so 900 with
                // divisor 3 gives 300 per shot.
                GameWorld.spawnProjectile(0, b, b.target, b.x, b.y - 15, (b.damage != 2000000) ? (b.damage / this.divisor) : b.damage, b.attackType, 2);
                ++this.shotCount;
                // Rewind the animation to fire again until every hit is spent
                if (this.shotCount < this.divisor) {
                    // After the increment below, the animation resumes at frame 8 and reaches
                    // frame 10 again two updates later.
                    b.animFrame = 7;
                }
            }
            else {
                int offsetX;
                // Direction 3 puts the hit point to the right of the fighter; any other direction
                // puts it to the left.
                if (b.direction == 3) {
                    offsetX = 10;
                }
                else {
                    offsetX = -10;
                }
                GameMain.gameState.attack(b, b.target, offsetX, -22, b.direction, (b.damage != 2000000) ? (b.damage / this.divisor) : b.damage, 1);
                EffectList.add(b.target.x, b.target.y - 15, 32);
                EffectList.add(b.target.x, b.target.y - 10, 9);
            }
        }
        ++b.animFrame;
    }
    
    @Override
	public final void onEvent(final Event e) {
    }
}
