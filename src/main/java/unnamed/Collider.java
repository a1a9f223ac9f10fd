package unnamed;

/** A contact with another sprite (by id): active while its state is 1, for 20 ticks of time. */
public final class Collider {
    public int id;
    public long time;
    public int state;

    public void update() {
        // The state clears on the update that brings time to 21.
        if (++time > 20) {
            state = 0;
        }
    }

    public boolean isFinished() {
        return state == 0;
    }
}
