package unnamed;

/** A map object that lives: its damage-over-time run, whether it is blocked, and how it dies. */
public abstract class Entity extends Drawable {
    public boolean dotReset;
    public int dotInterval;
    public long lastDotTime;
    public int dotDamage;
    public boolean blocked;

    /**
     * Does nothing by default; subclasses override it for per-tick behaviour.
     */
    public void update() {
    }

    public abstract void die();
}
