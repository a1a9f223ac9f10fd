/*
 * Plain container grouping the player, vectors of enemies, bullets and effects, and three
 * counters.
 */
package autoclick;

import java.util.Vector;

public final class WorldState {

    public Monster player;

    public Vector enemies;

    public Vector bullets;

    public Vector effects;

    public int count;

    public int stage;

    public int timer;
}
