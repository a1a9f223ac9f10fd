package game6;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The game state: what the server would send (read from the data file) and the battle field, a
 * player and its mobs. In battle, key 1 casts AttackAnimation and key 3 MultiTargetAnimation; the
 * shots they launch home on their targets and take the damage off on arrival. The cast
 * animation's shake frame sets shakeTicks, which shakes the field for that many ticks. The field
 * pauses while the world-chat list is shown over it.
 */
public final class GameCore extends Screen {
    public static Vector worldChat = new Vector();
    public int shakeTicks;
    public boolean paused;
    public Fighter player = new Fighter();
    public Vector targets = new Vector();
    Vector shots = new Vector();
    private Vector shotDamages = new Vector();

    public GameCore() {
        player.x = 30;
        // The player stands near the bottom left. The two mobs stand 40 and 80 pixels from the
        // right edge, each with 300 hp; the first is the target.
        player.y = GameCanvas.height - 50;
        player.damage = 90;
        for (int i = 0; i < 2; i++) {
            Mob mob = new Mob();
            mob.x = GameCanvas.width - 40 - i * 40;
            mob.y = GameCanvas.height - 70 + i * 30;
            mob.hp = 300;
            targets.addElement(mob);
        }
        player.target = (Mob) targets.elementAt(0);
        command = new Command("\u0110\u00f3ng", new CloseAction(this));
    }

    /** Reads the data file: chat lines, the item table, the held items and animation bytes. */
    public static void load(InputStream in) throws java.io.IOException {
        StringBuffer line = new StringBuffer();
        InputStreamReader reader = new InputStreamReader(in, "UTF-8");
        for (int c = reader.read(); ; c = reader.read()) {
            if (c != '\n' && c != -1) {
                line.append((char) c);
                continue;
            }
            String s = line.toString().trim();
            line.setLength(0);
            // With no space, indexOf gives -1 and rest is the whole line. Lines with an unknown
            // prefix, blank lines included, are skipped.
            String rest = s.substring(s.indexOf(' ') + 1);
            if (s.startsWith("chat ")) {
                worldChat.addElement(new ChatLine(rest));
            } else if (s.startsWith("item ")) {
                // An item line needs at least three decimal numbers: id, code and count.
                int[] v = numbers(rest, 10);
                ItemRecord record = new ItemRecord(v[0]);
                record.code = (short) v[1];
                record.count = v[2];
                ItemTable.items.addElement(record);
            } else if (s.startsWith("have ")) {
                ItemTable.owned.addElement(new Integer(Integer.parseInt(rest)));
            } else if (s.startsWith("sprite ")) {
                // The first number is the decimal cache key; the rest are hex bytes. The cast
                // keeps the low 8 bits, so FF becomes -1.
                int[] v = numbers(rest, 16);
                FrameCell entry = new FrameCell((short) 0, (short) 0, (byte) 0);
                entry.data = new byte[v.length - 1];
                for (int i = 1; i < v.length; i++) {
                    entry.data[i - 1] = (byte) v[i];
                }
                AnimationPlayer.cache.put(String.valueOf(v[0]), entry);
            }
            // The last line is handled even without a trailing newline before reading stops.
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
            if (end > start) {
                words.addElement(s.substring(start, end));
            }
            start = end + 1;
        }
        int[] v = new int[words.size()];
        for (int i = 0; i < v.length; i++) {
            // The first word is always decimal, whatever radix is asked for. Empty words from
            // repeated spaces are skipped above.
            v[i] = Integer.parseInt((String) words.elementAt(i), i == 0 ? 10 : radix);
        }
        return v;
    }

    /** Launches a shot from x, y that homes on the target and deals damage when it arrives. */
    public static void launchAttack(int kind, Fighter from, Target to, int x, int y, int damage, int attackKind, int direction) {
        HomingProjectile shot = new HomingProjectile();
        shot.launch(kind, x, y, direction, to);
        GameCanvas.gameState.shots.addElement(shot);
        // shots and shotDamages are parallel: the same index in each belongs to one shot, so they
        // must be added and removed together.
        GameCanvas.gameState.shotDamages.addElement(new Integer(damage));
    }

    /** A close attack hits at once. */
    public void addProjectile(Fighter from, Target to, int offsetX, int offsetY, int direction, int damage, int type) {
        to.hit(damage);
    }

