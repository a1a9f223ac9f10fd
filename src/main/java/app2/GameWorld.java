/*
 * Holds data loaded once from a text file in static lists, and runs one battle per instance. The
 * canvas ticks the scene only while it is unpaused, which onShow and onHide toggle. update turns
 * digit keys into casts; tick advances the player's action, missiles, bursts, sparks, texts and
 * camera shake; render draws them. Missiles and their damage sit in two lists kept index-aligned,
 * added together in spawnProjectile and removed together in tick.
 */
package app2;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The game state: what the server would send (read from the data file) and the battle scene, a
 * player and its targets on a Stage. In battle, key 1 casts MultiHitEffect, 3 AreaSplashEffect
 * and 7 a two-hit MultiHitEffect; the missiles they fire home on their targets and take the
 * damage off on arrival, with a hit spark and the combat text of the attack kind ("miss" when a
 * missile gives up, or has no target once every enemy has fallen). The scene runs while it is
 * shown and stops when it is hidden.
 */
public final class GameWorld extends Screen {
    /**
     * Filled by load and kept for the whole run; the canvas loads only while the chat list is
     * empty.
     */
    public static Vector chatMessages = new Vector();
    public static Vector members = new Vector();
    public static Vector levels = new Vector();
    public boolean paused = true;
    public Stage stage = new Stage();
    /**
     * One {damage, attack kind} pair per missile in stage.bullets, at the same index; both lists
     * must change together.
     */
    private final Vector hits = new Vector();
    /**
     * Hit sparks live here, outside the stage, and are ticked and drawn after the bursts.
     */
    final Vector sparks = new Vector();

    public GameWorld() {
        stage.width = GameCanvas.screenWidth;
        stage.height = GameCanvas.screenHeight;
        Combatant player = new Combatant();
        player.posX = 30;
        player.posY = stage.height - 50;
        player.hp = 500;
        player.damage = 90;
        stage.owner = player;
        stage.enemies = new Vector();
        for (int i = 0; i < 2; i++) {
            Combatant enemy = new Combatant();
            enemy.id = i + 1;
            // Enemy 0 stands 40 px from the right edge and 80 px above the bottom; enemy 1 stands
            // 40 px further left and 30 px lower.
            enemy.posX = stage.width - 40 - i * 40;
            enemy.posY = stage.height - 80 + i * 30;
            enemy.hp = 300;
            stage.enemies.addElement(enemy);
        }
        player.target = (Actor) stage.enemies.elementAt(0);
        stage.bullets = new Vector();
        // The stage shares the list that EffectList.spawn adds to, so new bursts appear in this
        // battle; resetState empties it.
        stage.effects = EffectList.items;
        rightSoftKey = backKey();
    }

    /** Reads the data file: chat lines, items, held codes, members, levels and animation bytes. */
    public static void load(InputStream in) throws java.io.IOException {
        StringBuffer line = new StringBuffer();
        java.io.InputStreamReader reader = new java.io.InputStreamReader(in, "UTF-8");
        // Reads character by character; a line ends at a newline or at the end of the stream, so a
        // last line without a newline is still handled before returning.
        for (int c = reader.read(); ; c = reader.read()) {
            if (c != '\n' && c != -1) {
                line.append((char) c);
                continue;
            }
            String s = line.toString().trim();
            line.setLength(0);
            // Everything after the first space; with no space indexOf gives -1, so rest is the
            // whole line. Lines with no known prefix, blank ones included, are skipped.
            String rest = s.substring(s.indexOf(' ') + 1);
            if (s.startsWith("chat ")) {
                chatMessages.addElement(new ChatLine(rest));
            } else if (s.startsWith("item ")) {
                // Three decimal numbers: the item id, the number passed to ItemStat's constructor,
                // and the count.
                int[] v = numbers(rest, 10);
                ItemStat item = new ItemStat(v[1]);
                item.itemId = (short) v[0];
                item.count = v[2];
                ItemRepository.items.addElement(item);
            } else if (s.startsWith("have ")) {
                ItemRepository.owned.addElement(new Integer(Integer.parseInt(rest)));
            } else if (s.startsWith("member ")) {
                int[] v = numbers(rest, 10);
                Combatant member = new Combatant();
                member.id = v[0];
                member.hp = v[1];
                members.addElement(member);
            } else if (s.startsWith("target ")) {
                levels.addElement(new Level(Long.parseLong(rest)));
            } else if (s.startsWith("sprite ")) {
                // The first number is the decimal key and the rest are hex bytes; a value above 7f
                // wraps negative in the cast, so "sprite 5 0a ff" stores key "5" with bytes 10 and
                // -1.
                int[] v = numbers(rest, 16);
                FrameEntry entry = new FrameEntry((short) 0, (short) 0, (byte) 0);
                entry.data = new byte[v.length - 1];
                for (int i = 1; i < v.length; i++) {
                    entry.data[i - 1] = (byte) v[i];
                }
                Animation.dataTable.put(String.valueOf(v[0]), entry);
            }
            if (c == -1) {
                return;
            }
        }
    }

