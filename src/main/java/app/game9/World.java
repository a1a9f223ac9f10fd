package app.game9;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The game state: what the server would send (read from the data file) and the battle field, a
 * player and its targets. In battle, key 1 casts ProjectileSkill and key 3 MultiTargetSkill; the
 * missiles they fire home on their targets and take the damage off on arrival. The field pauses
 * while the chat list is shown over it, and runs again when that list hides.
 */
public final class World extends Screen {
    /**
     * Bodies are drawn upwards from y with this height, and missiles aim with it.
     */
    private static final int BODY_HEIGHT = 30;
    /**
     * Filled by load. The canvas loads only while it is empty.
     */
    public static Vector channels = new Vector();
    public int shake;
    public boolean paused;
    public Fighter player = new Fighter();
    public Vector targets = new Vector();
    /**
     * Missiles, missileTargets and missileDamages run in parallel. Index i in each is the same
     * missile, so all three must be added to and removed from together.
     */
    Vector missiles = new Vector();
    private Vector missileTargets = new Vector();
    private Vector missileDamages = new Vector();

    public World() {
        player.x = 30;
        player.y = (short) (GameCanvas.height - 50);
        player.life = 500;
        player.damage = 90;
        // Two targets, 40 pixels apart across and 30 apart down.
        for (int i = 0; i < 2; i++) {
            Target target = new Target();
            target.x = (short) (GameCanvas.width - 40 - i * 40);
            target.y = (short) (GameCanvas.height - 70 + i * 30);
            target.life = 300;
            targets.addElement(target);
        }
        player.target = (Target) targets.elementAt(0);
    }

    /** Reads the data file: chat lines, the item table, the held items and animation bytes. */
    public static void load(InputStream in) throws java.io.IOException {
        StringBuffer line = new StringBuffer();
        java.io.InputStreamReader reader = new java.io.InputStreamReader(in, "UTF-8");
        // Reads one character at a time. A line ends at a newline or at the end of the stream, so
        // a last line without a newline is still handled.
        for (int c = reader.read(); ; c = reader.read()) {
            if (c != '\n' && c != -1) {
                line.append((char) c);
                continue;
            }
            // trim also drops a trailing carriage return.
            String s = line.toString().trim();
            line.setLength(0);
            // The text after the first space. With no space, indexOf gives -1 and rest is the
            // whole line.
            String rest = s.substring(s.indexOf(' ') + 1);
            if (s.startsWith("chat ")) {
                channels.addElement(new ChatMessage(rest));
            } else if (s.startsWith("item ")) {
                // An item line holds the type id, code and count in decimal. A short or bad line
                // throws and ends the whole load.
                int[] v = numbers(rest, 10);
                LookupEntry entry = new LookupEntry(v[0]);
                entry.code = (short) v[1];
                entry.count = v[2];
                EntryStore.records.addElement(entry);
            } else if (s.startsWith("have ")) {
                EntryStore.owned.addElement(new Integer(Integer.parseInt(rest)));
            } else if (s.startsWith("sprite ")) {
                // A sprite line holds a decimal cache key, then bytes in hex. Values above 7f wrap
                // negative: "ff" becomes -1.
                int[] v = numbers(rest, 16);
                FrameEntry entry = new FrameEntry((short) 0, (short) 0, (byte) 0);
                entry.data = new byte[v.length - 1];
                for (int i = 1; i < v.length; i++) {
                    entry.data[i - 1] = (byte) v[i];
                }
                SpriteAnimation.cache.put(String.valueOf(v[0]), entry);
            }
            // The last line is handled above before the load returns.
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
            // Repeated spaces give no empty word.
            if (end > start) {
                words.addElement(s.substring(start, end));
            }
            start = end + 1;
        }
        int[] v = new int[words.size()];
        for (int i = 0; i < v.length; i++) {
            // The first number is always decimal, and radix applies from the second on. For
            // example, "7 ff 10" in radix 16 gives 7, 255, 16.
            v[i] = Integer.parseInt((String) words.elementAt(i), i == 0 ? 10 : radix);
        }
        return v;
    }

    /** Fires a missile from x, y that homes on the target and deals damage when it arrives. */
    public static void spawn(int kind, Fighter from, Actor to, int x, int y, int damage, int source, int direction) {
        AimPoint aim = new AimPoint();
        aim.posX = to.x;
        aim.posY = to.y;
        aim.heightPx = BODY_HEIGHT;
        Missile missile = new Missile();
        missile.init(kind, x, y, direction, aim);
        World world = GameCanvas.gameState;
        // All three vectors grow together, so tick can rely on matching indices.
        world.missiles.addElement(missile);
        world.missileTargets.addElement(to);
        world.missileDamages.addElement(new Integer(damage));
    }

    /** A close hit lands at once. */
    public void spawnHit(Fighter from, Target to, int offsetX, int offsetY, int direction, int damage, int type) {
        // Lands in this call, with no missile.
        to.hit(damage);
    }

