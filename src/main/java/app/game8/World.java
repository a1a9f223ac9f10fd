package app.game8;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The game state: what the server would send (read from the data file) and the battle field, a
 * player and its targets. In battle, key 1 casts ProjectileSkill and key 3 MultiTargetSkill; the
 * missiles they fire home on their targets and take the damage off on arrival. The field pauses
 * while the chat list is shown over it.
 */
public final class World extends BaseScreen {
    public static Vector chatMessages = new Vector();
    public int flashTimer;
    public boolean paused;
    public Actor player = new Actor();
    public Vector targets = new Vector();
    Vector shots = new Vector();
    Vector shotDamages = new Vector();

    public World() {
        player.x = 30;
        // Coordinates are shorts. Targets are 40 px apart, each 30 px lower; e.g. on 240x320,
        // target 0 is at (200, 250) and target 1 at (160, 280).
        player.y = (short) (GameMain.screenHeight - 50);
        player.hp = 500;
        player.damage = 90;
        for (int i = 0; i < 2; i++) {
            Actor target = new Actor();
            target.x = (short) (GameMain.screenWidth - 40 - i * 40);
            target.y = (short) (GameMain.screenHeight - 70 + i * 30);
            target.hp = 300;
            targets.addElement(target);
        }
        // The player aims at the first target.
        player.target = (Target) targets.elementAt(0);
        commandButton = new Button("\u0110\u00f3ng", new CloseListener(this));
    }

    /** Reads the data file: chat lines, the item table, the held items and animation bytes. */
    public static void load(InputStream in) throws java.io.IOException {
        StringBuffer line = new StringBuffer();
        java.io.InputStreamReader reader = new java.io.InputStreamReader(in, "UTF-8");
        // Reads one char at a time. A line ends at '\n' or at end of stream, so the last line
        // needs no newline.
        for (int c = reader.read(); ; c = reader.read()) {
            if (c != '\n' && c != -1) {
                line.append((char) c);
                continue;
            }
            // trim also drops the '\r' of CRLF lines.
            String s = line.toString().trim();
            line.setLength(0);
            // With no space, indexOf gives -1, so rest is the whole line.
            String rest = s.substring(s.indexOf(' ') + 1);
            // Each prefix includes its space, so blank lines, a bare keyword and unknown kinds are
            // skipped.
            if (s.startsWith("chat ")) {
                chatMessages.addElement(new ChatMessage(rest));
            } else if (s.startsWith("item ")) {
                // An item line has id, code and count, all decimal.
                int[] v = numbers(rest, 10);
                ItemRecord item = new ItemRecord(v[0]);
                item.code = (short) v[1];
                item.count = v[2];
                ItemRepository.items.addElement(item);
            } else if (s.startsWith("have ")) {
                // A have line holds one decimal code; repeats are kept.
                ItemRepository.owned.addElement(new Integer(Integer.parseInt(rest)));
            } else if (s.startsWith("sprite ")) {
                // A sprite line has a decimal key, then hex bytes. Values 80 to ff become negative
                // bytes, e.g. "7 0a ff" gives key "7" and data {10, -1}.
                int[] v = numbers(rest, 16);
                FrameCell entry = new FrameCell((short) 0, (short) 0, (byte) 0);
                entry.data = new byte[v.length - 1];
                for (int i = 1; i < v.length; i++) {
                    entry.data[i - 1] = (byte) v[i];
                }
                // Keyed by the first number as a decimal string; a later line with the same key
                // replaces the entry.
                AnimSprite.spriteCache.put(String.valueOf(v[0]), entry);
            }
            // The last line, pending at end of stream, is handled above before returning.
            if (c == -1) {
                return;
            }
        }
    }

    /**
     * Splits on single spaces and skips the empty words between repeated ones. The first word is
     * always decimal, the rest use radix; e.g. "3 1f 20" in radix 16 gives {3, 31, 32}. A bad word
     * throws NumberFormatException.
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
            start = end + 1;
        }
        int[] v = new int[words.size()];
        for (int i = 0; i < v.length; i++) {
            v[i] = Integer.parseInt((String) words.elementAt(i), i == 0 ? 10 : radix);
        }
        return v;
    }

    /** Fires a missile from x, y that homes on the target and deals damage when it arrives. */
    public static void spawnProjectile(int kind, Actor from, Target to, int x, int y, int damage, SkillBase skill, int direction) {
        HomingMissile missile = new HomingMissile();
        missile.launch(kind, x, y, direction, to);
        // shots and shotDamages are parallel: the damage at an index belongs to the missile at
        // that index, so both grow here together.
        GameMain.gameState.shots.addElement(missile);
        GameMain.gameState.shotDamages.addElement(new Integer(damage));
    }

