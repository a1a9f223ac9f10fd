package app.sprite;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The game state: what the server would send (read from the data file) and the battle view, a
 * player and its targets. Key 1 uses ShotAttack and key 3 SplashAttack; the missiles they
 * fire home on their targets and take the damage off on arrival. The view pauses while a list is
 * shown over it.
 */
public final class Battle extends Screen {
    /**
     * Static, so a second load appends to the same list.
     */
    public static Vector channels = new Vector();
    public int nextState;
    public boolean paused;
    public Actor player = new Actor();
    public Vector targets = new Vector();
    /**
     * Shares its indices with damages: both gain an element in spawnShot and lose it together in
     * tick.
     */
    Vector missiles = new Vector();
    private Vector damages = new Vector();

    public Battle() {
        // The player stands at the left, and each target 40 pixels further left and 30 lower than
        // the one before.
        player.place(30, GameCanvas.height - 50);
        player.hp = 500;
        player.damage = 90;
        for (int i = 0; i < 2; i++) {
            Actor target = new Actor();
            target.place(GameCanvas.width - 40 - i * 40, GameCanvas.height - 70 + i * 30);
            target.hp = 300;
            targets.addElement(target);
        }
        // The player aims at the first target.
        player.target = (Target) targets.elementAt(0);
        closeButton = backButton();
    }

    /** Reads the data file: chat lines, the item table, the held items and animation bytes. */
    public static void load(InputStream in) throws java.io.IOException {
        StringBuffer line = new StringBuffer();
        java.io.InputStreamReader reader = new java.io.InputStreamReader(in, "UTF-8");
        // Reads one character at a time until a newline or the end; the end still processes the
        // last line, even without a trailing newline.
        for (int c = reader.read(); ; c = reader.read()) {
            if (c != '\n' && c != -1) {
                line.append((char) c);
                continue;
            }
            // Lines with none of the four prefixes are ignored.
            String s = line.toString().trim();
            line.setLength(0);
            // The text after the first space; with no space, the whole line.
            String rest = s.substring(s.indexOf(' ') + 1);
            if (s.startsWith("chat ")) {
                channels.addElement(new ChannelEntry(rest));
            } else if (s.startsWith("item ")) {
                // Needs at least three numbers (id, code, count), or indexing v throws.
                int[] v = numbers(rest, 10);
                ItemInfo item = new ItemInfo(v[0]);
                item.code = (short) v[1];
                item.count = v[2];
                ItemRepository.items.addElement(item);
            } else if (s.startsWith("have ")) {
                ItemRepository.owned.addElement(new Integer(Integer.parseInt(rest)));
            } else if (s.startsWith("sprite ")) {
                // The first number is a decimal id and the rest are hex bytes; a line holding only
                // the id gives empty data.
                int[] v = numbers(rest, 16);
                SpriteFrame entry = new SpriteFrame((short) 0, (short) 0, (byte) 0);
                entry.data = new byte[v.length - 1];
                for (int i = 1; i < v.length; i++) {
                    entry.data[i - 1] = (byte) v[i];
                }
                SpriteAnimation.definitions.put(String.valueOf(v[0]), entry);
            }
            if (c == -1) {
                return;
            }
        }
    }

    /**
     * Splits on single spaces and skips empty words, so repeated spaces are harmless; the first
     * word is always decimal.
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
    public static void spawnShot(int kind, Actor from, Target to, int x, int y, int damage, int power, int direction) {
        HomingMissile missile = new HomingMissile();
        missile.initMissile(kind, x, y, direction, to);
        GameCanvas.gameState.missiles.addElement(missile);
        // Added together with the missile, so the two vectors keep the same index.
        GameCanvas.gameState.damages.addElement(new Integer(damage));
    }

    /** A close attack hits at once. */
    public void spawnHit(Actor from, Target to, int offsetX, int offsetY, int facing, int damage, int type) {
        // No missile: the damage lands at once.
        to.hit(damage);
    }

