package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The game state and the battle view: a player and its targets (4/6 pick one). Key 1 fires a
 * homing missile, keys 3 and 7 cast the hit animation whose trigger spawns a spark (mode 1) or
 * debris (mode 0) burst and whose event frame deals the damage, key 9 puts a status animation and
 * damage over time on the target. Also the owner of the popup menu and the message helpers.
 */
public final class Game extends Screen {
    /** The canvas, which shows the popup menus. */
    public static GameMain canvas;
    /**
     * Once set, the hit lands on the tick it equals 20, then it counts down to 0. The field is
     * outlined while it is above 0.
     */
    public int eventTimer;
    /** The clan menu, as the clan pages see it. */
    public ClanMenu clanMenu;
    /**
     * Reads GameMain.height, so the canvas must have set the screen size before a Game is built.
     */
    public AbstractSprite player = fighter(30, GameMain.height - 40, 500);
    public Vector targets = new Vector();
    public AbstractSprite target;
    public Vector missiles = new Vector();
    public SpriteAnimation anim;
    /**
     * Fixed at cast time, so switching targets during the animation does not move its hit.
     */
    private AbstractSprite animTarget;
    public TextSprite sign = new TextSprite();

    /** A fighter of the battle; it is dead once knocked back with no health left. */
    static final class Fighter extends AbstractSprite {
        public void die() {
            dead = true;
        }
    }

    private static AbstractSprite fighter(int x, int y, int health) {
        AbstractSprite fighter = new Fighter();
        fighter.posX = x;
        fighter.posY = y;
        fighter.height = 30;
        fighter.setHealth(health);
        return fighter;
    }

    public Game() {
        player.damage = 60;
        for (int i = 0; i < 2; i++) {
            // Two targets stepped left and down. With width 240 and height 320 they stand at
            // 200,260 and 160,285.
            targets.addElement(fighter(GameMain.width - 40 - i * 40, GameMain.height - 60 + i * 25, 300));
        }
        // The list always holds two fighters here, so element 0 exists.
        target = (AbstractSprite) targets.elementAt(0);
        sign.posX = GameMain.centerX;
        sign.posY = 80;
        sign.elevation = 4;
        clanMenu = new ClanMenu(this);
        closeButton = backButton();
    }

    public static void showMessage(String text, boolean fixedWidth) {
        MessageDialog dialog = new MessageDialog();
        // The dialog's own listener closes it. The text panel is hidden, so the message shows no
        // input field.
        dialog.open(text, new CloseDialogListener(dialog), 0, 0, fixedWidth);
        dialog.panel.visible = false;
        GameMain.showDialog(dialog);
    }

    public static void showError(String text) {
        showMessage(text, false);
    }

    /** A hit: health drops by the damage, the target recoils away from the player and is knocked back. */
    void hit(AbstractSprite to, int damage) {
        // Health is not clamped and may go below zero.
        to.health -= damage;
        to.recoilFrom(player);
        to.knockBack();
    }

    private void cast(int burstType) {
        animTarget = target;
        // The animation plays at the target's position when the cast starts.
        anim = new SpriteAnimation(1, target.posX, target.posY, 0);
        // Key 3 passes 0 (debris), key 7 passes 1 (sparks).
        anim.setTriggers(1, burstType, 3);
    }

    public final void tick() {
        boolean[] keys = GameMain.keyState;
        // Only one action per tick, in this priority: target switch, missile, cast, poison.
        if (keys[4] || keys[6]) {
            // Cycles with wraparound. With 2 targets, index 1 goes back to 0.
            target = (AbstractSprite) targets.elementAt((targets.indexOf(target) + 1) % targets.size());
        } else if (keys[1]) {
            HomingMissile missile = new HomingMissile();
            missile.launch(2, player.posX, player.posY - 15, 3, target);
            missiles.addElement(missile);
        } else if (anim == null && (keys[3] || keys[7])) {
            cast(keys[3] ? 0 : 1);
        } else if (keys[9]) {
            // The status animation runs until 3000 ms after the press.
            target.addTimer(1, 0, 0, System.currentTimeMillis() + 3000, false, false, false, 0, (byte) 0, (byte) 4);
            target.stun();
            // Integer division, so it is a third of the player's damage, rounded down.
            target.dotDamage = player.getDamage() / 3;
            target.dotInterval = 3;
        }
        // Cleared after handling, so each press acts once. Keys 2, 5, 8 and the soft keys are left
        // for super.tick.
        keys[1] = keys[3] = keys[4] = keys[6] = keys[7] = keys[9] = false;
        // The battle steps before the base screen handles its buttons.
        step();
        super.tick();
    }

