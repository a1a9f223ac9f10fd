package game.core;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The game state: what the server would send (read from the data file) and the battle field, a
 * player and its targets. In battle, key 1 casts SkillEffect and key 3 MultiTargetEffect; the
 * shots they fire home on their targets and take the damage off on arrival. The field pauses
 * while the world-chat list is shown over it.
 */
public final class GameData extends BaseScreen {
    /**
     * Static, so it outlives each GameData; only load fills it.
     */
    public static Vector channels = new Vector();
    public boolean paused;
    public int eventTimer;
    public Combatant player = new Combatant();
    public Vector targets = new Vector();
    /**
     * Kept in step with damages: damages at index i is the damage of the shot at index i, and both
     * are added and removed together.
     */
    Vector shots = new Vector();
    private Vector damages = new Vector();

    public GameData() {
        // Needs GameCanvas.height, so it runs after the canvas size is known.
        player.place(30, GameCanvas.height - 50);
        player.hp = 500;
        player.damage = 90;
        for (int i = 0; i < 2; i++) {
            Combatant target = new Combatant();
            // Targets stand 40 and 80 from the right edge, the second 30 lower: on a 240 x 320
            // screen that is 200,250 and 160,280.
            target.place(GameCanvas.width - 40 - i * 40, GameCanvas.height - 70 + i * 30);
            target.hp = 300;
            targets.addElement(target);
        }
        // The player always aims at the first target.
        player.target = (Unit) targets.elementAt(0);
        closeButton = new SoftButton("\u0110\u00f3ng", new CloseScreenAction(this));
    }

