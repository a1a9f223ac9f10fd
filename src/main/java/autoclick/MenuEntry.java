/*
 * Plain holder pairing a numeric code with a text label.
 */
package autoclick;

public final class MenuEntry {

    public int code;

    public String label;
}
