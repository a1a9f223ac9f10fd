/*
 * Reads the data file into shared tables and runs a small battle between one player and two
 * targets. update turns key 1 or 3 into a cast while no skill runs, tick advances the skill, the
 * shots and the bursts, and paint draws them. Shots and their damages sit in two parallel vectors
 * at the same index, and spawnProjectile reaches them through GameCanvas.gameState, so only that
 * instance moves and resolves them.
 */
package game;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The game state: what the server would send (read from the data file) and the battle field, a
 * player and its targets. In battle, key 1 casts SkillEffect and key 3 SplashAttack; the shots
 * they fire home on their targets and take the damage off on arrival. The field pauses while a
 * list is shown over it.
 */
public final class World extends Screen {
    public static Vector chatMessages = new Vector();
    public int exitCode;
    public boolean paused;
    public Creature player = new Creature();
    public Vector targets = new Vector();
    Vector shots = new Vector();
    private Vector shotDamages = new Vector();

    public World() {
        player.x = 30;
        player.y = (short) (GameCanvas.height - 50);
        player.hp = 500;
        player.damage = 90;
        // The targets stand 40 px apart from the right edge, at x 200 and 160 on a 240 px wide
        // screen, with the second 30 px lower; the player aims at the first.
        for (int i = 0; i < 2; i++) {
            Creature target = new Creature();
            target.x = (short) (GameCanvas.width - 40 - i * 40);
            target.y = (short) (GameCanvas.height - 70 + i * 30);
            target.hp = 300;
            targets.addElement(target);
        }
        player.target = (Target) targets.elementAt(0);
        softButton = backButton();
    }

    /** Reads the data file: chat lines, the item table, the held items and animation bytes. */
    public static void load(InputStream in) throws java.io.IOException {
        StringBuffer line = new StringBuffer();
        java.io.InputStreamReader reader = new java.io.InputStreamReader(in, "UTF-8");
        // Characters gather until a newline or the end of the stream, and a last line with no
        // newline is still handled before the method returns.
        for (int c = reader.read(); ; c = reader.read()) {
            if (c != '\n' && c != -1) {
                line.append((char) c);
                continue;
            }
            String s = line.toString().trim();
            line.setLength(0);
            // Each line is a keyword, a space and the rest; with no space indexOf gives -1 and
            // rest is the whole line, and lines with no known keyword are skipped.
            int space = s.indexOf(' ');
            String rest = s.substring(space + 1);
            if (s.startsWith("chat ")) {
                chatMessages.addElement(new ChatMessage(rest));
            } else if (s.startsWith("item ")) {
                int[] v = numbers(rest, 10);
                ItemDef item = new ItemDef(v[0]);
                item.code = (short) v[1];
                item.count = v[2];
                ItemRepository.items.addElement(item);
            } else if (s.startsWith("have ")) {
                ItemRepository.owned.addElement(new Integer(Integer.parseInt(rest)));
            } else if (s.startsWith("sprite ")) {
                // A sprite line holds a decimal key and then hex bytes; the bytes become the cache
                // entry's data, stored under the key as a string.
                int[] v = numbers(rest, 16);
                FrameElement entry = new FrameElement((short) 0, (short) 0, (byte) 0);
                entry.data = new byte[v.length - 1];
                for (int i = 1; i < v.length; i++) {
                    entry.data[i - 1] = (byte) v[i];
                }
                FrameSprite.cache.put(String.valueOf(v[0]), entry);
            }
            if (c == -1) {
                return;
            }
        }
    }

