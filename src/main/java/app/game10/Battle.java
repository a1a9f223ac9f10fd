package app.game10;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The game state: what the server would send (read from the data file) and the battle view, a
 * player and its targets. Key 1 casts MultiHitSkill and key 3 GroupAttackSkill; the missiles they
 * fire home on their targets and take the damage off on arrival. The field pauses while the chat
 * list is shown over it.
 */
public final class Battle extends Screen {
    public static Vector channels = new Vector();
    public int state;
    public boolean paused;
    public Fighter player = new Fighter();
    public Vector targets = new Vector();
    Vector missiles = new Vector();
    private Vector damages = new Vector();

    public Battle() {
        player.x = 30;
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
        player.target = (Actor) targets.elementAt(0);
        closeButton = new Button("\u0110\u00f3ng", new ClickListener(this) {
            public void onConfirm() {
                ((Battle) owner).close();
            }
        });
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
            String rest = s.substring(s.indexOf(' ') + 1);
            if (s.startsWith("chat ")) {
                channels.addElement(new ChatMessage(rest));
            } else if (s.startsWith("item ")) {
                int[] v = numbers(rest, 10);
                ItemData item = new ItemData(v[0]);
                item.code = (short) v[1];
                item.count = v[2];
                ItemRepository.items.addElement(item);
            } else if (s.startsWith("have ")) {
                ItemRepository.owned.addElement(new Integer(Integer.parseInt(rest)));
            } else if (s.startsWith("sprite ")) {
                int[] v = numbers(rest, 16);
                FrameElement entry = new FrameElement((short) 0, (short) 0, (byte) 0);
                entry.data = new byte[v.length - 1];
                for (int i = 1; i < v.length; i++) {
                    entry.data[i - 1] = (byte) v[i];
                }
                SpriteAnimation.registry.put(String.valueOf(v[0]), entry);
            }
            if (c == -1) {
                return;
            }
        }
    }

    /** The numbers of s: the first in decimal, the rest in the radix given. */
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
    public static void spawnMissile(int kind, Fighter from, Actor to, int x, int y, int damage, int owner, int direction) {
        HomingMissile missile = new HomingMissile();
        missile.start(kind, x, y, direction, to);
        GameMain.gameState.missiles.addElement(missile);
        GameMain.gameState.damages.addElement(new Integer(damage));
    }

    /** A close attack hits at once. */
    public void spawnHit(Fighter from, Actor to, int offsetX, int offsetY, int direction, int damage, int type) {
        to.hit(damage);
    }

    /** The player starts a skill: the cast animation plays and fires its triggers. */
    public void cast(Skill skill, int triggerType) {
        player.skill = skill;
        player.state = 0;
        player.anim = new SpriteAnimation(1, player.x, player.y - 40, 0);
        player.anim.setTriggers(1, triggerType, 3);
    }

    public final void handleInput() {
        if (player.skill == null && GameMain.keyPressed[1]) {
            GameMain.keyPressed[1] = false;
            MultiHitSkill skill = new MultiHitSkill(0);
            skill.setIndex(2);
            skill.getLevelValue();
            cast(skill, 0);
        } else if (player.skill == null && GameMain.keyPressed[3]) {
            GameMain.keyPressed[3] = false;
            GroupAttackSkill skill = new GroupAttackSkill(0);
            skill.setTargets(targets);
            cast(skill, 1);
        }
        super.handleInput();
    }

    /** One battle tick, run by the canvas while not paused: the skill, the missiles, the bursts. */
    public void tick() {
        if (player.skill != null) {
            player.skill.applyEffect(player);
            if (player.state > 15) {
                player.skill = null;
                player.state = 0;
            }
        }
        if (state == 20) {
            state = 0;
            player.anim = null;
        }
        for (int i = missiles.size() - 1; i >= 0; i--) {
            HomingMissile missile = (HomingMissile) missiles.elementAt(i);
            missile.steerToTarget();
            if (missile.finished) {
                if (missile.target != null && missile.age <= 60) {
                    missile.target.hit(((Integer) damages.elementAt(i)).intValue());
                }
                missiles.removeElementAt(i);
                damages.removeElementAt(i);
            }
        }
        for (int i = EffectList.items.size() - 1; i >= 0; i--) {
            Effect effect = (Effect) EffectList.items.elementAt(i);
            effect.update();
            if (effect.finished) {
                EffectList.items.removeElementAt(i);
            }
        }
    }

    /** The chat list closes over the field: it runs again. */
    public void onLeave() {
        paused = false;
    }

    /** Draws the battle field; shown as the screen, also the keys that cast and its close button. */
    public void render(Graphics g) {
        g.setColor(0x203020);
        g.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);
        paintBody(g, player, 0x4080FF);
        for (int i = 0; i < targets.size(); i++) {
            paintBody(g, (Actor) targets.elementAt(i), 0xFF6040);
        }
        if (player.anim != null) {
            player.anim.paintPlain(g);
            player.anim.paintMirror(g);
        }
        g.setColor(0xFFFF00);
        for (int i = 0; i < missiles.size(); i++) {
            HomingMissile missile = (HomingMissile) missiles.elementAt(i);
            g.fillRect(missile.x - 2, missile.y - 2, 5, 5);
        }
        for (int i = 0; i < EffectList.items.size(); i++) {
            ((Effect) EffectList.items.elementAt(i)).render(g);
        }
        if (GameMain.screen == this) {
            Fonts.textRenderer.draw(g, "1: MultiHit  3: GroupAttack", 4, 14, 0);
            super.render(g);
        }
    }

    private static void paintBody(Graphics g, Actor body, int color) {
        g.setColor(color);
        g.fillRect(body.x - 8, body.y - body.height, 16, body.height);
        Fonts.textRenderer.draw(g, String.valueOf(body.hp), body.x, body.y - body.height - 14, 2);
    }
}
