package game5;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The game state: what the server would send (read from the data file) and the battle field, a
 * player and its targets. In battle, key 1 casts ShotHandler and key 3 MultiTargetHandler; the
 * missiles they fire home on their targets and take the damage off on arrival. The field pauses
 * while the chat list is shown over it.
 */
public final class GameWorld extends Screen {
    /**
     * Static, so every GameWorld shares it. It is filled once by load.
     */
    public static Vector chatMessages = new Vector();
    public int stateCode;
    public boolean paused;
    public Fighter player = new Fighter();
    public Vector targets = new Vector();
    /**
     * Parallel to damages: damages element i is the damage of missile i, so both are always added
     * and removed together.
     */
    final Vector missiles = new Vector();
    private final Vector damages = new Vector();

    public GameWorld() {
        player.x = 30;
        // Positions come from the screen size, so GameMain must have read its size before this
        // runs.
        player.y = (short) (GameMain.screenHeight - 50);
        player.hp = 500;
        player.damage = 90;
        for (int i = 0; i < 2; i++) {
            Actor target = new Actor();
            // The targets sit 40 and 80 px from the right edge. On a 240x320 screen they stand at
            // (200,250) and (160,280).
            target.x = (short) (GameMain.screenWidth - 40 - i * 40);
            target.y = (short) (GameMain.screenHeight - 70 + i * 30);
            target.hp = 300;
            targets.addElement(target);
        }
        // The player always starts aimed at the first target.
        player.target = (Actor) targets.elementAt(0);
        closeButton = new Button("\u0110\u00f3ng", new LeaveScreenAction(this));
    }

    /** Reads the data file: chat lines, the item table, the held items and animation bytes. */
    public static void load(InputStream in) throws java.io.IOException {
        StringBuffer line = new StringBuffer();
        java.io.InputStreamReader reader = new java.io.InputStreamReader(in, "UTF-8");
        // The stream is read one char at a time. End of stream (-1) is handled as a line too, so a
        // last line with no newline is still read.
        for (int c = reader.read(); ; c = reader.read()) {
            if (c != '\n' && c != -1) {
                line.append((char) c);
                continue;
            }
            // trim also drops the '\r' of CRLF line ends.
            String s = line.toString().trim();
            line.setLength(0);
            // rest is the text after the first space. Blank lines and unknown first words are
            // skipped.
            String rest = s.substring(s.indexOf(' ') + 1);
            if (s.startsWith("chat ")) {
                chatMessages.addElement(new ChatMessage(rest));
            } else if (s.startsWith("item ")) {
                // The first number is the id, then the code and the count. A line with fewer than
                // three numbers throws, and loading stops there.
                int[] v = numbers(rest, 10);
                ItemDef item = new ItemDef(v[0]);
                item.codeShort = (short) v[1];
                item.count = v[2];
                ItemRepository.items.addElement(item);
            } else if (s.startsWith("have ")) {
                ItemRepository.owned.addElement(new Integer(Integer.parseInt(rest)));
            } else if (s.startsWith("sprite ")) {
                // The first number is the decimal key and the rest are hex bytes: "sprite 7 ff 10"
                // stores data {-1, 16} under "7".
                int[] v = numbers(rest, 16);
                FrameElement entry = new FrameElement((short) 0, (short) 0, (byte) 0);
                entry.data = new byte[v.length - 1];
                for (int i = 1; i < v.length; i++) {
                    entry.data[i - 1] = (byte) v[i];
                }
                Sprite.cache.put(String.valueOf(v[0]), entry);
            }
            if (c == -1) {
                return;
            }
        }
    }

    /**
     * Splits on spaces and skips the empty words that repeated spaces make. The first word is
     * always decimal: "3  a" in radix 16 gives {3, 10}.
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
    public static void spawnProjectile(int kind, Fighter from, Actor to, int x, int y, int damage, int attackType, int direction) {
        HomingMissile missile = new HomingMissile();
        missile.launch(kind, x, y, direction, to);
        // The damage is stored with the missile and dealt only when tick sees it arrive.
        GameMain.gameState.missiles.addElement(missile);
        GameMain.gameState.damages.addElement(new Integer(damage));
    }

    /** A close attack hits at once. */
    public void attack(Fighter from, Actor to, int offsetX, int offsetY, int direction, int damage, int type) {
        // A close attack is applied at once, with no missile.
        to.hit(damage);
    }

