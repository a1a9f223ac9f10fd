package game.core2;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The game state: what the server would send (read from the data file) and the battle field, a
 * player and its targets. In battle, key 1 casts DamageEffect and key 3 MultiTargetEffect; the
 * shots they fire home on their targets and take the damage off on arrival. The field pauses
 * while the chat list is shown over it.
 */
public final class GameWorld extends Screen {
    public static Vector worldMessages = new Vector();
    public int effectTimer;
    public boolean paused;
    public Fighter player = new Fighter();
    public Vector targets = new Vector();
    Vector shots = new Vector();
    /**
     * Kept parallel to shots: index i holds the damage of shot i, and both lists are added to and
     * removed from together.
     */
    private Vector shotDamages = new Vector();

    public GameWorld() {
        player.x = 30;
        // y is the bottom of the body, and bodies are drawn upward from it.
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
        // The first target is the player's starting target.
        player.target = (Actor) targets.elementAt(0);
    }

    /** Reads the data file: chat lines, the item table, the held items and animation bytes. */
    public static void load(InputStream in) throws java.io.IOException {
        StringBuffer line = new StringBuffer();
        InputStreamReader reader = new InputStreamReader(in, "UTF-8");
        // Reads until the end of the stream, so the last line needs no newline.
        for (int c = reader.read(); ; c = reader.read()) {
            if (c != '\n' && c != -1) {
                line.append((char) c);
                continue;
            }
            // trim also drops a carriage return before the newline.
            String s = line.toString().trim();
            line.setLength(0);
            // The text after the first space. A line with no space gives the whole line, since
            // indexOf returns -1 and -1 + 1 is 0.
            String rest = s.substring(s.indexOf(' ') + 1);
            if (s.startsWith("chat ")) {
                worldMessages.addElement(new ChatMessage(rest));
            } else if (s.startsWith("item ")) {
                // An item line holds an id, a category and a count in decimal; fewer than three
                // numbers throws.
                int[] v = numbers(rest, 10);
                ItemRecord rec = new ItemRecord(v[0]);
                rec.categoryId = (short) v[1];
                rec.count = v[2];
                ItemRepository.items.addElement(rec);
            } else if (s.startsWith("have ")) {
                // A have line holds one decimal item code.
                ItemRepository.owned.addElement(new Integer(Integer.parseInt(rest)));
            } else if (s.startsWith("sprite ")) {
                // A sprite line holds a decimal key and then bytes in hexadecimal; FF is stored as
                // -1.
                int[] v = numbers(rest, 16);
                FrameElement template = new FrameElement((short) 0, (short) 0, (byte) 0);
                template.data = new byte[v.length - 1];
                for (int i = 1; i < v.length; i++) {
                    template.data[i - 1] = (byte) v[i];
                }
                // A later line with the same key replaces the earlier template.
                SpriteAnimation.templates.put(String.valueOf(v[0]), template);
            }
            // The last line is handled before the loop stops.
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
            // Repeated spaces leave empty words, and these are skipped.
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
    public static void spawnProjectile(int kind, Fighter from, Actor to, int x, int y, int damage, int skillType, int direction) {
        HomingProjectile shot = new HomingProjectile();
        shot.launch(kind, x, y, direction, to);
        // Uses the shared game state. from and skillType are not used, and the damage is stored
        // next to the shot.
        GameMain.gameState.shots.addElement(shot);
        GameMain.gameState.shotDamages.addElement(new Integer(damage));
    }

    /** A close attack hits at once. */
    public void addHitEffect(Fighter from, Actor to, int offsetX, int offsetY, int direction, int damage, int type) {
        // The offsets, direction and type are not used.
        to.hit(damage);
    }

    /** The player starts a skill: the cast animation plays and fires its triggers. */
    public void cast(Skill skill, int burstType) {
        player.skill = skill;
        player.frame = 0;
        // The animation is placed 40 pixels above the player's feet.
        player.anim = new SpriteAnimation(1, player.x, player.y - 40, 0);
        player.anim.setTriggers(1, burstType, 3);
    }

    /** Leaving the field (or the list over it) lets it run again. */
    public void leave() {
        paused = false;
        super.leave();
    }

    public final void update() {
        // A new skill starts only after the previous one has ended.
        if (player.skill == null && GameMain.keys[1]) {
            GameMain.keys[1] = false;
            DamageEffect skill = new DamageEffect(0);
            skill.setIndex(2);
            skill.resolveDamage();
            cast(skill, 0);
        } else if (player.skill == null && GameMain.keys[3]) {
            GameMain.keys[3] = false;
            MultiTargetEffect skill = new MultiTargetEffect(0);
            skill.setTargets(targets);
            cast(skill, 1);
        }
        super.update();
    }

    /** One battle tick, run by the canvas while not paused: the skill, the shots, the bursts. */
    public void tick() {
        if (player.skill != null) {
            player.skill.apply(player);
            // Ends the cast once the frame passes 15.
            if (player.frame > 15) {
                player.skill = null;
                player.frame = 0;
                player.anim = null;
            }
        }
        if (effectTimer > 0) {
            effectTimer--;
        }
        // Walks backwards, so removing index i does not skip the next shot.
        for (int i = shots.size() - 1; i >= 0; i--) {
            HomingProjectile shot = (HomingProjectile) shots.elementAt(i);
            shot.update();
            if (shot.dead) {
                // Damage counts only if the shot still has a target and is at most 60 ticks old.
                if (shot.target != null && shot.age <= 60) {
                    shot.target.hit(((Integer) shotDamages.elementAt(i)).intValue());
                }
                shots.removeElementAt(i);
                // Removed together with the shot so the two lists stay aligned.
                shotDamages.removeElementAt(i);
            }
        }
        // Walks backwards for the same reason as the shots loop.
        for (int i = EffectList.effects.size() - 1; i >= 0; i--) {
            Effect effect = (Effect) EffectList.effects.elementAt(i);
            effect.update();
            if (effect.finished) {
                EffectList.effects.removeElementAt(i);
            }
        }
    }

    /** Draws the battle field; its back button only when it is the screen shown. */
    public void paint(Graphics g) {
        g.setColor(0x203020);
        g.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);
        if (effectTimer > 0) {
            g.setColor(0xFFFFFF);
            g.drawRect(1, 1, GameMain.screenWidth - 3, GameMain.screenHeight - 3);
        }
        paintBody(g, player, 0x4080FF);
        for (int i = 0; i < targets.size(); i++) {
            paintBody(g, (Actor) targets.elementAt(i), 0xFF6040);
        }
        if (player.anim != null) {
            player.anim.drawFrameSet(g);
            player.anim.drawAltFrameSet(g);
        }
        g.setColor(0xFFFF00);
        for (int i = 0; i < shots.size(); i++) {
            HomingProjectile shot = (HomingProjectile) shots.elementAt(i);
            g.fillRect(shot.x - 2, shot.y - 2, 5, 5);
        }
        for (int i = 0; i < EffectList.effects.size(); i++) {
            ((Effect) EffectList.effects.elementAt(i)).render(g);
        }
        // Under a dialog or the chat list the field is drawn without its key labels and back
        // button.
        if (GameMain.screen == this) {
            Assets.textFont.drawString(g, "1: DamageEffect", 4, 4, 0);
            Assets.textFont.drawString(g, "3: MultiTargetEffect", 4, 18, 0);
            super.paint(g);
        }
    }

    private static void paintBody(Graphics g, Actor body, int color) {
        g.setColor(color);
        // 16 pixels wide and drawn upward from y, with the health shown 14 pixels above the top.
        g.fillRect(body.x - 8, body.y - body.bodyHeight, 16, body.bodyHeight);
        Assets.textFont.drawString(g, String.valueOf(body.hp), body.x, body.y - body.bodyHeight - 14, 2);
    }
}
