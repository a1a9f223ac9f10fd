/*
 * Plain holder that pairs a numeric code with its display label.
 */
package app2;

public final class MenuEntry {
    public int code;
    public String label;
}