    /** The player starts a skill: the cast animation plays from the data file and fires its triggers. */
    public void cast(Skill skill, int burstType) {
        player.skill = skill;
        // The frame count restarts here; tick ends the skill once it passes 15.
        player.animFrame = 0;
        // The cast animation is drawn 40 px above the player's feet.
        player.anim = new Sprite(1, player.x, player.y - 40, 0);
        player.anim.setTriggers(1, burstType, 11);
    }

    /** Leaving the battle or the chat list over it: the field runs again. */
    public void exit() {
        paused = false;
        super.exit();
    }

    public final void handleInput() {
        // A new skill starts only when none is active. The flag is cleared so one press casts
        // once.
        if (player.skill == null && GameMain.keys[1]) {
            GameMain.keys[1] = false;
            ShotHandler skill = new ShotHandler(0);
            skill.setIndex(2);
            skill.getDivisor();
            cast(skill, 0);
        } else if (player.skill == null && GameMain.keys[3]) {
            GameMain.keys[3] = false;
            MultiTargetHandler skill = new MultiTargetHandler(0);
            skill.setTargets(targets);
            cast(skill, 1);
        }
        // The parent handles the close button.
        super.handleInput();
    }

    /** One battle tick, run by the loop while not paused: the skill, the missiles, the bursts. */
    public synchronized void tick() {
        if (player.skill != null) {
            player.skill.update(player);
            if (player.animFrame > 15) {
                player.skill = null;
                player.animFrame = 0;
            }
        }
        // State 20 drops the cast animation and resets the code to 0.
        if (stateCode == 20) {
            stateCode = 0;
            player.anim = null;
        }
        // Walking backwards lets removeElementAt(i) run without skipping the next missile.
        for (int i = missiles.size() - 1; i >= 0; i--) {
            HomingMissile missile = (HomingMissile) missiles.elementAt(i);
            missile.update();
            if (missile.done) {
                // Damage is dealt only if the missile has a target and arrived within 60 steps.
                if (missile.target != null && missile.steps <= 60) {
                    missile.target.hit(((Integer) damages.elementAt(i)).intValue());
                }
                missiles.removeElementAt(i);
                damages.removeElementAt(i);
            }
        }
        for (int i = EffectList.effects.size() - 1; i >= 0; i--) {
            Effect effect = (Effect) EffectList.effects.elementAt(i);
            effect.update();
            if (effect.finished) {
                EffectList.effects.removeElementAt(i);
            }
        }
    }

    /** Draws the battle field; as the current screen, with the keys' hint and its button. */
    public synchronized void render(Graphics g) {
        g.setColor(0x203020);
        g.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);
        paintBody(g, player, 0x4080FF);
        for (int i = 0; i < targets.size(); i++) {
            paintBody(g, (Actor) targets.elementAt(i), 0xFF6040);
        }
        if (player.anim != null) {
            player.anim.drawBackLayerIfReady(g);
            player.anim.drawFrontLayerIfReady(g);
        }
        g.setColor(0xFFFF00);
        for (int i = 0; i < missiles.size(); i++) {
            HomingMissile missile = (HomingMissile) missiles.elementAt(i);
            g.fillRect(missile.posX - 2, missile.posY - 2, 5, 5);
        }
        for (int i = 0; i < EffectList.effects.size(); i++) {
            ((Effect) EffectList.effects.elementAt(i)).render(g);
        }
        if (GameMain.screen == this) {
            Assets.textFont.drawString(g, "1: ShotHandler", 4, 6, 0);
            Assets.textFont.drawString(g, "3: MultiTargetHandler", 4, 22, 0);
            super.render(g);
        }
    }

    private static void paintBody(Graphics g, Actor body, int color) {
        g.setColor(color);
        // A 16 px wide body centred on x, with its base at y. The hp is drawn 14 px above its top.
        g.fillRect(body.x - 8, body.y - body.height, 16, body.height);
        Assets.textFont.drawString(g, String.valueOf(body.hp), body.x, body.y - body.height - 14, 2);
    }
}
