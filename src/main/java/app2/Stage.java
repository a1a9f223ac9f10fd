/*
 * Plain data holder for a stage's owner, object lists, size and level.
 */
package app2;

import java.util.Vector;

public final class Stage {
    public Actor owner;
    public Vector enemies;
    public Vector bullets;
    public Vector effects;
    public int width;
    public int height;
    public int level;
}