    /**
     * Splits on single spaces and drops the empty words that repeated spaces make; a word that is
     * not a number throws NumberFormatException, which ends load.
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
    public static void spawnProjectile(int type, Combatant from, Actor to, int x, int y, int damage, int attackKind, int direction) {
        HomingMissile missile = new HomingMissile();
        missile.launch(type, x, y, direction, to);
        // Uses the canvas's current scene rather than this one, so the missile goes into whichever
        // battle is running.
        GameCanvas.scene.stage.bullets.addElement(missile);
        GameCanvas.scene.hits.addElement(new int[] {damage, attackKind});
    }

    /** A close attack hits at once. */
    public void addHitEffect(Combatant from, Actor to, int offsetX, int offsetY, int direction, int damage, int type) {
        hit(to, damage, from.attackKind, to.posX + offsetX, to.posY + offsetY);
    }

    private void hit(Actor to, int damage, int attackKind, int x, int y) {
        // The target must be a Combatant, or this cast throws.
        Combatant target = (Combatant) to;
        target.hp -= damage;
        // HP never goes below zero: 90 damage on 50 HP leaves 0.
        if (target.hp < 0) {
            target.hp = 0;
        }
        sparks.addElement(new HitSpark((short) x, (short) y));
        Names.drawName((byte) attackKind, x, y - 36);
        Combatant player = (Combatant) stage.owner;
        if (target.hp == 0 && player.target == target) {
            // The player turns to the next standing enemy; with none left its missiles miss.
            player.target = null;
            // Walking down from the last enemy and overwriting leaves the lowest-index enemy still
            // standing: if enemy 0 falls, the target becomes enemy 1; if none stands, it stays
            // null.
            for (int i = stage.enemies.size() - 1; i >= 0; i--) {
                if (((Combatant) stage.enemies.elementAt(i)).hp > 0) {
                    player.target = (Actor) stage.enemies.elementAt(i);
                }
            }
        }
    }

    /** The player starts a skill: the cast animation plays and fires its triggers. */
    public void cast(ActionBase action, int triggerType, int attackKind) {
        Combatant player = (Combatant) stage.owner;
        player.action = action;
        player.actionFrame = 0;
        player.attackKind = attackKind;
        // The cast animation sits 40 px above the player's feet.
        player.animation = new Animation(1, player.posX, player.posY - 40, 0);
        player.animation.setTrigger(1, triggerType, 3);
    }

    public final void onShow() {
        paused = false;
    }

    public final void onHide() {
        paused = true;
    }

    public final void update() {
        Combatant player = (Combatant) stage.owner;
        // At most one skill starts a tick, and only when no action is running; the key is cleared
        // so one press casts once.
        if (player.action == null && GameCanvas.keys[1]) {
            GameCanvas.keys[1] = false;
            MultiHitEffect skill = new MultiHitEffect(0);
            skill.setIndex(2);
            skill.getHitCount();
            cast(skill, 0, 2);
        } else if (player.action == null && GameCanvas.keys[3]) {
            GameCanvas.keys[3] = false;
            AreaSplashEffect skill = new AreaSplashEffect(0);
            skill.setTargets(stage.enemies);
            cast(skill, 1, 3);
        } else if (player.action == null && GameCanvas.keys[7]) {
            GameCanvas.keys[7] = false;
            MultiHitEffect skill = new MultiHitEffect(0);
            skill.setIndex(1);
            skill.getHitCount();
            cast(skill, 2, 4);
        }
        super.update();
    }