    /** The player starts a skill: the cast animation plays and fires its triggers. */
    public void cast(SkillAnimation skill, int eventType) {
        player.skill = skill;
        player.actionId = 1;
        player.actionFrame = 0;
        player.anim = new AnimationPlayer(1, player.x, player.y - 40, 0);
        player.anim.setEventTriggers(1, eventType, 3);
    }

    /** The battle field resumes once the list over it is gone. */
    public final void onLeave() {
        paused = false;
    }

    public final void handleInput() {
        // One skill at a time; the key is consumed so holding it does not recast.
        if (player.skill == null && GameCanvas.keys[1]) {
            GameCanvas.keys[1] = false;
            AttackAnimation skill = new AttackAnimation(0);
            skill.setIndex(2);
            skill.getHitCount();
            cast(skill, 0);
        } else if (player.skill == null && GameCanvas.keys[3]) {
            GameCanvas.keys[3] = false;
            MultiTargetAnimation skill = new MultiTargetAnimation(0);
            skill.setTargets(targets);
            cast(skill, 1);
        }
        super.handleInput();
    }

    /** One battle tick, run by the canvas while not paused: the skill, the shots, the bursts. */
    public void tick() {
        if (player.skill != null) {
            player.skill.apply(player);
            // Past frame 15 the player is idle again and may cast.
            if (player.actionFrame > 15) {
                player.skill = null;
                player.actionId = 0;
                player.actionFrame = 0;
            }
        }
        if (player.anim != null && player.anim.finished) {
            player.anim = null;
        }
        if (shakeTicks > 0) {
            shakeTicks--;
        }
        // Walks backwards so removing an element does not skip the next one.
        for (int i = shots.size() - 1; i >= 0; i--) {
            HomingProjectile shot = (HomingProjectile) shots.elementAt(i);
            shot.update();
            if (shot.done) {
                // A shot deals damage only if it still has a target and arrived within 60 ticks.
                if (shot.target != null && shot.age <= 60) {
                    shot.target.hit(((Integer) shotDamages.elementAt(i)).intValue());
                }
                shots.removeElementAt(i);
                shotDamages.removeElementAt(i);
            }
        }
        for (int i = EffectList.effects.size() - 1; i >= 0; i--) {
            Layer effect = (Layer) EffectList.effects.elementAt(i);
            effect.update();
            if (effect.finished) {
                EffectList.effects.removeElementAt(i);
            }
        }
    }

    /** Draws the battle field, shaken sideways while shakeTicks counts down. */
    public final void paint(Graphics g) {
        // Alternates between +2 on odd ticks and -2 on even ones.
        int shake = shakeTicks > 0 ? (shakeTicks % 2) * 4 - 2 : 0;
        g.translate(shake, 0);
        g.setColor(0x203020);
        // Filled 2 pixels wider on each side, so the shaken field shows no gap at the edges.
        g.fillRect(-2, 0, GameCanvas.width + 4, GameCanvas.height);
        g.setColor(0x4080FF);
        g.fillRect(player.x - 8, player.y - 30, 16, 30);
        for (int i = 0; i < targets.size(); i++) {
            Mob mob = (Mob) targets.elementAt(i);
            g.setColor(0xFF6040);
            g.fillRect(mob.x - 8, mob.y - mob.targetHeight, 16, mob.targetHeight);
            FontHolder.textFont.drawString(g, String.valueOf(mob.hp), mob.x, mob.y - mob.targetHeight - 14, 2);
        }
        if (player.anim != null) {
            player.anim.paintBackLayer(g);
            player.anim.paintLayer(g);
        }
        g.setColor(0xFFFF00);
        for (int i = 0; i < shots.size(); i++) {
            HomingProjectile shot = (HomingProjectile) shots.elementAt(i);
            g.fillRect(shot.posX - 2, shot.posY - 2, 5, 5);
        }
        for (int i = 0; i < EffectList.effects.size(); i++) {
            ((Layer) EffectList.effects.elementAt(i)).render(g);
        }
        // Undone before the labels, so the text does not shake.
        g.translate(-shake, 0);
        FontHolder.textFont.drawString(g, "1: AttackAnimation", 4, 4, 0);
        FontHolder.textFont.drawString(g, "3: MultiTargetAnimation", 4, 18, 0);
        super.paint(g);
    }
}
