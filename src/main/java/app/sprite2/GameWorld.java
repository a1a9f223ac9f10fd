package app.sprite2;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The game state: what the server would send (read from the data file) and the battle field, a
 * player and its targets. In battle, key 1 casts ShotAttack and key 3 GroupAttack; the shots
 * they fire home on their targets and take the damage off on arrival. The field pauses while the
 * chat list is shown over it.
 */
public final class GameWorld extends Screen {
    /**
     * Static, so it outlives any one GameWorld; GameCanvas loads the file only while it is empty.
     */
    public static Vector worldMessages = new Vector();
    public int effectTicks;
    public boolean paused;
    public Fighter player = new Fighter();
    public Vector targets = new Vector();
    /**
     * shots and shotDamages are parallel: index i of one belongs to index i of the other, so they
     * are always added and removed together.
     */
    final Vector shots = new Vector();
    private final Vector shotDamages = new Vector();

    public GameWorld() {
        player.posX = 30;
        // Placed from the screen size, so GameMain.height must be set before this runs.
        player.posY = (short) (GameMain.height - 50);
        player.hp = 500;
        player.damage = 90;
        for (int i = 0; i < 2; i++) {
            Actor target = new Actor();
            // Targets stand at width - 40 and width - 80; the second is 30 pixels lower.
            target.posX = (short) (GameMain.width - 40 - i * 40);
            target.posY = (short) (GameMain.height - 70 + i * 30);
            target.hp = 300;
            targets.addElement(target);
        }
        player.target = (Actor) targets.elementAt(0);
        closeButton = new Button("\u0110\u00f3ng", new CloseScreenListener(this));
    }

    /** Reads the data file: chat lines, the item table, the held items and animation bytes. */
    public static void load(InputStream in) throws java.io.IOException {
        StringBuffer line = new StringBuffer();
        java.io.InputStreamReader reader = new java.io.InputStreamReader(in, "UTF-8");
        // Reads to the end of the stream; a last line without a newline is still handled.
        for (int c = reader.read(); ; c = reader.read()) {
            if (c != '\n' && c != -1) {
                line.append((char) c);
                continue;
            }
            // trim also drops a trailing \r and stray spaces.
            String s = line.toString().trim();
            line.setLength(0);
            // The text after the first space; a line with no space gives the whole line.
            String rest = s.substring(s.indexOf(' ') + 1);
            if (s.startsWith("chat ")) {
                worldMessages.addElement(new ChannelMessage(rest));
            } else if (s.startsWith("item ")) {
                // v[0] goes to ItemEntry, v[1] to code and v[2] to count; fewer than three numbers
                // throws.
                int[] v = numbers(rest, 10);
                ItemEntry item = new ItemEntry(v[0]);
                item.code = (short) v[1];
                item.count = v[2];
                ItemRepository.items.addElement(item);
            } else if (s.startsWith("have ")) {
                ItemRepository.owned.addElement(new Integer(Integer.parseInt(rest)));
            } else if (s.startsWith("sprite ")) {
                // The key is decimal and the bytes hex: "sprite 1 0A FF" gives key "1" and data
                // 10, -1.
                int[] v = numbers(rest, 16);
                FrameElement entry = new FrameElement((short) 0, (short) 0, (byte) 0);
                entry.data = new byte[v.length - 1];
                for (int i = 1; i < v.length; i++) {
                    entry.data[i - 1] = (byte) v[i];
                }
                SpriteAnimation.registry.put(String.valueOf(v[0]), entry);
            }
            // Lines starting with any other word, and blank lines, are skipped.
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
            // Repeated spaces give no empty words.
            if (end > start) {
                words.addElement(s.substring(start, end));
            }
            start = end + 1;
        }
        int[] v = new int[words.size()];
        for (int i = 0; i < v.length; i++) {
            // The first word is always decimal, whatever the radix.
            v[i] = Integer.parseInt((String) words.elementAt(i), i == 0 ? 10 : radix);
        }
        return v;
    }

    /** Fires a shot from x, y that homes on the target and deals damage when it arrives. */
    public static void fireBullet(int kind, Fighter from, Actor to, int x, int y, int damage, int attackType, int direction) {
        HomingShot shot = new HomingShot();
        shot.launch(kind, x, y, direction, to);
        GameMain.gameState.shots.addElement(shot);
        // The damage goes at the same index as its shot.
        GameMain.gameState.shotDamages.addElement(new Integer(damage));
    }

