package game2;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The game state: what the server would send (read from the data file) and the battle field, a
 * player and its targets. In battle, key 1 casts ProjectileSkill and key 3 ExplosionSkill; the
 * hits they spawn are homing missiles that take the damage off on arrival. The cast animation's
 * alert frame sets linetime, which draws the aim line for that many ticks. The field pauses while
 * the world-chat list is shown over it.
 */
public final class Game extends Screen {
    public static Vector chatMessages = new Vector();
    public int linetime;
    public boolean paused;
    public ListItem player = new ListItem();
    public Vector targets = new Vector();
    Vector missiles = new Vector();
    private Vector damages = new Vector();

    public Game() {
        // Two targets 40 px apart across and 30 apart down, with 300 hp each. The player aims at
        // the first, the one further right.
        player.x = 30;
        player.y = GameCanvas.height - 50;
        player.power = 90;
        for (int i = 0; i < 2; i++) {
            Character target = new Character();
            target.x = GameCanvas.width - 40 - i * 40;
            target.y = GameCanvas.height - 70 + i * 30;
            target.hp = 300;
            targets.addElement(target);
        }
        player.target = (Character) targets.elementAt(0);
    }

    /** Reads the data file: chat lines, the item table, the held items and animation bytes. */
    public static void load(InputStream in) throws java.io.IOException {
        StringBuffer line = new StringBuffer();
        InputStreamReader reader = new InputStreamReader(in, "UTF-8");
        // Reads one char at a time. A last line with no newline is still handled, because -1 ends
        // the line before the loop returns.
        for (int c = reader.read(); ; c = reader.read()) {
            if (c != '\n' && c != -1) {
                line.append((char) c);
                continue;
            }
            String s = line.toString().trim();
            line.setLength(0);
            // This is the text after the first space; with no space, indexOf gives -1 and rest is
            // the whole line. Lines with other prefixes are skipped.
            String rest = s.substring(s.indexOf(' ') + 1);
            if (s.startsWith("chat ")) {
                chatMessages.addElement(new ChatMessage(rest));
            } else if (s.startsWith("item ")) {
                // These are decimal fields: id, code, count.
                int[] v = numbers(rest, 10);
                ItemDef item = new ItemDef(v[0]);
                item.code = (short) v[1];
                item.count = v[2];
                ItemDatabase.items.addElement(item);
            } else if (s.startsWith("have ")) {
                ItemDatabase.owned.addElement(new Integer(Integer.parseInt(rest)));
            } else if (s.startsWith("sprite ")) {
                // The first number is the decimal registry key and the rest are hex bytes. For
                // example, "sprite 7 0a ff" stores {10, -1} under "7".
                int[] v = numbers(rest, 16);
                FrameCell entry = new FrameCell((short) 0, (short) 0, (byte) 0);
                entry.data = new byte[v.length - 1];
                for (int i = 1; i < v.length; i++) {
                    entry.data[i - 1] = (byte) v[i];
                }
                SpriteAnimation.registry.put(String.valueOf(v[0]), entry);
            }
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
            // Skips the empty words that runs of spaces leave.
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

    /** Fires a missile from x, y that homes on the target and deals damage when it arrives. */
    public static void spawnHit(int kind, ListItem from, Character to, int x, int y, int damage, int source, int direction) {
        HomingMissile missile = new HomingMissile();
        missile.launch(kind, x, y, direction, to);
        GameCanvas.gameState.missiles.addElement(missile);
        // damages is kept parallel to missiles: the damage at index i belongs to missile i, and
        // tick removes both together.
        GameCanvas.gameState.damages.addElement(new Integer(damage));
    }

    /** A close attack hits at once. */
    public void spawnProjectile(ListItem from, Character to, int offsetX, int offsetY, int direction, int damage, int type) {
        to.hit(damage);
    }

    /** The player starts a skill: the cast animation plays and fires its triggers. */
    public void cast(Skill skill, int actionType) {
        player.skill = skill;
        player.stage = 0;
        player.anim = new SpriteAnimation(1, player.x, player.y - 40, 0);
        player.anim.setEvents(1, actionType, 3);
    }

    /** The battle field resumes once the list over it is gone. */
    public void unload() {
        paused = false;
    }

    public final void update() {
        // Acts only while no skill runs. The key is cleared so that one press casts once.
        if (player.skill == null && GameCanvas.keys[1]) {
            GameCanvas.keys[1] = false;
            ProjectileSkill skill = new ProjectileSkill(0);
            skill.setIndex(2);
            skill.loadDivisor();
            cast(skill, 0);
        } else if (player.skill == null && GameCanvas.keys[3]) {
            GameCanvas.keys[3] = false;
            ExplosionSkill skill = new ExplosionSkill(0);
            skill.assignTargets(targets);
            cast(skill, 1);
        }
        super.update();
    }

    /** One battle tick, run by the canvas while not paused: the skill, the missiles, the bursts. */
    public void tick() {
        if (player.skill != null) {
            player.skill.apply(player);
            // The skill ends once stage passes 15, wherever stage was moved.
            if (player.stage > 15) {
                player.skill = null;
                player.stage = 0;
            }
        }
        if (player.anim != null && player.anim.finished) {
            player.anim = null;
        }
        if (linetime > 0) {
            linetime--;
        }
        // Walks backwards so that removing an element does not skip the next one.
        for (int i = missiles.size() - 1; i >= 0; i--) {
            HomingMissile missile = (HomingMissile) missiles.elementAt(i);
            missile.update();
            if (missile.finished) {
                // A missile that took more than 60 ticks, or has no target, lands without damage.
                if (missile.target != null && missile.age <= 60) {
                    missile.target.hit(((Integer) damages.elementAt(i)).intValue());
                }
                missiles.removeElementAt(i);
                damages.removeElementAt(i);
            }
        }
        for (int i = Effects.list.size() - 1; i >= 0; i--) {
            Effect effect = (Effect) Effects.list.elementAt(i);
            effect.update();
            if (effect.finished) {
                Effects.list.removeElementAt(i);
            }
        }
    }

    /** Draws the battle field. */
    public void render(Graphics g) {
        g.setColor(0x203020);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        g.setColor(0x4080FF);
        g.fillRect(player.x - 8, player.y - 30, 16, 30);
        for (int i = 0; i < targets.size(); i++) {
            Character body = (Character) targets.elementAt(i);
            g.setColor(0xFF6040);
            g.fillRect(body.x - 8, body.y - body.height, 16, body.height);
            Fonts.chatFont.drawString(g, String.valueOf(body.hp), body.x, body.y - body.height - 14, 2);
        }
        // The aim line shows only while linetime counts down.
        if (linetime > 0 && player.target != null) {
            g.setColor(0xFFFFFF);
            g.drawLine(player.x, player.y - 15, player.target.x, player.target.y - 15);
        }
        if (player.anim != null) {
            player.anim.drawBackLayerIfReady(g);
            player.anim.drawFrontLayerIfReady(g);
        }
        g.setColor(0xFFFF00);
        for (int i = 0; i < missiles.size(); i++) {
            HomingMissile missile = (HomingMissile) missiles.elementAt(i);
            g.fillRect(missile.x - 2, missile.y - 2, 5, 5);
        }
        for (int i = 0; i < Effects.list.size(); i++) {
            ((Effect) Effects.list.elementAt(i)).render(g);
        }
    }

    public final void paint(Graphics g) {
        render(g);
        Fonts.chatFont.drawString(g, "1: ProjectileSkill  3: ExplosionSkill", 4, 14, 0);
        // Drawn last, over the field and the key help.
        super.paint(g);
    }
}
