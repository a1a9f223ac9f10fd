/*
 * Reads the data file into static tables at start-up, then runs a small battle. update turns keys
 * into skill casts, tick moves the skill, missiles, effects and floating texts, and paint draws
 * them back to front. Each missile and its pending damage sit at the same index in two parallel
 * lists, which are always added to and removed from together. The constructor needs Game's screen
 * size set first, and reset must come after the state lists are created.
 */
package autoclick;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The game state: what the server would send (read from the data file) and the battle field, a
 * player and its targets (held in a WorldState). In battle, key 1 casts ProjectileSkill and key 3
 * AreaSkill; the missiles they fire home on their targets and take the damage off on arrival,
 * with a hit spark and the hit's label. The field pauses while the chat list is shown over it.
 */
public final class GameWorld extends Screen {
    /**
     * Static, so chat lines loaded once survive new GameWorld instances; Game reloads the file
     * only while this is empty.
     */
    public static Vector worldChat = new Vector();
    public WorldState state = new WorldState();
    /** The player as the caster of its skills. */
    public ItemEntry hero = new ItemEntry();
    /**
     * When tick finds this at 20, it resets it to 0 and drops the cast animation.
     */
    public int pendingAction;
    public boolean paused;
    /**
     * One [damage, damageType] pair per missile, at the same index as that missile in
     * state.bullets.
     */
    private Vector damages = new Vector();
    private Vector texts = new Vector();
    /**
     * One [font, x, y, vx, vy, ticks left] array per entry of texts, at the same index.
     */
    private Vector textMotion = new Vector();

    public GameWorld() {
        state.player = new Monster();
        state.player.x = 30;
        state.player.y = Game.screenHeight - 50;
        state.player.tab = 3;
        state.enemies = new Vector();
        state.bullets = new Vector();
        state.effects = new Vector();
        for (int i = 0; i < 2; i++) {
            Monster target = new Monster();
            target.type = 1;
            // Targets stand 40 px apart: on a 240 x 320 screen they are at (200, 250) and (160,
            // 280).
            target.x = Game.screenWidth - 40 - i * 40;
            target.y = Game.screenHeight - 70 + i * 30;
            state.enemies.addElement(target);
        }
        hero.posX = state.player.x;
        hero.posY = state.player.y;
        hero.damage = 90;
        hero.damageType = 2;
        // The caster starts out aimed at the first target.
        hero.target = (Monster) state.enemies.elementAt(0);
        // reset needs the lists created above, and it sets every health value.
        reset();
        softButton = new Button("\u0110\u00f3ng", new CloseScreenAction(this));
    }

