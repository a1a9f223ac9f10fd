package app.game3;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The game state: what the server would send (read from the data file) and the battle view, a
 * player and its targets. Key 1 casts MultiHitSkill and key 3 MultiTargetSkill; the shots
 * they fire home on their targets and take the damage off on arrival.
 */
public final class Battle extends Screen {
    public static Vector chatLines = new Vector();
    public int pendingCode;
    public Fighter player = new Fighter();
    public Vector targets = new Vector();
    Vector shots = new Vector();
    private Vector shotDamages = new Vector();

    public Battle() {
        // The player's foot point is 50 pixels above the bottom edge.
        player.place(30, GameCanvas.height - 50);
        player.hp = 500;
        player.damage = 90;
        for (int i = 0; i < 2; i++) {
            Combatant target = new Combatant();
            // The targets are 40 pixels apart, and the second stands 30 pixels lower.
            target.place(GameCanvas.width - 40 - i * 40, GameCanvas.height - 70 + i * 30);
            target.hp = 300;
            targets.addElement(target);
        }
        // The player starts aimed at the first target.
        player.target = (Combatant) targets.elementAt(0);
        softKey = new MenuItem("\u0110\u00f3ng", new BackToMenuAction(this));
    }

    /** Reads the data file: chat lines, the item table, the held items and animation bytes. */
    public static void load(InputStream in) throws java.io.IOException {
        StringBuffer line = new StringBuffer();
        InputStreamReader reader = new InputStreamReader(in, "UTF-8");
        // Reads one char at a time. End of stream (-1) also ends the current line, so a last line
        // with no newline is still handled.
        for (int c = reader.read(); ; c = reader.read()) {
            if (c != '\n' && c != -1) {
                line.append((char) c);
                continue;
            }
            // trim also drops a trailing carriage return.
            String s = line.toString().trim();
            line.setLength(0);
            // With no space, indexOf gives -1 and rest is the whole line; such a line matches no
            // prefix.
            String rest = s.substring(s.indexOf(' ') + 1);
            if (s.startsWith("chat ")) {
                chatLines.addElement(new ChatLine(rest));
            } else if (s.startsWith("item ")) {
                // An item line needs at least three decimal numbers: id, code, count. Fewer throws
                // ArrayIndexOutOfBoundsException.
                int[] v = numbers(rest, 10);
                ItemEntry item = new ItemEntry(v[0]);
                // The cast keeps only the low 16 bits.
                item.code = (short) v[1];
                item.count = v[2];
                ItemRegistry.items.addElement(item);
            } else if (s.startsWith("have ")) {
                // One decimal number; anything else throws NumberFormatException and stops the
                // load.
                ItemRegistry.owned.addElement(new Integer(Integer.parseInt(rest)));
            } else if (s.startsWith("sprite ")) {
                // A decimal key, then hex bytes; values above 7f become negative, so ff is stored
                // as -1.
                int[] v = numbers(rest, 16);
                FrameElement entry = new FrameElement((short) 0, (short) 0, (byte) 0);
                entry.data = new byte[v.length - 1];
                for (int i = 1; i < v.length; i++) {
                    entry.data[i - 1] = (byte) v[i];
                }
                Animation.cache.put(String.valueOf(v[0]), entry);
            }
            // Checked after the line is handled, so the last line is not lost.
            if (c == -1) {
                return;
            }
        }
    }

