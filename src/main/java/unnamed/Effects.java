package unnamed;

/**
 * The game's other effect kinds (animation trigger types other than 0 and 1). Their code is not
 * among these files, so nothing is spawned.
 */
public final class Effects {
    /**
     * Any arguments are accepted and ignored, so a call has no effect.
     */
    public static void spawn(int type, int x, int y, int delay) {
    }
}
