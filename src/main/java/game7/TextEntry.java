/*
 * A plain pairing of a name with a count, with no behaviour of its own.
 */
package game7;

public final class TextEntry {
	public int count;
	public String name;
}