    /** The numbers of s: the first in decimal, the rest in the radix given. */
    private static int[] numbers(String s, int radix) {
        Vector words = new Vector();
        int start = 0;
        // Runs of spaces produce no empty words.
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
            // A word that is not a number in its radix throws NumberFormatException, which ends
            // the load.
            v[i] = Integer.parseInt((String) words.elementAt(i), i == 0 ? 10 : radix);
        }
        return v;
    }

    /** Fires a missile from x, y that homes on the target and deals damage when it arrives. */
    public static void fire(int kind, Fighter from, Combatant to, int x, int y, int damage, int attackKind, int direction) {
        Projectile shot = new Projectile();
        shot.init(kind, x, y, direction, to);
        // shots and shotDamages must stay index-aligned: each shot's damage sits at the same index
        // as the shot.
        GameCanvas.gameState.shots.addElement(shot);
        GameCanvas.gameState.shotDamages.addElement(new Integer(damage));
    }

    /** A close attack hits at once. */
    public void addProjectile(Fighter from, Combatant to, int dx, int dy, int direction, int damage, int type) {
        // No missile here: the damage is taken off at once.
        to.hit(damage);
    }

    /** The player starts a skill: the cast animation plays and fires its events. */
    public void cast(AttackBase skill, int burstType) {
        player.skill = skill;
        // actionFrame restarts at 0; the tick ends the skill once it passes 15.
        player.actionFrame = 0;
        // The cast animation is placed 40 pixels above the player's foot point.
        player.anim = new Animation(1, player.x, player.y - 40, 0);
        player.anim.setEvent(1, burstType, 3);
    }

    public final void update() {
        // A new skill starts only while none is active. Key 1 is checked before key 3, and only
        // the key that casts is cleared.
        if (player.skill == null && GameCanvas.keyDown[1]) {
            GameCanvas.keyDown[1] = false;
            MultiHitSkill skill = new MultiHitSkill(0);
            skill.setLevel(2);
            skill.loadHitCount();
            cast(skill, 0);
        } else if (player.skill == null && GameCanvas.keyDown[3]) {
            GameCanvas.keyDown[3] = false;
            MultiTargetSkill skill = new MultiTargetSkill(0);
            skill.setTargets(targets);
            cast(skill, 1);
        }
        super.update();
    }

    /** One battle tick, run by the canvas: the skill, the missiles, the bursts. */
    public void tick() {
        if (player.skill != null) {
            player.skill.onUpdate(player);
            // Once past 15 action frames the skill ends and another cast is allowed.
            if (player.actionFrame > 15) {
                player.skill = null;
                player.actionFrame = 0;
            }
        }
        // Code 20 removes the cast animation, once, then resets.
        if (pendingCode == 20) {
            pendingCode = 0;
            player.anim = null;
        }
        // Walks backwards so removing an entry does not skip the next one. Both vectors lose the
        // same index to stay aligned.
        for (int i = shots.size() - 1; i >= 0; i--) {
            Projectile shot = (Projectile) shots.elementAt(i);
            shot.update();
            if (shot.dead) {
                // Damage lands only when the shot still has a target and its age is 60 or less.
                if (shot.target != null && shot.age <= 60) {
                    ((Combatant) shot.target).hit(((Integer) shotDamages.elementAt(i)).intValue());
                }
                shots.removeElementAt(i);
                shotDamages.removeElementAt(i);
            }
        }
        // Backwards for the same reason: finished bursts are removed during the walk.
        for (int i = ActionQueue.effects.size() - 1; i >= 0; i--) {
            EffectBase effect = (EffectBase) ActionQueue.effects.elementAt(i);
            effect.update();
            if (effect.finished) {
                ActionQueue.effects.removeElementAt(i);
            }
        }
    }

    /** Draws the battle field; shown as the screen, also the keys that cast and its soft key. */
    public void paint(Graphics g) {
        g.setColor(0x203020);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        paintBody(g, player, 0x4080FF);
        for (int i = 0; i < targets.size(); i++) {
            paintBody(g, (Combatant) targets.elementAt(i), 0xFF6040);
        }
        if (player.anim != null) {
            player.anim.drawBase(g);
            player.anim.drawOverlay(g);
        }
        g.setColor(0xFFFF00);
        for (int i = 0; i < shots.size(); i++) {
            Projectile shot = (Projectile) shots.elementAt(i);
            g.fillRect(shot.x - 2, shot.y - 2, 5, 5);
        }
        for (int i = 0; i < ActionQueue.effects.size(); i++) {
            ((EffectBase) ActionQueue.effects.elementAt(i)).paint(g);
        }
        // Only as the current screen does it draw the key hint and its soft key.
        if (GameCanvas.screen == this) {
            Fonts.textFont.drawString(g, "1: MultiHit  3: MultiTarget", 4, 14, 0);
            super.paint(g);
        }
    }

    private static void paintBody(Graphics g, Combatant body, int color) {
        g.setColor(color);
        // The body is 16 pixels wide, centred on x, and rises from the foot point by its height;
        // hp is drawn above it.
        g.fillRect(body.x - 8, body.y - body.height, 16, body.height);
        Fonts.textFont.drawString(g, String.valueOf(body.hp), body.x, body.y - body.height - 14, 2);
    }
}
