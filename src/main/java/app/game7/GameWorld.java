package app.game7;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The game state: what the server would send (read from the data file) and the battle field, a
 * player and its targets. In battle, key 1 casts MultiHitSkill and key 3 MultiTargetSkill; the
 * missiles they fire home on their targets and take the damage off on arrival. The field pauses
 * while the world chat is shown over it.
 */
public final class GameWorld extends Screen {
    public static Vector worldChat = new Vector();
    public boolean paused;
    public int shakeTicks;
    public Fighter player = new Fighter();
    public Vector targets = new Vector();
    Vector missiles = new Vector();
    private Vector damages = new Vector();

    public GameWorld() {
        // The player stands 30 pixels from the left and 50 above the bottom.
        player.place(30, GameMain.height - 50);
        player.hp = 500;
        player.damage = 90;
        for (int i = 0; i < 2; i++) {
            Target target = new Target();
            // For width 240 and height 320, the two targets stand at 200, 250 and 160, 280.
            target.place(GameMain.width - 40 - i * 40, GameMain.height - 70 + i * 30);
            target.hp = 300;
            targets.addElement(target);
        }
        // The player aims at the first target.
        player.target = (Target) targets.elementAt(0);
        closeButton = new Button("\u0110\u00f3ng", new LeaveScreenAction(this));
    }

    /** Reads the data file: chat lines, the item table, the held items and animation bytes. */
    public static void load(InputStream in) throws java.io.IOException {
        StringBuffer line = new StringBuffer();
        java.io.InputStreamReader reader = new java.io.InputStreamReader(in, "UTF-8");
        // Reads one character at a time; a line ends at a newline or at the end of the stream.
        for (int c = reader.read(); ; c = reader.read()) {
            if (c != '\n' && c != -1) {
                line.append((char) c);
                continue;
            }
            // trim also drops a carriage return, so lines ending in CR LF parse the same.
            String s = line.toString().trim();
            line.setLength(0);
            // With no space, indexOf gives -1, so rest is the whole line.
            String rest = s.substring(s.indexOf(' ') + 1);
            if (s.startsWith("chat ")) {
                worldChat.addElement(new ChatMessage(rest));
            } else if (s.startsWith("item ")) {
                // An item line needs at least three numbers, or v[2] throws.
                int[] v = numbers(rest, 10);
                ItemRecord item = new ItemRecord(v[0]);
                item.key = (short) v[1];
                item.count = v[2];
                ItemTable.items.addElement(item);
            } else if (s.startsWith("have ")) {
                ItemTable.owned.addElement(new Integer(Integer.parseInt(rest)));
            } else if (s.startsWith("sprite ")) {
                // The key is decimal and the bytes are hex. Values over 7f wrap when cast to byte,
                // so ff becomes -1.
                int[] v = numbers(rest, 16);
                SpriteCell entry = new SpriteCell((short) 0, (short) 0, (byte) 0);
                entry.data = new byte[v.length - 1];
                for (int i = 1; i < v.length; i++) {
                    entry.data[i - 1] = (byte) v[i];
                }
                SpriteAnimation.cache.put(String.valueOf(v[0]), entry);
            }
            // The last line is handled before returning, even with no trailing newline.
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
            // Runs of spaces give no empty words.
            if (end > start) {
                words.addElement(s.substring(start, end));
            }
            start = end + 1;
        }
        int[] v = new int[words.size()];
        for (int i = 0; i < v.length; i++) {
            // The first word is always decimal. A bad number throws NumberFormatException out of
            // load.
            v[i] = Integer.parseInt((String) words.elementAt(i), i == 0 ? 10 : radix);
        }
        return v;
    }

    /** Fires a missile from x, y that homes on the target and deals damage when it arrives. */
    public static void spawnDamage(int kind, Fighter from, Target to, int x, int y, int damage, int element, int direction) {
        HomingMissile missile = new HomingMissile();
        missile.launch(kind, x, y, direction, to);
        // missiles and damages are parallel lists: index i of each belongs together, so they must
        // be added and removed as a pair.
        GameMain.gameState.missiles.addElement(missile);
        GameMain.gameState.damages.addElement(new Integer(damage));
    }

    /** A close attack hits at once. */
    public void launchAttack(Fighter from, Target to, int offsetX, int offsetY, int direction, int damage, int count) {
        to.hit(damage);
    }

