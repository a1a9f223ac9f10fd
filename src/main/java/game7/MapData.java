/*
 * A plain holder for one map's tile map, its monster, item and NPC lists, its width and its
 * identifiers.
 */
package game7;

import java.util.Vector;

public final class MapData {
	public Map map;
	public Vector monsters;
	public Vector items;
	public Vector npcs;
	public int width;
	public int mapId;
	public int mapType;
}