    /** The player starts an attack: its animation plays and fires its triggers. */
    public void use(Attack attack, int burstType) {
        player.attack = attack;
        // A new attack restarts its stage count.
        player.stage = 0;
        player.anim = new SpriteAnimation(1, player.x, player.y - 40, 0);
        player.anim.setTrigger(1, burstType, 3);
    }

    /** The view resumes once a list shown over it closes. */
    public void onHide() {
        paused = false;
    }

    public final void update() {
        // Keys count only while no attack runs; clearing them makes one press start one attack.
        // Key 1 wins if both are down.
        if (player.attack == null && GameCanvas.keys[1]) {
            GameCanvas.keys[1] = false;
            ShotAttack attack = new ShotAttack(0);
            attack.setIndex(2);
            attack.getDivisor();
            use(attack, 0);
        } else if (player.attack == null && GameCanvas.keys[3]) {
            GameCanvas.keys[3] = false;
            SplashAttack attack = new SplashAttack(0);
            attack.setTargets(targets);
            use(attack, 1);
        }
        // Runs after the keys, so the parent's handling sees them already consumed.
        super.update();
    }

    /** One battle tick, run by the canvas while not paused: the attack, the missiles, the bursts. */
    public void tick() {
        if (player.attack != null) {
            player.attack.update(player);
            if (player.stage > 15) {
                // The attack ends once its stage passes 15, and the next key can start another.
                player.attack = null;
                player.stage = 0;
            }
        }
        if (nextState == 20) {
            nextState = 0;
            // State 20 drops the attack's animation and returns the state to 0.
            player.anim = null;
        }
        // Walks backwards so that removing element i does not skip the next one.
        for (int i = missiles.size() - 1; i >= 0; i--) {
            HomingMissile missile = (HomingMissile) missiles.elementAt(i);
            missile.update();
            if (missile.finished) {
                // Only a missile that reaches a target within 60 ticks deals damage; it is removed
                // either way.
                if (missile.target != null && missile.ticks <= 60) {
                    missile.target.hit(((Integer) damages.elementAt(i)).intValue());
                }
                missiles.removeElementAt(i);
                // Removed at the same index as the missile, to keep the two vectors aligned.
                damages.removeElementAt(i);
            }
        }
        // Also backwards, for the same reason as the missiles.
        for (int i = EffectUtil.effects.size() - 1; i >= 0; i--) {
            Effect effect = (Effect) EffectUtil.effects.elementAt(i);
            effect.update();
            if (effect.done) {
                EffectUtil.effects.removeElementAt(i);
            }
        }
    }

    /** Draws the battle view; the key hint and close button only when it is the screen shown. */
    public final void paint(Graphics g) {
        g.setColor(0x203020);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        paintBody(g, player, 0x4080FF);
        for (int i = 0; i < targets.size(); i++) {
            paintBody(g, (Target) targets.elementAt(i), 0xFF6040);
        }
        if (player.anim != null) {
            player.anim.drawCurrentFrameAlt(g);
        }
        g.setColor(0xFFFF00);
        for (int i = 0; i < missiles.size(); i++) {
            HomingMissile missile = (HomingMissile) missiles.elementAt(i);
            g.fillRect(missile.x - 2, missile.y - 2, 5, 5);
        }
        for (int i = 0; i < EffectUtil.effects.size(); i++) {
            ((Effect) EffectUtil.effects.elementAt(i)).paint(g);
        }
        // When another screen draws this view behind it, the key hint and close button are left
        // out.
        if (GameCanvas.screen == this) {
            Fonts.textFont.drawText(g, "1: ShotAttack  3: SplashAttack", 4, 14, 0);
            super.paint(g);
        }
    }

    private static void paintBody(Graphics g, Target body, int color) {
        g.setColor(color);
        // The body stands on y: the box rises height pixels above it, and the hp is drawn 14
        // pixels above that.
        g.fillRect(body.x - 8, body.y - body.height, 16, body.height);
        Fonts.textFont.drawText(g, String.valueOf(body.hp), body.x, body.y - body.height - 14, 2);
    }
}
