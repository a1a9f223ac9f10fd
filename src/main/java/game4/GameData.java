/*
 * Builds the game data from a UTF-8 text file, one record per line, chosen by the line's first
 * word. Chat lines go to the stage's chat list, item lines become records, have lines list owned
 * codes, and sprite lines put byte arrays into the animation cache. Lines with any other first
 * word, and empty lines, are skipped. A number that does not parse throws NumberFormatException
 * out of load.
 */
package game4;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * What the server would send, read from the data file: chat lines, the item records, the codes of
 * the items the player holds and the animations' bytes.
 */
public final class GameData {
    public static Vector records = new Vector();
    public static Vector owned = new Vector();

    public static void load(InputStream in) throws IOException {
        StringBuffer line = new StringBuffer();
        InputStreamReader reader = new InputStreamReader(in, "UTF-8");
        // Characters are gathered until a newline or the end of the stream, and then the collected
        // line is handled.
        for (int c = reader.read(); ; c = reader.read()) {
            if (c != '\n' && c != -1) {
                line.append((char) c);
                continue;
            }
            String s = line.toString().trim();
            line.setLength(0);
            // With no space in the line, indexOf gives -1, so rest is the whole line.
            String rest = s.substring(s.indexOf(' ') + 1);
            if (s.startsWith("chat ")) {
                Stage.chatMessages.addElement(new ChatMessage(rest));
            } else if (s.startsWith("item ")) {
                // Radix 10 throughout: v[0] is the id, v[1] the code (cut to a short) and v[2] the
                // value. Fewer than three numbers throw ArrayIndexOutOfBoundsException.
                int[] v = numbers(rest, 10);
                RecordEntry record = new RecordEntry(v[0]);
                record.code = (short) v[1];
                record.value = v[2];
                records.addElement(record);
            } else if (s.startsWith("have ")) {
                owned.addElement(new Integer(Integer.parseInt(rest)));
            } else if (s.startsWith("sprite ")) {
                // The key stays decimal and the bytes are hex, so "sprite 3 ff 0a" stores data
                // {-1, 10} under the key "3".
                int[] v = numbers(rest, 16);
                MacroSlot entry = new MacroSlot((short) 0, (short) 0, (byte) 0);
                entry.data = new byte[v.length - 1];
                for (int i = 1; i < v.length; i++) {
                    entry.data[i - 1] = (byte) v[i];
                }
                AnimatedSprite.cache.put(String.valueOf(v[0]), entry);
            }
            // The end is checked only after the line is handled, so a last line with no newline is
            // still read.
            if (c == -1) {
                return;
            }
        }
    }

    /** The numbers of a line: the first in decimal, the rest in the radix given. */
    private static int[] numbers(String s, int radix) {
        // Runs of spaces give no empty words, unlike the split in Fonts.wrap.
        Vector words = new Vector();
        int start = 0;
        while (start < s.length()) {
            int end = s.indexOf(' ', start);
            if (end < 0) {
                end = s.length();
            }
            if (end > start) {
                words.addElement(s.substring(start, end));
            }
            start = end + 1;
        }
        int[] v = new int[words.size()];
        for (int i = 0; i < v.length; i++) {
            v[i] = Integer.parseInt((String) words.elementAt(i), i == 0 ? 10 : radix);
        }
        return v;
    }
}
