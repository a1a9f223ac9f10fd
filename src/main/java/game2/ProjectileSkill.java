/*
 * Drives a skill step by step on a command item: each apply call advances the stage, and at stage
 * 10 it either lands a direct hit or launches a projectile with two effects at the target. Damage
 * is split by divisor, which loadDivisor reads from Skill.divisors at the slot chosen by setIndex,
 * so setIndex must run first.
 */
package game2;

public final class ProjectileSkill extends Skill {
    private int index;
    private int mode;
    private byte divisor;
    private int hitCount;

    public ProjectileSkill(int mode) {
        divisor = 1;
        hitCount = 0;
        this.mode = mode;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final int loadDivisor() {
        // The byte field keeps the divisor that apply uses, while the caller gets the full int
        // from the table.
        divisor = (byte)Skill.divisors[index];
        return Skill.divisors[index];
    }

    public final void apply(ListItem cmd) {
        super.apply(cmd);
        if(cmd.alive == 0)
            return;
        // Stage 15 clears the count so the repeated hits of mode 0 can start over.
        if(cmd.stage == 15)
            hitCount = 0;
        Skill.advance(cmd);
        if(cmd.stage == 10)
            if(mode == 0) {
                // Power 2000000 passes through undivided, and any other power is split, so 900
                // with divisor 3 gives hits of 300.
                Game.spawnHit(0, cmd, cmd.target, cmd.x, cmd.y - 15, cmd.power != 2000000 ? cmd.power / divisor : cmd.power, cmd.source, 2);
                hitCount++;
                // Setting stage 7 before the increment below makes the next call run stage 8, so
                // stages 8 to 10 repeat until divisor hits have landed.
                if(hitCount < divisor)
                    cmd.stage = 7;
            } else {
                // Direction 3 puts the launch point 10 pixels to one side, and any other direction
                // puts it 10 pixels to the other.
                int off = cmd.direction != 3 ? -10 : 10;
                GameCanvas.gameState.spawnProjectile(cmd, cmd.target, off, -22, cmd.direction, cmd.power != 2000000 ? cmd.power / divisor : cmd.power, 1);
                Effects.spawn(cmd.target.x, cmd.target.y - 15, 32);
                Effects.spawn(cmd.target.x, cmd.target.y - 10, 9);
            }
        cmd.stage++;
    }

    public final void onEvent(Event e) {
    }
}