    /** One battle tick, run by the canvas while the scene is shown. */
    public void tick() {
        Combatant player = (Combatant) stage.owner;
        if (player.action != null) {
            player.action.applyEffect(player);
            // Once actionFrame passes 15 the action is dropped, which lets update accept a new
            // cast.
            if (player.actionFrame > 15) {
                player.action = null;
                player.actionFrame = 0;
            }
        }
        if (player.animation != null && player.animation.finished) {
            player.animation = null;
        }
        // Walks backwards so removing a finished missile does not skip the next one, and so i
        // still matches its pair in hits.
        for (int i = stage.bullets.size() - 1; i >= 0; i--) {
            HomingMissile missile = (HomingMissile) stage.bullets.elementAt(i);
            missile.update();
            if (missile.finished) {
                int[] hit = (int[]) hits.elementAt(i);
                // A missile that arrives after more than 60 ticks, or has no target, does no
                // damage and shows the miss text (kind 1) at its own position instead.
                if (missile.target != null && missile.age <= 60) {
                    hit(missile.target, hit[0], hit[1], missile.target.posX, missile.target.posY);
                } else {
                    Names.drawName((byte) 1, missile.x, missile.y - 16);
                }
                stage.bullets.removeElementAt(i);
                hits.removeElementAt(i);
            }
        }
        for (int i = stage.effects.size() - 1; i >= 0; i--) {
            Effect effect = (Effect) stage.effects.elementAt(i);
            effect.update();
            if (effect.finished) {
                stage.effects.removeElementAt(i);
            }
        }
        for (int i = sparks.size() - 1; i >= 0; i--) {
            HitSpark spark = (HitSpark) sparks.elementAt(i);
            spark.advanceFrame();
            if (spark.finished) {
                sparks.removeElementAt(i);
            }
        }
        GameCanvas.draw.update();
        if (GameCanvas.camera.shakeTimer > 0) {
            GameCanvas.camera.shakeTimer--;
        }
    }

    /** Draws the battle field, shaken while the camera's shake runs. */
    public final void render(Graphics g) {
        g.setColor(0x203020);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // The offset follows the timer's parity: 4 gives -3, 3 gives +3, and 0 gives 0, so the
        // field jumps 6 px each tick until the shake ends.
        int shake = GameCanvas.camera.shakeTimer % 2 * 6 - (GameCanvas.camera.shakeTimer > 0 ? 3 : 0);
        g.translate(shake, 0);
        Combatant player = (Combatant) stage.owner;
        paintBody(g, player, 0x4080FF);
        for (int i = 0; i < stage.enemies.size(); i++) {
            paintBody(g, (Combatant) stage.enemies.elementAt(i), 0xFF6040);
        }
        if (player.animation != null) {
            player.animation.drawBodyLayer(g);
            player.animation.drawOverlayLayer(g);
        }
        g.setColor(0xFFFF00);
        for (int i = 0; i < stage.bullets.size(); i++) {
            HomingMissile missile = (HomingMissile) stage.bullets.elementAt(i);
            g.fillRect(missile.x - 2, missile.y - 2, 5, 5);
        }
        for (int i = 0; i < stage.effects.size(); i++) {
            ((Effect) stage.effects.elementAt(i)).render(g);
        }
        for (int i = 0; i < sparks.size(); i++) {
            ((HitSpark) sparks.elementAt(i)).paint(g);
        }
        GameCanvas.draw.paint(g);
        // Undone before the hint text so only the field shakes.
        g.translate(-shake, 0);
        Fonts.textFont.drawString(g, "1,7: MultiHit  3: AreaSplash", 4, 14, 0);
        GameCanvas.paintSoftKeys(g);
    }

    private static void paintBody(Graphics g, Combatant body, int color) {
        g.setColor(color);
        // A box 16 px wide and the body's height tall, its bottom at posY, with the HP number 14
        // px above it.
        g.fillRect(body.posX - 8, body.posY - body.height, 16, body.height);
        Fonts.textFont.drawString(g, String.valueOf(body.hp), body.posX, body.posY - body.height - 14, 2);
    }
}