    /** A close hit lands at once. */
    public void spawnHit(Fighter from, Actor to, int offsetX, int offsetY, int direction, int damage, int type) {
        // Applied at once, with no shot and no delay.
        to.hit(damage);
    }

    /** The player starts a skill: the cast animation plays from the data file and fires its triggers. */
    public void cast(Skill skill, int burstType) {
        player.skill = skill;
        player.actionFrame = 0;
        // The cast animation is drawn 40 pixels above the player's posY.
        player.anim = new SpriteAnimation(1, player.posX, player.posY - 40, 0);
        player.anim.setEvents(1, burstType, 8);
    }

    /** Leaving the battle or the chat list over it: the field runs again. */
    public void leave() {
        paused = false;
        super.leave();
    }

    public final void processInput() {
        // A new skill starts only after the last one has ended; key 1 wins if both are held.
        if (player.skill == null && GameMain.keys[1]) {
            // Consumed, so holding the key does not cast again.
            GameMain.keys[1] = false;
            ShotAttack skill = new ShotAttack(0);
            skill.setIndex(2);
            skill.computeDivisor();
            cast(skill, 0);
        } else if (player.skill == null && GameMain.keys[3]) {
            GameMain.keys[3] = false;
            GroupAttack skill = new GroupAttack(0);
            skill.setTargets(targets);
            cast(skill, 1);
        }
        super.processInput();
    }

    /** One battle tick, run by the loop while not paused: the skill, the shots, the bursts. */
    public synchronized void update() {
        if (player.skill != null) {
            player.skill.act(player);
            // Cleared after frame 15, so keys 1 and 3 can cast again.
            if (player.actionFrame > 15) {
                player.skill = null;
                player.actionFrame = 0;
            }
        }
        if (effectTicks == 20) {
            effectTicks = 0;
            player.anim = null;
        }
        // Walked backwards, so removing an element does not skip the next one.
        for (int i = shots.size() - 1; i >= 0; i--) {
            HomingShot shot = (HomingShot) shots.elementAt(i);
            shot.update();
            if (shot.finished) {
                // Damage lands only if the shot still has a target and arrived within 60 ticks,
                // about 3 seconds at 20 ticks a second.
                if (shot.target != null && shot.ageTicks <= 60) {
                    shot.target.hit(((Integer) shotDamages.elementAt(i)).intValue());
                }
                shots.removeElementAt(i);
                // Removed together to keep the two vectors aligned.
                shotDamages.removeElementAt(i);
            }
        }
        // Walked backwards for the same reason as the shots.
        for (int i = EffectList.effects.size() - 1; i >= 0; i--) {
            Effect effect = (Effect) EffectList.effects.elementAt(i);
            effect.update();
            if (effect.finished) {
                EffectList.effects.removeElementAt(i);
            }
        }
    }

    /** Draws the battle field; as the current screen, with the keys' hint and its button. */
    public synchronized void paint(Graphics g) {
        g.setColor(0x203020);
        g.fillRect(0, 0, GameMain.width, GameMain.height);
        paintBody(g, player, 0x4080FF);
        for (int i = 0; i < targets.size(); i++) {
            paintBody(g, (Actor) targets.elementAt(i), 0xFF6040);
        }
        if (player.anim != null) {
            player.anim.drawPrimaryLayer(g);
            player.anim.drawSecondaryLayer(g);
        }
        g.setColor(0xFFFF00);
        for (int i = 0; i < shots.size(); i++) {
            HomingShot shot = (HomingShot) shots.elementAt(i);
            g.fillRect(shot.x - 2, shot.y - 2, 5, 5);
        }
        for (int i = 0; i < EffectList.effects.size(); i++) {
            ((Effect) EffectList.effects.elementAt(i)).render(g);
        }
        // The hint and close button appear only when the field is the current screen, not when
        // drawn behind another.
        if (GameMain.screen == this) {
            Fonts.smallFont.drawString(g, "1: ShotAttack  3: GroupAttack", 4, 14, 0);
            super.paint(g);
        }
    }

    private static void paintBody(Graphics g, Actor body, int color) {
        g.setColor(color);
        // The box stands on posY: 16 wide, centred on posX, and height tall.
        g.fillRect(body.posX - 8, body.posY - body.height, 16, body.height);
        // hp is drawn centred, 14 pixels above the box.
        Fonts.smallFont.drawString(g, String.valueOf(body.hp), body.posX, body.posY - body.height - 14, 2);
    }
}
