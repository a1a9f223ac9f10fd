package app;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The game state: what the server would send (read from the data file) and the battle field, a
 * player and its targets. In battle, key 1 uses BurstAttackBehavior and key 3
 * MultiTargetBehavior; their missiles home on their targets and take the damage off on arrival.
 * The field pauses while the chat list is shown over it, and its fighters hold still while
 * pauseTicks counts down.
 */
public final class Battle extends Scene {
    public static Vector chatMessages = new Vector();
    public boolean paused;
    public int pauseTicks;
    public Fighter player = new Fighter();
    public Vector targets = new Vector();
    Vector shots = new Vector();
    private Vector shotDamages = new Vector();

    public Battle() {
        player.x = 30;
        player.y = GameMain.height - 50;
        player.health = 500;
        player.damage = 90;
        for (int i = 0; i < 2; i++) {
            Fighter target = new Fighter();
            // Targets stand 40 pixels apart from the right edge, each one 30 pixels lower than the
            // one before.
            target.x = GameMain.width - 40 - i * 40;
            target.y = GameMain.height - 70 + i * 30;
            target.health = 300;
            targets.addElement(target);
        }
        // The player starts aimed at the first target.
        player.target = (Target) targets.elementAt(0);
        closeButton = new Command("\u0110\u00f3ng", new CloseListener(this));
    }

    /** Reads the data file: chat lines, the item table, the held items and animation bytes. */
    public static void load(InputStream in) throws java.io.IOException {
        StringBuffer line = new StringBuffer();
        java.io.InputStreamReader reader = new java.io.InputStreamReader(in, "UTF-8");
        for (int c = reader.read(); ; c = reader.read()) {
            if (c != '\n' && c != -1) {
                line.append((char) c);
                continue;
            }
            // Trimming also strips a carriage return before the newline. Blank or unknown lines
            // match no prefix and are skipped.
            String s = line.toString().trim();
            line.setLength(0);
            // With no space, indexOf gives -1 and rest is the whole line.
            String rest = s.substring(s.indexOf(' ') + 1);
            if (s.startsWith("chat ")) {
                chatMessages.addElement(new ChatMessage(rest));
            } else if (s.startsWith("item ")) {
                // An item line needs at least three numbers, or the indexing below throws.
                int[] v = numbers(rest, 10);
                ItemRecord item = new ItemRecord(v[0]);
                item.code = (short) v[1];
                item.count = v[2];
                ItemRepository.items.addElement(item);
            } else if (s.startsWith("have ")) {
                ItemRepository.owned.addElement(new Integer(Integer.parseInt(rest)));
            } else if (s.startsWith("sprite ")) {
                // For "sprite 12 0a ff" the id 12 is read in decimal and the bytes in hex; ff
                // becomes -1 once cast to byte.
                int[] v = numbers(rest, 16);
                FrameElement entry = new FrameElement((short) 0, (short) 0, (byte) 0);
                // The first number is the id, so data is one entry shorter than v.
                entry.data = new byte[v.length - 1];
                for (int i = 1; i < v.length; i++) {
                    entry.data[i - 1] = (byte) v[i];
                }
                // The key is the id as decimal text, as the Animation constructors build it, so
                // "012" is stored under "12". After Animation.clears() the table is null and this
                // put throws.
                Animation.dataTable.put(String.valueOf(v[0]), entry);
            }
            // The end test comes after the line is handled, so a last line with no newline is not
            // lost.
            if (c == -1) {
                return;
            }
        }
    }

    private static int[] numbers(String s, int radix) {
        Vector words = new Vector();
        int start = 0;
        while (start < s.length()) {
            int end = s.indexOf(' ', start);
            if (end < 0) {
                end = s.length();
            }
            // Runs of spaces give empty words, which are dropped.
            if (end > start) {
                words.addElement(s.substring(start, end));
            }
            start = end + 1;
        }
        int[] v = new int[words.size()];
        for (int i = 0; i < v.length; i++) {
            // The first word is always decimal, whatever radix is passed.
            v[i] = Integer.parseInt((String) words.elementAt(i), i == 0 ? 10 : radix);
        }
        return v;
    }

    /** Fires a missile from x, y that homes on the target and deals damage when it arrives. */
    public static void fireMissile(int kind, Fighter from, Actor to, int x, int y, int damage, int power, int direction) {
        HomingMissile missile = new HomingMissile();
        missile.launch(kind, x, y, direction, to);
        // shots and shotDamages are parallel: a missile and its damage share an index and must be
        // added and removed together. Both go to Display.gameState, not to a chosen Battle.
        Display.gameState.shots.addElement(missile);
        Display.gameState.shotDamages.addElement(new Integer(damage));
    }

