package game4;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The game state and battle view: the world-chat messages (read from the data file), a player
 * and its targets. In battle, key 1 casts ShotEffect and key 3 SpreadEffect; the missiles they
 * fire home on their targets and take the damage off on arrival. The field pauses while the
 * chat list is shown over it, and shakes while shakeTime runs down.
 */
public final class Stage extends Screen {
    /**
     * Static, so the chat list outlives any one Stage.
     */
    public static Vector chatMessages = new Vector();
    public boolean paused;
    public int shakeTime;
    public Fighter player = new Fighter();
    public Vector targets = new Vector();
    Vector missiles = new Vector();
    private Vector damages = new Vector();

    public Stage() {
        player.x = 30;
        // MainCanvas.height must be set before a Stage is built; positions are cut to short.
        player.y = (short) (MainCanvas.height - 50);
        player.hp = 500;
        player.damage = 90;
        for (int i = 0; i < 2; i++) {
            Fighter target = new Fighter();
            target.x = (short) (MainCanvas.width - 40 - i * 40);
            target.y = (short) (MainCanvas.height - 70 + i * 30);
            target.hp = 300;
            targets.addElement(target);
        }
        player.target = (Actor) targets.elementAt(0);
    }

    /** Fires a missile from x, y that homes on the target and deals damage when it arrives. */
    public static void spawn(int kind, Fighter from, Actor to, int x, int y, int damage, int element, int direction) {
        HomingMissile missile = new HomingMissile();
        missile.start(kind, x, y, direction, to);
        MainCanvas.gameState.missiles.addElement(missile);
        // damages runs parallel to missiles, with each index holding that missile's damage. Both
        // lists must be added to and removed from together.
        MainCanvas.gameState.damages.addElement(new Integer(damage));
    }

    /** A close attack hits at once. */
    public void fireProjectile(Fighter from, Actor to, int offsetX, int offsetY, int direction, int damage, int type) {
        to.hit(damage);
    }

    /** The player starts a skill: the cast animation plays and fires its triggers. */
    public void cast(SkillEffect skill, int burst) {
        player.skill = skill;
        player.actionTick = 0;
        player.anim = new AnimatedSprite(1, player.x, player.y - 40, 0);
        player.anim.setEvent(1, burst, 3);
    }

    public final void leave() {
        paused = false;
    }

    public final void tick() {
        // A skill starts only when none is running. While one runs the key stays set, so the new
        // skill casts once the current one ends.
        if (player.skill == null && MainCanvas.keys[1]) {
            MainCanvas.keys[1] = false;
            ShotEffect skill = new ShotEffect(0);
            skill.setIndex(2);
            skill.refreshDivisor();
            cast(skill, 0);
        } else if (player.skill == null && MainCanvas.keys[3]) {
            MainCanvas.keys[3] = false;
            SpreadEffect skill = new SpreadEffect(0);
            skill.setTargets(targets);
            cast(skill, 1);
        }
        super.tick();
    }

    /** One battle tick, run by the canvas while not paused: the skill, the missiles, the bursts. */
    public void update() {
        if (player.skill != null) {
            player.skill.update(player);
            // The skill is cleared once actionTick passes 15.
            if (player.actionTick > 15) {
                player.skill = null;
                player.actionTick = 0;
            }
        }
        if (player.anim != null && player.anim.finished) {
            player.anim = null;
        }
        // Walks backwards so that removing index i does not skip the next missile.
        for (int i = missiles.size() - 1; i >= 0; i--) {
            HomingMissile missile = (HomingMissile) missiles.elementAt(i);
            missile.update();
            if (missile.done) {
                // A missile that took more than 60 ticks, or has no target, is removed without
                // dealing damage.
                if (missile.target != null && missile.ticks <= 60) {
                    missile.target.hit(((Integer) damages.elementAt(i)).intValue());
                }
                missiles.removeElementAt(i);
                damages.removeElementAt(i);
            }
        }
        for (int i = EffectLayer.effects.size() - 1; i >= 0; i--) {
            Effect effect = (Effect) EffectLayer.effects.elementAt(i);
            effect.update();
            if (effect.finished) {
                EffectLayer.effects.removeElementAt(i);
            }
        }
        if (shakeTime > 0) {
            shakeTime--;
        }
    }

    public final void render(Graphics g) {
        g.setColor(0x203020);
        g.fillRect(0, 0, MainCanvas.width, MainCanvas.height);
        // While shaking, x shifts by -2 or +2, flipping every two ticks: (shakeTime & 2) * 2 - 2.
        g.translate(shakeTime > 0 ? (shakeTime & 2) * 2 - 2 : 0, 0);
        paintBody(g, player, 0x4080FF);
        for (int i = 0; i < targets.size(); i++) {
            paintBody(g, (Fighter) targets.elementAt(i), 0xFF6040);
        }
        if (player.anim != null) {
            player.anim.draw(g);
            player.anim.drawSecondary(g);
        }
        g.setColor(0xFFFF00);
        for (int i = 0; i < missiles.size(); i++) {
            HomingMissile missile = (HomingMissile) missiles.elementAt(i);
            g.fillRect(missile.posX - 2, missile.posY - 2, 5, 5);
        }
        for (int i = 0; i < EffectLayer.effects.size(); i++) {
            ((Effect) EffectLayer.effects.elementAt(i)).paint(g);
        }
        // Undoes the shake so the labels and the soft key stay in place.
        MainCanvas.resetTranslate(g);
        // The labels and soft key are drawn only when the battle is the current screen, not when
        // it lies under another.
        if (GameCanvas.screen == this) {
            Fonts.normal.drawString(g, "1: ShotEffect", 4, 4, 0);
            Fonts.normal.drawString(g, "3: SpreadEffect", 4, 18, 0);
            super.render(g);
        }
    }

    private static void paintBody(Graphics g, Actor body, int color) {
        g.setColor(color);
        // Drawn from the feet at y upward by height, with the health shown above.
        g.fillRect(body.x - 8, body.y - body.height, 16, body.height);
        Fonts.normal.drawString(g, String.valueOf(body.hp), body.x, body.y - body.height - 14, 2);
    }
}