    /** A close attack hits at once. */
    public void fireProjectile(Actor from, Target to, int offsetX, int offsetY, int direction, int damage, int type) {
        to.hit(damage);
    }

    /** The player starts a skill: the cast animation plays and fires its triggers. */
    public void cast(SkillBase skill, int burstType) {
        player.skill = skill;
        // tick ends the skill once skillFrame passes 15.
        player.skillFrame = 0;
        // The cast animation is drawn 40 px above the player's foot point.
        player.anim = new AnimSprite(1, player.x, player.y - 40, 0);
        player.anim.setTrigger(1, burstType, 3);
    }

    /** The field under a closed list runs again. */
    public void onHide() {
        paused = false;
    }

    public final void handleInput() {
        // A skill starts only when none is active. If both keys are down, key 1 wins and key 3
        // stays set.
        if (player.skill == null && GameMain.keys[1]) {
            GameMain.keys[1] = false;
            ProjectileSkill skill = new ProjectileSkill(0);
            skill.setIndex(2);
            skill.getDamage();
            cast(skill, 0);
        } else if (player.skill == null && GameMain.keys[3]) {
            GameMain.keys[3] = false;
            MultiTargetSkill skill = new MultiTargetSkill(0);
            skill.setTargets(targets);
            cast(skill, 1);
        }
        super.handleInput();
    }

    /** One battle tick, run by the canvas while not paused: the skill, the missiles, the bursts. */
    public void tick() {
        if (player.skill != null) {
            player.skill.apply(player);
            // tick does not advance skillFrame itself; the skill ends on the first tick that finds
            // it above 15.
            if (player.skillFrame > 15) {
                player.skill = null;
                player.skillFrame = 0;
            }
        }
        if (player.anim != null && player.anim.finished) {
            player.anim = null;
        }
        if (flashTimer > 0) {
            flashTimer--;
        }
        // Walks backwards so removeElementAt does not shift entries not yet visited.
        for (int i = shots.size() - 1; i >= 0; i--) {
            HomingMissile missile = (HomingMissile) shots.elementAt(i);
            missile.update();
            if (missile.done) {
                // Damage lands only if a target is set and the missile arrived with age at most
                // 60; later arrivals deal none.
                if (missile.target != null && missile.age <= 60) {
                    missile.target.hit(((Integer) shotDamages.elementAt(i)).intValue());
                }
                // Both vectors lose the same index, keeping the pairs aligned.
                shots.removeElementAt(i);
                shotDamages.removeElementAt(i);
            }
        }
        // Backwards for the same reason as the missiles.
        for (int i = FxSpawner.effects.size() - 1; i >= 0; i--) {
            Effect effect = (Effect) FxSpawner.effects.elementAt(i);
            effect.update();
            if (effect.finished) {
                FxSpawner.effects.removeElementAt(i);
            }
        }
    }

    /** Draws the battle field; it lights up while the cast animation's flash lasts. */
    public final void render(Graphics g) {
        // tick counts flashTimer down by one per tick.
        g.setColor(flashTimer > 0 ? 0x506050 : 0x203020);
        g.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);
        paintBody(g, player, 0x4080FF);
        for (int i = 0; i < targets.size(); i++) {
            paintBody(g, (Target) targets.elementAt(i), 0xFF6040);
        }
        if (player.anim != null) {
            player.anim.paintBody(g);
            player.anim.paintOverlay(g);
        }
        g.setColor(0xFFFF00);
        for (int i = 0; i < shots.size(); i++) {
            HomingMissile missile = (HomingMissile) shots.elementAt(i);
            // A 5x5 square centred on the missile.
            g.fillRect(missile.x - 2, missile.y - 2, 5, 5);
        }
        for (int i = 0; i < FxSpawner.effects.size(); i++) {
            ((Effect) FxSpawner.effects.elementAt(i)).render(g);
        }
        Fonts.textFont.drawString(g, "1: ProjectileSkill", 4, 4, 0);
        Fonts.textFont.drawString(g, "3: MultiTargetSkill", 4, 18, 0);
        super.render(g);
    }

    private static void paintBody(Graphics g, Target body, int color) {
        g.setColor(color);
        // The body is 16 px wide, rising height px from the foot point. The hp text sits 14 px
        // above its top.
        g.fillRect(body.x - 8, body.y - body.height, 16, body.height);
        Fonts.textFont.drawString(g, String.valueOf(body.hp), body.x, body.y - body.height - 14, 2);
    }
}