    /** The player starts a skill: the cast animation plays and fires its triggers. */
    public void cast(Skill skill, int burstType) {
        player.skill = skill;
        // state restarts at 0; the tick drops the skill once state passes 15.
        player.active = 1;
        player.state = 0;
        // The cast animation plays 40 pixels above the player's feet.
        player.anim = new SpriteAnimation(1, player.x, player.y - 40, 0);
        player.anim.setTriggers(1, burstType, 3);
    }

    public final void update() {
        // A cast starts only while no skill runs; key 1 wins if both keys are set.
        if (player.skill == null && GameMain.keys[1]) {
            GameMain.keys[1] = false;
            MultiHitSkill skill = new MultiHitSkill(0);
            skill.setIndex(2);
            skill.lookupTotalHits();
            cast(skill, 0);
        } else if (player.skill == null && GameMain.keys[3]) {
            GameMain.keys[3] = false;
            MultiTargetSkill skill = new MultiTargetSkill(0);
            skill.setTargets(targets);
            cast(skill, 1);
        }
        super.update();
    }

    /** Leaving the field (or the world chat over it) lets it run again and shows the menu. */
    public final void onLeave() {
        paused = false;
        super.onLeave();
    }

    /** One battle tick, run by the canvas while not paused: the skill, the missiles, the bursts. */
    public void tick() {
        if (player.skill != null) {
            player.skill.applyEffect(player);
            // Checked after this tick's applyEffect.
            if (player.state > 15) {
                player.skill = null;
                player.active = 0;
            }
        }
        if (player.anim != null && player.anim.finished) {
            player.anim = null;
        }
        if (shakeTicks > 0) {
            shakeTicks--;
        }
        // Walks backwards so that removing index i does not shift the entries still to visit.
        for (int i = missiles.size() - 1; i >= 0; i--) {
            HomingMissile missile = (HomingMissile) missiles.elementAt(i);
            missile.update();
            if (missile.done) {
                // Damage lands only if the missile still has a target and arrived within 60 ticks.
                if (missile.target != null && missile.age <= 60) {
                    missile.target.hit(((Integer) damages.elementAt(i)).intValue());
                }
                missiles.removeElementAt(i);
                damages.removeElementAt(i);
            }
        }
        // Walks backwards for the same reason as the missiles.
        for (int i = EffectList.effects.size() - 1; i >= 0; i--) {
            Effect effect = (Effect) EffectList.effects.elementAt(i);
            effect.update();
            if (effect.finished) {
                EffectList.effects.removeElementAt(i);
            }
        }
    }

    /** Draws the battle field; it shakes while shakeTicks runs down. */
    public final void drawScreen(Graphics g) {
        g.setColor(0x203020);
        g.fillRect(0, 0, GameMain.width, GameMain.height);
        // Shifts 3 and -3 pixels on alternate ticks while shaking.
        int shake = shakeTicks > 0 ? (shakeTicks % 2 == 0 ? 3 : -3) : 0;
        g.translate(shake, 0);
        paintBody(g, player, 0x4080FF);
        for (int i = 0; i < targets.size(); i++) {
            paintBody(g, (Target) targets.elementAt(i), 0xFF6040);
        }
        SpriteAnimation anim = player.anim;
        if (anim != null) {
            anim.paintBase(g);
            anim.paintOverlay(g);
        }
        g.setColor(0xFFFF00);
        for (int i = 0; i < missiles.size(); i++) {
            HomingMissile missile = (HomingMissile) missiles.elementAt(i);
            g.fillRect(missile.x - 2, missile.y - 2, 5, 5);
        }
        for (int i = 0; i < EffectList.effects.size(); i++) {
            ((Effect) EffectList.effects.elementAt(i)).render(g);
        }
        // The shake is undone before the fixed labels are drawn, so they stay put.
        g.translate(-shake, 0);
        Fonts.smallFont.drawString(g, "1: MultiHitSkill", 4, 4, 0);
        Fonts.smallFont.drawString(g, "3: MultiTargetSkill", 4, 18, 0);
        super.drawScreen(g);
    }

    private static void paintBody(Graphics g, Target body, int color) {
        g.setColor(color);
        g.fillRect(body.x - 8, body.y - body.height, 16, body.height);
        // hp is drawn centred, 14 pixels above the body's top.
        Fonts.smallFont.drawString(g, String.valueOf(body.hp), body.x, body.y - body.height - 14, 2);
    }
}