    /** Reads the data file: chat lines, the item table, the held items and animation bytes. */
    public static void load(InputStream in) throws java.io.IOException {
        StringBuffer line = new StringBuffer();
        java.io.InputStreamReader reader = new java.io.InputStreamReader(in, "UTF-8");
        // Reads one char at a time; a newline or the end of the stream ends a line, so a last line
        // without a newline is still handled.
        for (int c = reader.read(); ; c = reader.read()) {
            if (c != '\n' && c != -1) {
                line.append((char) c);
                continue;
            }
            // trim also drops the trailing \r of CRLF lines.
            String s = line.toString().trim();
            line.setLength(0);
            // Everything after the first space; with no space, indexOf gives -1 and rest is the
            // whole line.
            String rest = s.substring(s.indexOf(' ') + 1);
            // Blank lines and lines with any other prefix are skipped.
            if (s.startsWith("chat ")) {
                channels.addElement(new ChannelEntry(rest));
            } else if (s.startsWith("item ")) {
                // Three decimal numbers: the constructor argument, the record code and the
                // quantity. Fewer than three throw, which ends the load.
                int[] v = numbers(rest, 10);
                ItemRecord item = new ItemRecord(v[0]);
                item.recordCode = (short) v[1];
                item.quantity = v[2];
                ItemRepository.items.addElement(item);
            } else if (s.startsWith("have ")) {
                // A bad number throws NumberFormatException and ends the load at this line.
                ItemRepository.owned.addElement(new Integer(Integer.parseInt(rest)));
            } else if (s.startsWith("sprite ")) {
                // The first number is the decimal key, the rest hex bytes: "sprite 7 ff 10" stores
                // key 7 with bytes -1 and 16.
                int[] v = numbers(rest, 16);
                FrameElement entry = new FrameElement((short) 0, (short) 0, (byte) 0);
                entry.data = new byte[v.length - 1];
                for (int i = 1; i < v.length; i++) {
                    entry.data[i - 1] = (byte) v[i];
                }
                // The key is stored as its decimal string, so 007 is stored as "7".
                SpriteAnimation.cache.put(String.valueOf(v[0]), entry);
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
            // Runs of spaces give no empty words.
            if (end > start) {
                words.addElement(s.substring(start, end));
            }
            start = end + 1;
        }
        int[] v = new int[words.size()];
        for (int i = 0; i < v.length; i++) {
            // The first number is always decimal, whatever the radix.
            v[i] = Integer.parseInt((String) words.elementAt(i), i == 0 ? 10 : radix);
        }
        return v;
    }

    /** Fires a shot from x, y that homes on the target and deals damage when it arrives. */
    public static void spawnEffect(int kind, Combatant from, Unit to, int x, int y, int damage, int hitType, int aim) {
        HomingProjectile shot = new HomingProjectile();
        shot.init(kind, x, y, aim, to);
        GameCanvas.gameState.shots.addElement(shot);
        // Added together with the shot to keep both lists in step.
        GameCanvas.gameState.damages.addElement(new Integer(damage));
    }

    /** A close hit lands at once. */
    public void spawnHit(Combatant from, Unit to, int offsetX, int offsetY, int facing, int damage, int type) {
        // Position, facing and type make no difference; the damage lands on this tick.
        to.hit(damage);
    }

    /** The player starts a skill: the cast animation plays and fires its triggers. */
    public void cast(BaseBattleEffect skill, int burstType) {
        player.skill = skill;
        // tick ends the skill once phase passes 15.
        player.phase = 0;
        // The cast animation starts 40 above the player's foot point.
        player.anim = new SpriteAnimation(1, player.x, player.y - 40, 0);
        player.anim.setActions(1, burstType, 3);
    }

    /** Leaving the battle, or the list drawn over it: the field runs again. */
    public final void unload() {
        paused = false;
    }

    public final void handleInput() {
        // No cast while a skill is running; key 1 wins over key 3 when both are down.
        if (player.skill == null && GameCanvas.keys[1]) {
            // Cleared so that one press casts once.
            GameCanvas.keys[1] = false;
            SkillEffect skill = new SkillEffect(0);
            skill.setFrame(2);
            skill.getFrameInterval();
            cast(skill, 0);
        } else if (player.skill == null && GameCanvas.keys[3]) {
            GameCanvas.keys[3] = false;
            MultiTargetEffect skill = new MultiTargetEffect(0);
            skill.setTargets(targets);
            cast(skill, 1);
        }
        // The close button is checked after the casting keys.
        super.handleInput();
    }

    /** One battle tick, run by the canvas while not paused: the skill, the shots, the bursts. */
    public void tick() {
        if (player.skill != null) {
            player.skill.update(player);
            // Checked after update, so the update that pushes phase past 15 still runs.
            if (player.phase > 15) {
                player.skill = null;
                player.phase = 0;
            }
        }
        // Dropped once finished, so paint stops drawing it.
        if (player.anim != null && player.anim.finished) {
            player.anim = null;
        }
        if (eventTimer > 0) {
            eventTimer--;
        }
        // Walks backwards so a removal does not skip the next entry and index i still pairs with
        // damages.
        for (int i = shots.size() - 1; i >= 0; i--) {
            HomingProjectile shot = (HomingProjectile) shots.elementAt(i);
            shot.update();
            if (shot.dead) {
                // The damage lands only if the shot still has a target and its age is at most 60.
                if (shot.target != null && shot.age <= 60) {
                    ((Target) shot.target).hit(((Integer) damages.elementAt(i)).intValue());
                }
                shots.removeElementAt(i);
                damages.removeElementAt(i);
            }
        }
        for (int i = FxPlayer.effects.size() - 1; i >= 0; i--) {
            BaseLayer effect = (BaseLayer) FxPlayer.effects.elementAt(i);
            effect.update();
            if (effect.finished) {
                FxPlayer.effects.removeElementAt(i);
            }
        }
    }

    /** Draws the battle field; as the current screen, also its key hints and close button. */
    public final void paint(Graphics g) {
        g.setColor(0x203020);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        // A white frame marks the field while eventTimer counts down.
        if (eventTimer > 0) {
            g.setColor(0xFFFFFF);
            g.drawRect(1, 1, GameCanvas.width - 3, GameCanvas.height - 3);
        }
        paintBody(g, player, 0x4080FF);
        for (int i = 0; i < targets.size(); i++) {
            paintBody(g, (Combatant) targets.elementAt(i), 0xFF6040);
        }
        if (player.anim != null) {
            player.anim.paintBase(g);
            player.anim.paintOverlay(g);
        }
        g.setColor(0xFFFF00);
        for (int i = 0; i < shots.size(); i++) {
            HomingProjectile shot = (HomingProjectile) shots.elementAt(i);
            // A 5 by 5 square centred on the shot.
            g.fillRect(shot.x - 2, shot.y - 2, 5, 5);
        }
        for (int i = 0; i < FxPlayer.effects.size(); i++) {
            ((BaseLayer) FxPlayer.effects.elementAt(i)).paint(g);
        }
        // When another screen draws the field below it, the key hints and the close button are
        // left out.
        if (GameCanvas.screen == this) {
            Assets.smallFont.drawText(g, "1: SkillEffect", 4, 4, 0);
            Assets.smallFont.drawText(g, "3: MultiTargetEffect", 4, 18, 0);
            super.paint(g);
        }
    }

    private static void paintBody(Graphics g, Combatant body, int color) {
        g.setColor(color);
        // The bar is 16 wide, centred on x and standing on the foot point; hp is drawn 14 above
        // its top.
        g.fillRect(body.x - 8, body.y - body.height, 16, body.height);
        Assets.smallFont.drawText(g, String.valueOf(body.hp), body.x, body.y - body.height - 14, 2);
    }
}