    private static int[] numbers(String s, int radix) {
        Vector words = new Vector();
        int start = 0;
        // Splits on single spaces and skips the empty words that double spaces leave; the first
        // word is always decimal and the rest use radix, so "7 1a  ff" in base 16 gives [7, 26,
        // 255].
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

    /** Fires a shot from x, y that homes on the target and deals damage when it arrives. */
    public static void spawnProjectile(int kind, Creature from, Target to, int x, int y, int damage, int damageType, int direction) {
        HomingShot shot = new HomingShot();
        shot.launch(kind, x, y, direction, to);
        GameCanvas.gameState.shots.addElement(shot);
        // The damage waits in shotDamages at the shot's index until tick sees the shot arrive.
        GameCanvas.gameState.shotDamages.addElement(new Integer(damage));
    }

    /** A close attack hits at once. */
    public void spawnAttack(Creature from, Target to, int offsetX, int offsetY, int direction, int damage, int type) {
        // Unlike a shot, the damage lands at once; hit stops health at 0.
        to.hit(damage);
    }

    /** The player starts a skill: the cast animation plays and fires its triggers. */
    public void cast(Effect skill, int burstType) {
        player.skill = skill;
        // The cast animation plays 40 px above the player's foot point; burstType goes to its
        // triggers, 0 for SkillEffect and 1 for SplashAttack.
        player.attackFrame = 0;
        player.anim = new FrameSprite(1, player.x, player.y - 40, 0);
        player.anim.setTriggers(1, burstType, 3);
    }

    public void resume() {
        paused = false;
    }

    public final void update() {
        // A new skill starts only while none is running, and each key is cleared so one press
        // casts once; super.update then handles the back button.
        if (player.skill == null && GameCanvas.keys[1]) {
            GameCanvas.keys[1] = false;
            SkillEffect skill = new SkillEffect(0);
            skill.setIndex(2);
            skill.computeDivisor();
            cast(skill, 0);
        } else if (player.skill == null && GameCanvas.keys[3]) {
            GameCanvas.keys[3] = false;
            SplashAttack skill = new SplashAttack(0);
            skill.setTargets(targets);
            cast(skill, 1);
        }
        super.update();
    }

    /** One battle tick, run by the canvas while not paused: the skill, the shots, the bursts. */
    public void tick() {
        if (player.skill != null) {
            player.skill.applyEffect(player);
            // Once attackFrame passes 15 the skill ends, and the player can cast again.
            if (player.attackFrame > 15) {
                player.skill = null;
                player.attackFrame = 0;
            }
        }
        // When exitCode reaches 20 it is reset and the cast animation is dropped.
        if (exitCode == 20) {
            exitCode = 0;
            player.anim = null;
        }
        // Walking backwards lets a finished shot leave both vectors without shifting the indices
        // still to visit, so each damage stays paired with its shot.
        for (int i = shots.size() - 1; i >= 0; i--) {
            HomingShot shot = (HomingShot) shots.elementAt(i);
            shot.update();
            if (shot.done) {
                // Damage is dealt only if the shot still has a target and arrived within 60 ticks.
                if (shot.target != null && shot.ticks <= 60) {
                    ((Target) shot.target).hit(((Integer) shotDamages.elementAt(i)).intValue());
                }
                shots.removeElementAt(i);
                shotDamages.removeElementAt(i);
            }
        }
        for (int i = EffectFactory.effects.size() - 1; i >= 0; i--) {
            ScreenObject effect = (ScreenObject) EffectFactory.effects.elementAt(i);
            effect.update();
            if (effect.finished) {
                EffectFactory.effects.removeElementAt(i);
            }
        }
    }

    /** Draws the battle field. */
    public void paint(Graphics g) {
        // Later drawing covers earlier: ground, bodies, cast animation, shots as 5 px squares
        // centred on their point, then bursts on top.
        g.setColor(0x203020);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        paintBody(g, player, 0x4080FF);
        for (int i = 0; i < targets.size(); i++) {
            paintBody(g, (Creature) targets.elementAt(i), 0xFF6040);
        }
        if (player.anim != null) {
            player.anim.drawCurrentAlt(g);
        }
        g.setColor(0xFFFF00);
        for (int i = 0; i < shots.size(); i++) {
            HomingShot shot = (HomingShot) shots.elementAt(i);
            g.fillRect(shot.x - 2, shot.y - 2, 5, 5);
        }
        for (int i = 0; i < EffectFactory.effects.size(); i++) {
            ((ScreenObject) EffectFactory.effects.elementAt(i)).render(g);
        }
    }

    private static void paintBody(Graphics g, Creature body, int color) {
        g.setColor(color);
        // A body is a 16 px wide block centred on x, rising height px from its foot y, with its
        // health centred 14 px above it.
        g.fillRect(body.x - 8, body.y - body.height, 16, body.height);
        Fonts.text.drawString(g, String.valueOf(body.hp), body.x, body.y - body.height - 14, 2);
    }

    public final void renderScreen(Graphics g) {
        paint(g);
        Fonts.text.drawString(g, "1: SkillEffect  3: SplashAttack", 4, 14, 0);
        super.renderScreen(g);
    }
}
