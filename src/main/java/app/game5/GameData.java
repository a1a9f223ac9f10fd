/*
 * Holds the battle state and the data loaded at start. load parses the data file line by line into
 * the static chat list, the item table, the owned codes and the animation cache. In battle, update
 * turns keys 1 and 3 into a cast. tick then steps the active skill, moves missiles and effects,
 * and applies missile damage, and paint draws the same state. addHit queues a missile and its
 * damage on the shared GameCanvas.gameState, so missiles and damages are parallel lists that must
 * grow and shrink together.
 */
package app.game5;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The game state: what the server would send (read from the data file) and the battle view, a
 * player and its targets. In battle, key 1 casts MultiHitSkill and key 3 SplashSkill; the missiles
 * they fire home on their targets and take the damage off on arrival.
 */
public final class GameData extends BaseScreen {
    /**
     * Static, so chat lines read by the static load land here even before any GameData exists.
     */
    public static Vector worldChat = new Vector();
    public int pendingEvent;
    public Sprite player = new Sprite();
    public Vector targets = new Vector();
    /**
     * Shares its indices with damages: entry i of damages is the damage that missile i deals on
     * arrival.
     */
    Vector missiles = new Vector();
    private Vector damages = new Vector();

    public GameData() {
        // The player goes at the bottom left. The second target goes 40 px further left and 30 px
        // lower than the first: on a 240x320 screen the targets are at (200, 250) and (160, 280).
        player.place(30, GameCanvas.screenHeight - 50);
        player.hp = 500;
        player.damage = 90;
        for (int i = 0; i < 2; i++) {
            Target target = new Target();
            target.place(GameCanvas.screenWidth - 40 - i * 40, GameCanvas.screenHeight - 70 + i * 30);
            target.hp = 300;
            targets.addElement(target);
        }
        // The player aims at the first target only; SplashSkill gets the whole list in update.
        player.target = (Target) targets.elementAt(0);
        button = backButton();
    }

    /** Reads the data file: chat lines, the item table, the held items and animation bytes. */
    public static void load(InputStream in) throws java.io.IOException {
        StringBuffer line = new StringBuffer();
        java.io.InputStreamReader reader = new java.io.InputStreamReader(in, "UTF-8");
        // Characters are gathered until a newline or the end of the stream. -1 also ends the last
        // line, so a file without a trailing newline still has its last line parsed before the
        // return.
        for (int c = reader.read(); ; c = reader.read()) {
            if (c != '\n' && c != -1) {
                line.append((char) c);
                continue;
            }
            // trim drops a trailing carriage return and spaces. With no space in the line, indexOf
            // gives -1, so rest is the whole line, and that line matches no prefix.
            String s = line.toString().trim();
            line.setLength(0);
            String rest = s.substring(s.indexOf(' ') + 1);
            if (s.startsWith("chat ")) {
                worldChat.addElement(new ChatMessage(rest));
            } else if (s.startsWith("item ")) {
                // An item line needs at least three numbers: "item 3 12 5" passes 3 to the record,
                // code 12, amount 5.
                int[] v = numbers(rest, 10);
                ItemRecord item = new ItemRecord(v[0]);
                item.code = (short) v[1];
                item.amount = v[2];
                ItemTable.items.addElement(item);
            } else if (s.startsWith("have ")) {
                ItemTable.owned.addElement(new Integer(Integer.parseInt(rest)));
            } else if (s.startsWith("sprite ")) {
                // The first number is the cache key in decimal and the rest are hex bytes: "sprite
                // 7 ff 0a" stores the bytes {-1, 10} under "7".
                int[] v = numbers(rest, 16);
                FrameEntry entry = new FrameEntry((short) 0, (short) 0, (byte) 0);
                entry.data = new byte[v.length - 1];
                for (int i = 1; i < v.length; i++) {
                    entry.data[i - 1] = (byte) v[i];
                }
                AnimatedSprite.cache.put(String.valueOf(v[0]), entry);
            }
            if (c == -1) {
                return;
            }
        }
    }

    /**
     * Splits on single spaces and skips the empty words that repeated spaces leave. The first word
     * is always parsed in base 10 and the others in radix; a word that is not a number throws
     * NumberFormatException.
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
    public static void addHit(int kind, Sprite from, Target to, int x, int y, int damage, int damageType, int direction) {
        // Works through GameCanvas.gameState rather than an instance, so the battle state must
        // already exist. The missile and its damage are appended in the same order, which keeps
        // the two lists aligned.
        HomingMissile missile = new HomingMissile();
        missile.launch(kind, x, y, direction, to);
        GameCanvas.gameState.missiles.addElement(missile);
        GameCanvas.gameState.damages.addElement(new Integer(damage));
    }

    /** A close attack hits at once. */
    public void addProjectile(Sprite from, Target to, int offsetX, int offsetY, int direction, int damage, int type) {
        // The offsets, direction and type are unused; the damage goes straight to the target, and
        // hit stops hp at 0.
        to.hit(damage);
    }