    /** One battle tick: the fighters, the animation's event, the missiles and the bursts. */
    public void step() {
        // Checked before the decrement, so the hit fires exactly once as the timer passes 20. A
        // value set below 20 never hits.
        if (eventTimer == 20) {
            hit(animTarget, player.getDamage());
        }
        if (eventTimer > 0) {
            eventTimer--;
        }
        player.update();
        // Each fighter moves first, then takes its damage over time.
        for (int i = 0; i < targets.size(); i++) {
            AbstractSprite fighter = (AbstractSprite) targets.elementAt(i);
            fighter.update();
            fighter.updateDamageOverTime();
        }
        if (anim != null) {
            anim.update();
            // Dropping the finished animation lets the next cast start.
            if (anim.finished) {
                anim = null;
            }
        }
        // Walked backwards so removeElementAt does not skip the next missile.
        for (int i = missiles.size() - 1; i >= 0; i--) {
            HomingMissile missile = (HomingMissile) missiles.elementAt(i);
            missile.update();
            if (missile.done) {
                // A missile hits only if it still has a target and is at most 60 ticks old. Older
                // ones vanish without damage.
                if (missile.target != null && missile.age <= 60) {
                    hit(missile.target, player.getDamage());
                }
                missiles.removeElementAt(i);
            }
        }
        // Backwards for the same reason as the missiles.
        for (int i = EffectManager.particles.size() - 1; i >= 0; i--) {
            Effect effect = (Effect) EffectManager.particles.elementAt(i);
            effect.update();
            if (effect.finished) {
                EffectManager.particles.removeElementAt(i);
            }
        }
    }

    public void paint(Graphics g) {
        g.setColor(0x203020);
        g.fillRect(0, 0, GameMain.width, GameMain.height);
        sign.paint(g);
        // The label is drawn 2 px below the sign and only while the sign is visible.
        if (sign.isVisible()) {
            TextRenderer.font.drawString(g, sign.getLabel(), sign.posX, sign.posY + 2, 2);
        }
        paintFighter(g, player, 0x4080FF);
        for (int i = 0; i < targets.size(); i++) {
            AbstractSprite fighter = (AbstractSprite) targets.elementAt(i);
            paintFighter(g, fighter, fighter == target ? 0xFF6040 : 0xC08060);
        }
        // Secondary cells go first so the primary cells end up on top.
        if (anim != null) {
            anim.paintSecondary(g);
            anim.paintPrimary(g);
        }
        g.setColor(0xFFFF00);
        for (int i = 0; i < missiles.size(); i++) {
            HomingMissile missile = (HomingMissile) missiles.elementAt(i);
            // A 5x5 square centred on the missile's point.
            g.fillRect(missile.x - 2, missile.y - 2, 5, 5);
        }
        for (int i = 0; i < EffectManager.particles.size(); i++) {
            ((Effect) EffectManager.particles.elementAt(i)).paint(g);
        }
        // A frame outline marks the ticks while the event timer is counting.
        if (eventTimer > 0) {
            g.drawRect(0, 0, GameMain.width - 1, GameMain.height - 1);
        }
        TextRenderer.font.drawString(g, "1 t\u00ean l\u1eeda 3/7 ph\u00e9p 9 \u0111\u1ed9c", 4, 4, 0);
        // Drawn last so the screen's buttons sit over the field.
        super.paint(g);
    }

    /** A fighter, raised by its recoil and pushed by its offset, between its status animations. */
    private static void paintFighter(Graphics g, AbstractSprite fighter, int color) {
        // Recoil only shifts the drawn position; posX and posY stay put.
        int x = fighter.posX + fighter.offsetX;
        int y = fighter.posY + fighter.offsetY + fighter.recoil;
        // Status animations are drawn below the body first, then above it, so their order sets the
        // layering.
        fighter.drawTimersBelow(g, x, y, true);
        // Dead fighters stay on the field, drawn grey.
        g.setColor(fighter.dead ? 0x808080 : color);
        g.fillRect(x - 8, y - fighter.height, 16, fighter.height);
        // The health number sits 14 px above the top of the box.
        TextRenderer.font.drawString(g, String.valueOf(fighter.health), x, y - fighter.height - 14, 2);
        fighter.drawTimers(g, x, y, true);
        fighter.renderEffects(g);
    }
}
