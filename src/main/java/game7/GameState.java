package game7;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The game state: what the server would send (read from the data file) and the battle field, a
 * player and its targets. Skills fire shots (addHit) that home on their targets and take the
 * damage off on arrival, with a hit spark and the hit text. The field pauses while the chat list
 * is shown over it.
 */
public final class GameState {
    /**
     * Static: load fills it once, and it is kept across new GameStates.
     */
    public static Vector worldChat = new Vector();
    public int pendingEvent;
    public boolean paused;
    public Player player = new Player();
    public Vector targets = new Vector();
    /**
     * shots, shotTargets and shotDamages are parallel lists. Index i in each is the same shot, so
     * they are added to and removed from together.
     */
    final Vector shots = new Vector();
    /** Per shot: its target and {damage, attack type}. */
    private final Vector shotTargets = new Vector();
    private final Vector shotDamages = new Vector();
    public final Vector sparks = new Vector();
    /** Floating texts and their {x, y, speed, ticks left, align, font}. */
    private final Vector texts = new Vector();
    private final Vector textPlaces = new Vector();

    public GameState() {
        player.posX = 30;
        // 50 pixels above the bottom, so Display.height must be set before the state is built.
        player.posY = (short) (Display.height - 50);
        player.hp = 500;
        player.damage = 90;
        player.attackType = 2;
        player.gold = 1250;
        for (int i = 0; i < 2; i++) {
            Entity target = new Entity();
            // Two targets 40 pixels apart. On a 240 by 320 screen they sit at (200, 250) and (160,
            // 280).
            target.x = (short) (Display.width - 40 - i * 40);
            target.y = (short) (Display.height - 70 + i * 30);
            target.hp = 300;
            targets.addElement(target);
        }
        // The first target is the player's aim.
        player.target = (Entity) targets.elementAt(0);
    }

    /** Reads the data file: chat lines, the item table, held items, save slots, animation bytes. */
    public static void load(InputStream in) throws java.io.IOException {
        StringBuffer line = new StringBuffer();
        java.io.InputStreamReader reader = new java.io.InputStreamReader(in, "UTF-8");
        // Reads to the end of the file. -1 still flushes a last line that has no newline.
        for (int c = reader.read(); ; c = reader.read()) {
            if (c != '\n' && c != -1) {
                line.append((char) c);
                continue;
            }
            // trim also drops a \r before the newline.
            String s = line.toString().trim();
            line.setLength(0);
            // The text after the first space. With no space, indexOf gives -1 and rest is the
            // whole line.
            String rest = s.substring(s.indexOf(' ') + 1);
            // Lines with any other keyword, and empty lines, are skipped.
            if (s.startsWith("chat ")) {
                worldChat.addElement(new ChatLine(rest));
            } else if (s.startsWith("item ")) {
                // item: id, subId and amount, all decimal.
                int[] v = numbers(rest, 10);
                Record item = new Record(v[0]);
                item.subId = (short) v[1];
                item.amount = v[2];
                ItemRegistry.items.addElement(item);
            } else if (s.startsWith("have ")) {
                ItemRegistry.owned.addElement(new Integer(Integer.parseInt(rest)));
            } else if (s.startsWith("slot ")) {
                SaveSlot slot = new SaveSlot();
                // slot: a decimal id, a space, then the name, which may itself hold spaces.
                slot.slotId = Integer.parseInt(rest.substring(0, rest.indexOf(' ')));
                slot.name = rest.substring(rest.indexOf(' ') + 1);
                SaveStore.slots.addElement(slot);
            } else if (s.startsWith("sprite ")) {
                // sprite: a decimal key, then the bytes in hex. Each byte keeps its low 8 bits, so
                // ff becomes -1.
                int[] v = numbers(rest, 16);
                CacheRecord entry = new CacheRecord((short) 0, (short) 0, (byte) 0);
                entry.data = new byte[v.length - 1];
                for (int i = 1; i < v.length; i++) {
                    entry.data[i - 1] = (byte) v[i];
                }
                // Stored under the decimal key as a string, e.g. "7".
                Animation.cache.put(String.valueOf(v[0]), entry);
            }
            if (c == -1) {
                return;
            }
        }
    }