    /** A close attack hits at once. */
    public void hitAtOnce(Fighter from, Target to, int offsetX, int offsetY, int direction, int damage, int type) {
        to.hit(damage);
    }

    /** The player starts a skill: the cast animation plays and fires its triggers. */
    public void cast(Behavior skill, int triggerType) {
        player.behavior = skill;
        player.state = 0;
        // The literal 0 is an int, so this picks the delay constructor with no delay.
        player.anim = new Animation(1, player.x, player.y - 40, 0);
        // Position 1 fires the trigger for triggerType, and position 3 sets pauseTicks to 20 once
        // advance() reaches it.
        player.anim.setTriggers(1, triggerType, 3);
    }

    /** Leaving the battle or a list shown over it lets the field run again. */
    public void exit() {
        paused = false;
        super.exit();
    }

    public void update() {
        // A skill starts only when none is running. The key flag is cleared so a held key does not
        // cast again.
        if (player.behavior == null && GameMain.keys[1]) {
            GameMain.keys[1] = false;
            BurstAttackBehavior skill = new BurstAttackBehavior(0);
            skill.setIndex(2);
            skill.loadDivisor();
            cast(skill, 0);
        } else if (player.behavior == null && GameMain.keys[3]) {
            GameMain.keys[3] = false;
            MultiTargetBehavior skill = new MultiTargetBehavior(0);
            skill.setSpawnTargets(targets);
            cast(skill, 1);
        }
        super.update();
    }

    /** One battle tick, run by the canvas while not paused: the skill, the missiles, the bursts. */
    public void tick() {
        // While pauseTicks counts down, the skill does not advance; missiles and effects still
        // move.
        if (pauseTicks > 0) {
            pauseTicks--;
        } else if (player.behavior != null) {
            player.behavior.apply(player);
            // The skill ends once state passes 15, and state returns to 0 for the next cast.
            if (player.state > 15) {
                player.behavior = null;
                player.state = 0;
            }
        }
        if (player.anim != null && player.anim.finished) {
            player.anim = null;
        }
        // Walking backward lets elements be removed without skipping the next one.
        for (int i = shots.size() - 1; i >= 0; i--) {
            HomingMissile missile = (HomingMissile) shots.elementAt(i);
            missile.update();
            if (missile.finished) {
                // A missile that took more than 60 ticks, or has no target, lands without damage.
                if (missile.target != null && missile.ticks <= 60) {
                    ((Target) missile.target).hit(((Integer) shotDamages.elementAt(i)).intValue());
                }
                shots.removeElementAt(i);
                shotDamages.removeElementAt(i);
            }
        }
        for (int i = Fx.effects.size() - 1; i >= 0; i--) {
            Effect effect = (Effect) Fx.effects.elementAt(i);
            effect.update();
            if (effect.done) {
                Fx.effects.removeElementAt(i);
            }
        }
    }

    /** Draws the battle field. */
    public void paint(Graphics g) {
        g.setColor(0x203020);
        g.fillRect(0, 0, GameMain.width, GameMain.height);
        if (player.anim != null) {
            // Back elements are drawn under the bodies and front ones over them.
            player.anim.drawBack(g);
        }
        paintBody(g, player, 0x4080FF);
        for (int i = 0; i < targets.size(); i++) {
            paintBody(g, (Fighter) targets.elementAt(i), 0xFF6040);
        }
        if (player.anim != null) {
            player.anim.drawFront(g);
        }
        g.setColor(0xFFFF00);
        for (int i = 0; i < shots.size(); i++) {
            HomingMissile m = (HomingMissile) shots.elementAt(i);
            g.fillRect(m.x - 2, m.y - 2, 5, 5);
            // The tail is drawX and drawY scaled by 8/1024, so a value of 1024 gives an 8-pixel
            // tail.
            g.drawLine(m.x, m.y, m.x - (m.drawX * 8 >> 10), m.y + (m.drawY * 8 >> 10));
        }
        for (int i = 0; i < Fx.effects.size(); i++) {
            ((Effect) Fx.effects.elementAt(i)).paint(g);
        }
        TextDrawer.wrapper.draw(g, "1: Burst  3: MultiTarget", 4, 14, 0);
        super.paint(g);
    }

    private static void paintBody(Graphics g, Fighter body, int color) {
        g.setColor(color);
        // The box spans height pixels upward from y, and the health text sits 14 pixels above it.
        g.fillRect(body.x - 8, body.y - body.height, 16, body.height);
        TextDrawer.wrapper.draw(g, String.valueOf(body.health), body.x, body.y - body.height - 14, 2);
    }
}
