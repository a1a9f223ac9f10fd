/*
 * Runs one fighter's attack each frame, after the shared Behavior update, whenever the fighter's
 * state counter is 10. Mode 0 fires a missile and repeats it divisor times by rewinding state to
 * 7. Any other mode hits the target directly and spawns two effects. Both modes split damage by a
 * divisor that loadDivisor reads from Behavior.divisors at the slot chosen by setIndex, so
 * setIndex must come first.
 */
package app;

public final class BurstAttackBehavior extends Behavior {
    /**
     * Starts at 1 so damage stays whole until loadDivisor runs.
     */
    private byte divisor;
    private int shotCount;
    private int index;
    private int mode;

    public BurstAttackBehavior(int modeValue) {
        divisor = 1;
        shotCount = 0;
        mode = modeValue;
    }

    public final void setIndex(int idx) {
        index = idx;
    }

    public final int loadDivisor() {
        divisor = (byte)Behavior.divisors[index];
        return Behavior.divisors[index];
    }

    public final void apply(Fighter fighter) {
        super.apply(fighter);

        if (fighter.health == 0) {
            return;
        }

        if (fighter.state == 15) {
            // Reaching state 15 ends the burst and clears the shot count for the next one.
            shotCount = 0;
        }

        Behavior.tick(fighter);

        if (fighter.state == 10) {
            if (mode == 0) {
                Battle.fireMissile(0, fighter, fighter.target,
                                  fighter.x, fighter.y - 15,
                                  fighter.damage != 2000000 ? fighter.damage / divisor : fighter.damage,
                                  fighter.power, 2);
                shotCount++;
                // With divisor 3, shots one and two rewind state to 7, and the third leaves it, so
                // one burst fires three missiles.
                if (shotCount < divisor) {
                    fighter.state = 7;
                }
            } else {
                int offset = 12 - 2;
                // The strike point is 10 pixels to the side the fighter faces: positive for
                // direction 3, negative otherwise.
                int hitbox = fighter.direction == 3 ? offset : -offset;
                GameMain.gameState.hitAtOnce(fighter, fighter.target, hitbox, -22,
                                               fighter.direction,
                                               fighter.damage != 2000000 ? fighter.damage / divisor : fighter.damage, 1);
                Fx.spawn(fighter.target.x, fighter.target.y - 15, 32);
                Fx.spawn(fighter.target.x, fighter.target.y - 10, 9);
            }
        }

        fighter.state++;
    }

    public final void handleEvent(Event event) {
    }
}