    /**
     * Splits on spaces and skips empty words, so repeated spaces are fine. The first word is
     * always decimal.
     */
    private static int[] numbers(String s, int radix) {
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
            // For example, "3  a ff" with radix 16 gives {3, 10, 255}.
            start = end + 1;
        }
        int[] v = new int[words.size()];
        for (int i = 0; i < v.length; i++) {
            v[i] = Integer.parseInt((String) words.elementAt(i), i == 0 ? 10 : radix);
        }
        return v;
    }

    /** Fires a shot of the given kind from x, y that homes on the target and hits it on arrival. */
    public static void addHit(int kind, SaveSlot from, Entity to, int x, int y, int damage, int attackType, int direction) {
        GameState state = Display.gameState;
        Map aim = new Map();
        // The aim point is copied from the target now. A target that moves later is not followed.
        aim.targetX = to.x;
        aim.targetY = to.y;
        aim.targetHeight = to.height;
        Projectile shot = new Projectile();
        shot.init(kind, x, y, direction, aim);
        state.shots.addElement(shot);
        // All three lists grow together, so index i stays the same shot.
        state.shotTargets.addElement(to);
        state.shotDamages.addElement(new int[] {damage, attackType});
    }

    /** A shot from the caster, offset from its position. */
    public void spawnProjectile(SaveSlot from, Entity to, int offsetX, int offsetY, int direction, int damage, int kind) {
        // The attack type comes from the caster, not from the caller.
        addHit(kind, from, to, from.posX + offsetX, from.posY + offsetY, damage, from.attackType, direction);
    }

    /** The player starts a skill: its cast animation plays from the data file and fires its triggers. */
    public void cast(Skill skill, int burstType) {
        // Replaces any running skill and restarts its frame count.
        player.skill = skill;
        player.animFrame = 0;
        // The animation starts 40 pixels above the caster's feet.
        player.anim = new Animation(1, player.posX, player.posY - 40, 0);
        player.anim.setTriggers(1, burstType, 5);
    }

    /** Shows a text at x, y for 12 ticks, moving by speed a tick. */
    public void drawString(String text, int font, int x, int y, int align, int speed) {
        texts.addElement(text);
        // Index 3 counts down from 12 and index 1 moves by speed each tick, so speed -2 lifts the
        // text 24 pixels.
        textPlaces.addElement(new int[] {x, y, speed, 12, align, font});
    }

    /** The chat list over the field closed: the field runs again. */
    public void onHide() {
        paused = false;
    }

    /** One battle tick: the skill, the shots, the bursts, the sparks and the texts. */
    public synchronized void update() {
        if (player.skill != null) {
            player.skill.update(player);
            // The skill ends once its frame count passes 15, and frames restart at 0.
            if (player.animFrame > 15) {
                player.skill = null;
                player.animFrame = 0;
            }
        }
        if (pendingEvent == 20) {
            // Event 20 is consumed and drops the cast animation.
            pendingEvent = 0;
            player.anim = null;
        }
        // Walks backwards so removing index i does not skip the next shot.
        for (int i = shots.size() - 1; i >= 0; i--) {
            Projectile shot = (Projectile) shots.elementAt(i);
            shot.update();
            if (shot.finished) {
                // A shot that finishes after 60 ticks lands with no damage, spark or text.
                if (shot.age <= 60) {
                    Entity target = (Entity) shotTargets.elementAt(i);
                    int[] hit = (int[]) shotDamages.elementAt(i);
                    target.hit(hit[0]);
                    sparks.addElement(new AnimatedSprite(target.x, target.y));
                    SkillData.drawName((byte) hit[1], target.x, target.y - target.height - 12);
                }
                // Removed from all three lists together to keep the indices lined up.
                shots.removeElementAt(i);
                shotTargets.removeElementAt(i);
                shotDamages.removeElementAt(i);
            }
        }
        // Bursts are static, so every GameState that updates also runs them.
        for (int i = EffectQueue.items.size() - 1; i >= 0; i--) {
            Effect effect = (Effect) EffectQueue.items.elementAt(i);
            effect.update();
            if (effect.done) {
                EffectQueue.items.removeElementAt(i);
            }
        }
        for (int i = sparks.size() - 1; i >= 0; i--) {
            Actor spark = (Actor) sparks.elementAt(i);
            spark.update();
            if (spark.finished) {
                sparks.removeElementAt(i);
            }
        }
        for (int i = texts.size() - 1; i >= 0; i--) {
            int[] place = (int[]) textPlaces.elementAt(i);
            // y moves by speed; once the ticks left reach 0, the text goes.
            place[1] += place[2];
            if (--place[3] <= 0) {
                texts.removeElementAt(i);
                textPlaces.removeElementAt(i);
            }
        }
    }

    /** Draws the battle field. */
    public synchronized void paint(Graphics g) {
        g.setColor(0x203020);
        g.fillRect(0, 0, Display.width, Display.height);
        g.setColor(0x4080FF);
        // The player box is 16 by 30, drawn up from its feet at posY.
        g.fillRect(player.posX - 8, player.posY - 30, 16, 30);
        TextRenderer.smallFont.drawString(g, String.valueOf(player.hp), player.posX, player.posY - 44, 2);
        for (int i = 0; i < targets.size(); i++) {
            ((Entity) targets.elementAt(i)).paint(g);
        }
        Animation anim = player.anim;
        if (anim != null) {
            // Base parts are drawn under the overlay parts.
            anim.paintBase(g);
            anim.paintOverlay(g);
        }
        g.setColor(0xFFFF00);
        for (int i = 0; i < shots.size(); i++) {
            Projectile shot = (Projectile) shots.elementAt(i);
            // Shots are 5 by 5 squares centred on their position.
            g.fillRect(shot.x - 2, shot.y - 2, 5, 5);
        }
        for (int i = 0; i < EffectQueue.items.size(); i++) {
            ((Effect) EffectQueue.items.elementAt(i)).paint(g);
        }
        for (int i = 0; i < sparks.size(); i++) {
            ((Actor) sparks.elementAt(i)).paint(g);
        }
        for (int i = 0; i < texts.size(); i++) {
            // Font 0 is the large font; any other value is the small one.
            int[] place = (int[]) textPlaces.elementAt(i);
            (place[5] == 0 ? TextRenderer.font : TextRenderer.smallFont).drawString(g, (String) texts.elementAt(i), place[0], place[1], place[4]);
        }
    }
}