    /** Reads the data file: chat lines, the item table, the held items and animation bytes. */
    public static void load(InputStream in) throws java.io.IOException {
        StringBuffer line = new StringBuffer();
        java.io.InputStreamReader reader = new java.io.InputStreamReader(in, "UTF-8");
        // Reads one character at a time; a newline or the end of the stream closes the current
        // line, so a last line without a newline is still handled.
        for (int c = reader.read(); ; c = reader.read()) {
            if (c != '\n' && c != -1) {
                line.append((char) c);
                continue;
            }
            String s = line.toString().trim();
            line.setLength(0);
            // The text after the first space; a line with no space keeps all of it.
            String rest = s.substring(s.indexOf(' ') + 1);
            if (s.startsWith("chat ")) {
                worldChat.addElement(new ChatMessage(rest));
            } else if (s.startsWith("item ")) {
                // Item lines hold an id, a code and a quantity, all decimal.
                int[] v = numbers(rest, 10);
                ItemTemplate item = new ItemTemplate(v[0]);
                item.key = (short) v[1];
                item.quantity = v[2];
                ItemRegistry.items.addElement(item);
            } else if (s.startsWith("have ")) {
                ItemRegistry.owned.addElement(new Integer(Integer.parseInt(rest)));
            } else if (s.startsWith("sprite ")) {
                // Sprite lines hold a decimal id, then hex bytes; values above 7f wrap to negative
                // bytes, so ff is stored as -1.
                int[] v = numbers(rest, 16);
                FrameEntry entry = new FrameEntry((short) 0, (short) 0, (byte) 0);
                entry.data = new byte[v.length - 1];
                for (int i = 1; i < v.length; i++) {
                    entry.data[i - 1] = (byte) v[i];
                }
                // Keyed by the id written as a decimal string.
                SpriteAnimation.registry.put(String.valueOf(v[0]), entry);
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
            // Repeated spaces give empty words, which are skipped here.
            if (end > start) {
                words.addElement(s.substring(start, end));
            }
            start = end + 1;
        }
        int[] v = new int[words.size()];
        for (int i = 0; i < v.length; i++) {
            // The first number is always read as decimal, and radix applies from the second on; a
            // word that does not parse throws NumberFormatException, which ends load.
            v[i] = Integer.parseInt((String) words.elementAt(i), i == 0 ? 10 : radix);
        }
        return v;
    }

    /** Fires a missile from x, y that homes on the target and deals damage when it arrives. */
    public static void spawnProjectile(int kind, ItemEntry from, Monster to, int x, int y, int damage, int damageType, int direction) {
        HomingMissile missile = new HomingMissile();
        missile.launch(kind, x, y, direction, to);
        Game.gameState.state.bullets.addElement(missile);
        // Added together with the missile, so tick finds this pair at the missile's index.
        Game.gameState.damages.addElement(new int[] {damage, damageType});
    }

    /** A close attack hits at once. */
    public void launchProjectile(ItemEntry from, Monster to, int offsetX, int offsetY, int direction, int damage, int type) {
        // No missile is fired: the damage lands in the same call.
        to.hit(damage);
    }

    /** A text that floats from x, y by vx, vy a tick for 15 ticks; font 0 is the bold one. */
    public void addText(String text, int font, int x, int y, int vx, int vy) {
        texts.addElement(text);
        // The last slot counts down from 15; with vy -1 the text is drawn up to 14 px higher
        // before it is dropped.
        textMotion.addElement(new int[] {font, x, y, vx, vy, 15});
    }

    /** Everyone back to full health, nothing in flight. */
    public void reset() {
        state.player.hp = 500;
        hero.hp = 500;
        for (int i = 0; i < state.enemies.size(); i++) {
            ((Monster) state.enemies.elementAt(i)).hp = 300;
        }
        state.bullets.removeAllElements();
        damages.removeAllElements();
        state.effects.removeAllElements();
        // The shared burst list is static, so it has to be cleared here as well.
        EffectManager.effects.removeAllElements();
        texts.removeAllElements();
        textMotion.removeAllElements();
        // Clearing the skill lets keys 1 and 3 cast again.
        hero.skill = null;
        hero.skillFrame = 0;
        hero.anim = null;
        pendingAction = 0;
    }

    /** The player starts a skill: the cast animation plays and fires its triggers. */
    public void cast(Skill skill, int burstType) {
        hero.skill = skill;
        hero.skillFrame = 0;
        hero.anim = new SpriteAnimation(1, hero.posX, hero.posY - 40, 0);
        hero.anim.setEventFrames(1, burstType, 3);
    }

    public final void onHide() {
        // Leaving the field unpauses it, so the battle runs again on the canvas's next tick.
        paused = false;
    }

    public final void update() {
        // A cast starts only when no skill is running, and the key flag is cleared so one press
        // casts once.
        if (hero.skill == null && Game.keys[1]) {
            Game.keys[1] = false;
            ProjectileSkill skill = new ProjectileSkill(0);
            skill.setIndex(2);
            skill.lookupValue();
            cast(skill, 0);
        } else if (hero.skill == null && Game.keys[3]) {
            Game.keys[3] = false;
            AreaSkill skill = new AreaSkill(0);
            skill.setTargets(state.enemies);
            cast(skill, 1);
        }
        super.update();
    }

    /** One battle tick, run by the canvas while not paused: the skill, the missiles, the effects. */
    public void tick() {
        if (hero.skill != null) {
            // The running skill acts with the hero on every tick until its frame passes 15.
            hero.skill.hit(hero);
            if (hero.skillFrame > 15) {
                hero.skill = null;
                hero.skillFrame = 0;
            }
        }
        if (pendingAction == 20) {
            pendingAction = 0;
            hero.anim = null;
        }
        // Walked backwards so that removing an element does not shift the ones still to visit.
        for (int i = state.bullets.size() - 1; i >= 0; i--) {
            HomingMissile missile = (HomingMissile) state.bullets.elementAt(i);
            missile.update();
            if (missile.dead) {
                int[] damage = (int[]) damages.elementAt(i);
                // Damage is dealt only if the missile still has a target and arrived within 60
                // ticks, about three seconds at Game's 50 ms sleep; otherwise the missile just
                // vanishes.
                if (missile.target != null && missile.ticks <= 60) {
                    Monster target = missile.target;
                    target.hit(damage[0]);
                    state.effects.addElement(new AnimatedEntity((short) target.x, (short) (target.y - 5)));
                    // The label sits 10 px above the target's top.
                    SkillInfo.drawLabel((byte) damage[1], target.x, target.y - target.height - 10);
                }
                // Both lists drop the same index, so the pairs stay aligned.
                state.bullets.removeElementAt(i);
                damages.removeElementAt(i);
            }
        }
        for (int i = state.effects.size() - 1; i >= 0; i--) {
            Entity effect = (Entity) state.effects.elementAt(i);
            effect.update();
            if (effect.removed) {
                state.effects.removeElementAt(i);
            }
        }
        for (int i = EffectManager.effects.size() - 1; i >= 0; i--) {
            Animation effect = (Animation) EffectManager.effects.elementAt(i);
            effect.update();
            if (effect.finished) {
                EffectManager.effects.removeElementAt(i);
            }
        }
        for (int i = texts.size() - 1; i >= 0; i--) {
            int[] m = (int[]) textMotion.elementAt(i);
            m[1] += m[3];
            m[2] += m[4];
            // The position moves before the count drops, so a text added with 15 is removed on its
            // 15th tick.
            if (--m[5] <= 0) {
                texts.removeElementAt(i);
                textMotion.removeElementAt(i);
            }
        }
    }

    /** Draws the battle field. */
    public void paint(Graphics g) {
        // Painted in layers: background, player, targets, cast animation, missiles, hit sparks,
        // bursts, texts, the key help, then super.paint on top.
        g.setColor(0x203020);
        g.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
        state.player.paint(g);
        for (int i = 0; i < state.enemies.size(); i++) {
            ((Monster) state.enemies.elementAt(i)).paint(g);
        }
        if (hero.anim != null) {
            hero.anim.drawBack(g);
            hero.anim.drawFront(g);
        }
        g.setColor(0xFFFF00);
        for (int i = 0; i < state.bullets.size(); i++) {
            HomingMissile missile = (HomingMissile) state.bullets.elementAt(i);
            // Each missile is a 5 x 5 square centred on its position.
            g.fillRect(missile.x - 2, missile.y - 2, 5, 5);
        }
        for (int i = 0; i < state.effects.size(); i++) {
            ((Entity) state.effects.elementAt(i)).paint(g);
        }
        for (int i = 0; i < EffectManager.effects.size(); i++) {
            ((Animation) EffectManager.effects.elementAt(i)).paint(g);
        }
        for (int i = 0; i < texts.size(); i++) {
            int[] m = (int[]) textMotion.elementAt(i);
            (m[0] == 0 ? GameFont.font : GameFont.textFont).drawString(g, (String) texts.elementAt(i), m[1], m[2], 2);
        }
        GameFont.textFont.drawString(g, "1: ProjectileSkill  3: AreaSkill", 4, 14, 0);
        super.paint(g);
    }
}