    /** The player starts a skill: the cast animation plays and fires its events. */
    public void cast(SkillBase skill, int burstType) {
        player.skill = skill;
        // A new cast restarts the phase count that ends the skill after 15.
        player.phase = 0;
        player.anim = new SpriteAnimation(1, player.x, player.y - 40, 0);
        player.anim.setEvents(1, burstType, 3);
    }

    /** The list shown over the field has hidden: the field runs again. */
    public void onHide() {
        paused = false;
    }

    public final void handleInput() {
        // One skill at a time. While a skill runs, keys 1 and 3 stay set and take effect when it
        // ends.
        if (player.skill == null && GameCanvas.keys[1]) {
            GameCanvas.keys[1] = false;
            ProjectileSkill skill = new ProjectileSkill(0);
            skill.setIndex(2);
            skill.computeDivisor();
            cast(skill, 0);
        } else if (player.skill == null && GameCanvas.keys[3]) {
            GameCanvas.keys[3] = false;
            MultiTargetSkill skill = new MultiTargetSkill(0);
            skill.assignTargets(targets);
            cast(skill, 1);
        }
        // The close button is checked after the skill keys.
        super.handleInput();
    }

    /** One battle tick, run by the canvas while not paused: the skill, the missiles, the bursts. */
    public void tick() {
        if (shake > 0) {
            shake--;
        }
        if (player.skill != null) {
            player.skill.applyEffect(player);
            // Ends the skill once phase passes 15. The phase is advanced elsewhere.
            if (player.phase > 15) {
                player.skill = null;
                player.phase = 0;
            }
        }
        // The animation ends on its own schedule, apart from the skill, and is dropped once it
        // reports finished.
        if (player.anim != null && player.anim.finished) {
            player.anim = null;
        }
        // Walks backwards, so removing element i does not skip the next missile.
        for (int i = missiles.size() - 1; i >= 0; i--) {
            Missile missile = (Missile) missiles.elementAt(i);
            missile.update();
            if (missile.finished) {
                // Damage lands only if the missile still has a target and finished within 60
                // updates. A later arrival does nothing.
                if (missile.target != null && missile.age <= 60) {
                    ((Target) missileTargets.elementAt(i)).hit(((Integer) missileDamages.elementAt(i)).intValue());
                }
                missiles.removeElementAt(i);
                missileTargets.removeElementAt(i);
                missileDamages.removeElementAt(i);
            }
        }
        // The same backward walk, for the bursts.
        for (int i = EffectList.effects.size() - 1; i >= 0; i--) {
            Effect effect = (Effect) EffectList.effects.elementAt(i);
            effect.update();
            if (effect.finished) {
                EffectList.effects.removeElementAt(i);
            }
        }
    }

    /** Draws the battle field, shaken sideways while shake lasts. */
    public void paintContent(Graphics g) {
        g.setColor(0x203020);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        // shake % 4 - 2 swings between -2 and 1. For example, shake 7 gives 1, 6 gives 0, 5 gives
        // -1 and 4 gives -2.
        int dx = shake > 0 ? shake % 4 - 2 : 0;
        g.translate(dx, 0);
        paintBody(g, player, 0x4080FF);
        for (int i = 0; i < targets.size(); i++) {
            paintBody(g, (Target) targets.elementAt(i), 0xFF6040);
        }
        if (player.anim != null) {
            player.anim.drawBack(g);
            player.anim.drawFront(g);
        }
        g.setColor(0xFFFF00);
        for (int i = 0; i < missiles.size(); i++) {
            Missile missile = (Missile) missiles.elementAt(i);
            g.fillRect(missile.x - 2, missile.y - 2, 5, 5);
            // dirX and dirY are scaled by 1024, so * 8 >> 10 gives a line of about 8 pixels from
            // the head.
            g.drawLine(missile.x, missile.y, missile.x - (missile.dirX * 8 >> 10), missile.y + (missile.dirY * 8 >> 10));
        }
        for (int i = 0; i < EffectList.effects.size(); i++) {
            ((Effect) EffectList.effects.elementAt(i)).paint(g);
        }
        // The shake is undone before the text and the close button, which stay still.
        g.translate(-dx, 0);
        FontHelper.textRenderer.draw(g, "1: Projectile  3: MultiTarget", 4, 4, 0);
        super.paintContent(g);
    }

    private static void paintBody(Graphics g, Target body, int color) {
        g.setColor(color);
        // The body is 16 wide, centred on x and standing on y. The life number sits 14 pixels
        // above it.
        g.fillRect(body.x - 8, body.y - BODY_HEIGHT, 16, BODY_HEIGHT);
        FontHelper.textRenderer.draw(g, String.valueOf(body.life), body.x, body.y - BODY_HEIGHT - 14, 2);
    }
}