    /** The player starts a skill: the cast animation plays and fires its triggers. */
    public void cast(Skill skill, int burstType) {
        player.skill = skill;
        player.actionFrame = 0;
        // The cast animation sits 40 px above the player. setEvents receives the burst type, which
        // update passes as 0 for MultiHitSkill and 1 for SplashSkill.
        player.anim = new AnimatedSprite(1, player.x, player.y - 40, 0);
        player.anim.setEvents(1, burstType, 3);
    }

    public final void update() {
        // A key counts only while no skill is running. The key flag is cleared so one press casts
        // once, and key 3 is ignored in a tick where key 1 fired.
        if (player.skill == null && GameCanvas.keyPressed[1]) {
            GameCanvas.keyPressed[1] = false;
            MultiHitSkill skill = new MultiHitSkill(0);
            skill.setIndex(2);
            skill.lookupTotalHits();
            cast(skill, 0);
        } else if (player.skill == null && GameCanvas.keyPressed[3]) {
            GameCanvas.keyPressed[3] = false;
            SplashSkill skill = new SplashSkill(0);
            skill.setTargets(targets);
            cast(skill, 1);
        }
        super.update();
    }

    /** One battle tick, run by the canvas: the skill, the missiles, the bursts. */
    public void tick() {
        if (player.skill != null) {
            player.skill.step(player);
            // The skill ends once actionFrame passes 15, and the counter resets for the next cast.
            if (player.actionFrame > 15) {
                player.skill = null;
                player.actionFrame = 0;
            }
        }
        // The event value 20 is consumed once: it is reset when the animation is dropped, so later
        // ticks don't repeat it.
        if (pendingEvent == 20) {
            pendingEvent = 0;
            player.anim = null;
        }
        // Walks backwards so that removing entry i leaves the unvisited lower indices in place.
        // damages loses the same index to stay aligned.
        for (int i = missiles.size() - 1; i >= 0; i--) {
            HomingMissile missile = (HomingMissile) missiles.elementAt(i);
            missile.update();
            if (missile.dead) {
                // A dead missile deals its damage only if it still has a target and its age is at
                // most 60.
                if (missile.target != null && missile.age <= 60) {
                    missile.target.hit(((Integer) damages.elementAt(i)).intValue());
                }
                missiles.removeElementAt(i);
                damages.removeElementAt(i);
            }
        }
        // The same backward walk runs over the shared effect list; a finished effect is removed
        // after its last update.
        for (int i = EffectList.items.size() - 1; i >= 0; i--) {
            BaseEffect effect = (BaseEffect) EffectList.items.elementAt(i);
            effect.update();
            if (effect.finished) {
                EffectList.items.removeElementAt(i);
            }
        }
    }

    /** Draws the battle view. */
    public void paint(Graphics g) {
        // Drawn back to front: background, hint, bodies, cast animation, missiles, effects, then
        // the base screen on top.
        g.setColor(0x203020);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        FontHolder.smallFont.drawString(g, "1: MultiHitSkill  3: SplashSkill", 4, 22, 0);
        paintBody(g, player, 0x4080FF);
        for (int i = 0; i < targets.size(); i++) {
            paintBody(g, (Target) targets.elementAt(i), 0xFF6040);
        }
        AnimatedSprite anim = player.anim;
        if (anim != null) {
            anim.drawPrimaryLayer(g);
            anim.drawSecondaryLayer(g);
        }
        g.setColor(0xFFFF00);
        for (int i = 0; i < missiles.size(); i++) {
            HomingMissile missile = (HomingMissile) missiles.elementAt(i);
            // Each missile is a 5x5 square centred on its position.
            g.fillRect(missile.x - 2, missile.y - 2, 5, 5);
        }
        for (int i = 0; i < EffectList.items.size(); i++) {
            ((BaseEffect) EffectList.items.elementAt(i)).paint(g);
        }
        super.paint(g);
    }

    private static void paintBody(Graphics g, Target body, int color) {
        g.setColor(color);
        // The body is a bar 16 px wide centred on x, rising targetHeight px above y; the hp number
        // sits 14 px above the bar.
        g.fillRect(body.x - 8, body.y - body.targetHeight, 16, body.targetHeight);
        FontHolder.smallFont.drawString(g, String.valueOf(body.hp), body.x, body.y - body.targetHeight - 14, 2);
    }
}
