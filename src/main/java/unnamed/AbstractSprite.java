/*
 * Base for game sprites that move, take hits and carry effects, colliders and sprite animations.
 * Each frame update advances effects and animations, eases recoil back to zero, turns knock
 * velocity into a draw offset, and then runs the Entity update. Colliders and linked colliders are
 * kept unique by collider id, and any collider still in state 1 keeps canRemove and isFinished
 * false. Damage over time is driven by timestamps in updateDamageOverTime, which update does not
 * call. A static Random seeded at class load is shared by all sprites.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class AbstractSprite extends Entity
{
    /**
     * Set by initStatics and left null after clearStatics until initStatics runs again.
     */
    public static Random random;
    public int velocityX;
    public int velocityY;
    public int offsetX;
    public int offsetY;
    public int state;
    public int health;
    public Vector effects;
    public int spawnX;
    public int spawnY;
    public int delay;
    public int flags;
    public int age;
    /**
     * Zero at rest. startRecoil, recoilFrom, stun and knockBack make it negative, and update adds
     * recoilStep, which grows by one each frame, until recoil passes zero and is clamped back to
     * it.
     */
    public int recoil;
    public int recoilStep;
    public boolean dead;
    public byte group;
    public byte groupId;
    public short speed;
    public short width;
    public short height;
    public short radius;
    public short damage;
    public short weight;
    public byte kindByte;
    public byte tierByte;
    /**
     * Keyed by id: addCollider and addLinkedCollider never add a second entry whose id is already
     * listed.
     */
    public Vector colliders;
    public Vector linkedColliders;
    /**
     * Holds SpriteAnimation objects, unique by spriteId through addTimer and addTimerSimple, and
     * dropped by updateTimers once finished.
     */
    public Vector timers;
    public int lifeSpan;
    /**
     * Seconds left in the current damage run. Each tick subtracts dotInterval, and the run stops
     * only when this reaches exactly 0.
     */
    public short burstLeft;
    
    static {
        Static.regClass(18);
        initStatics();
    }
    
    public void start(final int state) {
        this.state = state;
        this.delay = 20;
    }
    
    /**
     * Mode 0 adds the collider only when no entry has its id. Mode 1 only restarts an existing
     * entry by zeroing its time, and never adds one. Any other mode changes nothing. Example: with
     * id 7 already listed, mode 0 returns without adding, and mode 1 resets that entry's time.
     */
    public final void addCollider(final Collider collider, final int mode) {
        for (int i = 0; i < this.colliders.size(); ++i) {
            if (((Collider)this.colliders.elementAt(i)).id == collider.id) {
                if (mode == 1) {
                    ((Collider)this.colliders.elementAt(i)).time = 0L;
                }
                return;
            }
        }
        if (mode == 0) {
            this.colliders.addElement(collider);
        }
    }
    
    public final void addLinkedCollider(final Collider collider, final int mode) {
        for (int i = 0; i < this.linkedColliders.size(); ++i) {
            if (((Collider)this.linkedColliders.elementAt(i)).id == collider.id) {
                if (mode == 1) {
                    ((Collider)this.linkedColliders.elementAt(i)).time = 0L;
                }
                return;
            }
        }
        if (mode == 0) {
            this.linkedColliders.addElement(collider);
        }
    }
    
    public AbstractSprite() {
        this.effects = new Vector();
        this.dead = false;
        this.groupId = -1;
        this.colliders = new Vector();
        this.linkedColliders = new Vector();
        this.timers = new Vector();
        // 36 matches the value updateDamageOverTime restores whenever a damage run ends.
        this.burstLeft = 36;
    }
    
    public final void setHealth(final int health) {
        this.health = health;
    }
    
    /**
     * Updates the colliders and then the linked colliders, removing each one that reports
     * isFinished right after its update.
     */
    public final void updateColliders() {
        if (this.colliders != null) {
            for (int i = 0; i < this.colliders.size(); ++i) {
                final Collider collider;
                (collider = (Collider)this.colliders.elementAt(i)).update();
                if (collider.isFinished()) {
                    this.colliders.removeElementAt(i);
                }
            }
        }
        if (this.linkedColliders != null) {
            for (int j = 0; j < this.linkedColliders.size(); ++j) {
                final Collider collider;
                (collider = (Collider)this.linkedColliders.elementAt(j)).update();
                if (collider.isFinished()) {
                    this.linkedColliders.removeElementAt(j);
                }
            }
        }
    }
    
    /**
     * Empty hook. updateDamageOverTime passes its clamped push here, and subclasses may override
     * it to react.
     */
    public void applyVelocity(final int pushX, final int pushY) {
    }
    
    // damage over time: every dotInterval seconds health drops by dotDamage
    public void updateDamageOverTime() {
        // A pending reset ends the effect at once: health is zeroed, all damage-over-time state is
        // cleared, and the sprite is pushed away from point (5, 5).
        if (this.dotReset) {
            this.health = 0;
            this.dotReset = false;
            this.dotInterval = 0;
            this.lastDotTime = 0L;
            this.burstLeft = 36;
            this.dotDamage = 0;
            // Shift binds looser than minus, so this is (posX - 5) * 2. Example: posX 30 and posY
            // 5 give (50, 0), which is halved to (25, 0), then (12, 0), then (6, 0).
            int pushX = this.posX - 5 << 1;
            int pushY = this.posY - 5 << 1;
            // halve the push until both parts lie within -10..10
            while (pushX > 10 || pushY > 10 || pushX < -10 || pushY < -10) {
                pushX >>= 1;
                pushY >>= 1;
            }
            this.applyVelocity(pushX, pushY);
        }
        else {
            // A zero interval means no run is active. Example: with interval 3, a tick fires once
            // 3000 ms have passed since the last one.
            if (System.currentTimeMillis() - this.lastDotTime >= this.dotInterval * 1000 & this.dotInterval > 0) {
                this.health -= this.dotDamage;
                this.burstLeft -= this.dotInterval;
                this.lastDotTime = System.currentTimeMillis();
                // Example: interval 3 starting from 36 ends the run after 12 ticks. Ending the run
                // leaves health untouched.
                if (this.burstLeft == 0) {
                    this.dotInterval = 0;
                    this.burstLeft = 36;
                }
                // Damage over time never kills: health is floored at 1 and the whole run is
                // cancelled.
                if (this.health <= 0) {
                    this.health = 1;
                    this.dotDamage = 0;
                    this.dotInterval = 0;
                    this.burstLeft = 36;
                }
            }
        }
    }
    
    /**
     * Advances each effect once. No effect is removed from the list here.
     */
    public final void updateEffects() {
        if (this.effects.size() > 0) {
            for (int i = 0; i < this.effects.size(); ++i) {
                final Effect e;
                (e = (Effect)this.effects.elementAt(i)).update();
            }
        }
    }
    
    /**
     * Effects and animations advance before movement, and Entity.update runs last, after the
     * offset has changed.
     */
    public void update() {
        this.updateEffects();
        this.updateTimers();
        // Example from startRecoil (-3, step -5): recoil goes -8, -12, -15, -17, -18, -18, -17,
        // -15, -12, -8, -3, then 3, which is clamped to 0, twelve frames in all.
        if (this.recoil < 0) {
            this.recoil += this.recoilStep;
            ++this.recoilStep;
            if (this.recoil > 0) {
                this.recoil = 0;
            }
        }
        // Velocity is added to the offset first and then steps one unit toward zero on each axis.
        // Example: velocity 3 adds 3, 2 and 1 to the offset over three frames.
        this.offsetX += this.velocityX;
        this.offsetY += this.velocityY;
        if (this.velocityX > 0) {
            --this.velocityX;
        }
        if (this.velocityX < 0) {
            ++this.velocityX;
        }
        if (this.velocityY > 0) {
            --this.velocityY;
        }
        if (this.velocityY < 0) {
            ++this.velocityY;
        }
        // Once both velocities are zero, the offset settles. Positive values halve each frame, so
        // 12 goes to 6, 3, 1 and then 0. Any value of 1 or less, negatives included, snaps
        // straight to 0.
        if (this.velocityX == 0 && this.velocityY == 0) {
            if (this.offsetX > 1) {
                this.offsetX >>= 1;
            }
            else {
                this.offsetX = 0;
            }
            if (this.offsetY > 1) {
                this.offsetY >>= 1;
            }
            else {
                this.offsetY = 0;
            }
        }
        super.update();
    }
    
    /**
     * Draws effects only. drawTimers and drawTimersBelow are not called here.
     */
    public void render(final Graphics graphics) {
        this.renderEffects(graphics);
    }
    
    public final void renderEffects(final Graphics graphics) {
        if (this.effects.size() > 0) {
            for (int i = 0; i < this.effects.size(); ++i) {
                final Effect e;
                (e = (Effect)this.effects.elementAt(i)).paint(graphics);
            }
        }
    }
    
    /**
     * The deepest recoil preset. See the trace in update for how it returns to 0.
     */
    public void startRecoil() {
        this.recoil = -3;
        this.recoilStep = -5;
    }
    
    public void recoilFrom(final Entity entity) {
        this.recoil = -3;
        this.recoilStep = -3;
        // Twice the position difference, pointing away from entity. Example: a difference of 7
        // gives 14, which the loop halves to 7 and then 3. Both axes halve together.
        this.velocityX = (short)(this.posX - entity.posX << 1);
        this.velocityY = (short)(this.posY - entity.posY << 1);
        while (this.velocityX > 4 || this.velocityY > 4 || this.velocityX < -4 || this.velocityY < -4) {
            this.velocityX >>= 1;
            this.velocityY >>= 1;
        }
    }
    
    /**
     * False while any collider or linked collider is in state 1. Otherwise true only when the
     * sprite is neither dead nor blocked.
     */
    public final boolean canRemove() {
        if (this.colliders != null) {
            for (int i = 0; i < this.colliders.size(); ++i) {
                final Collider collider;
                if ((collider = (Collider)this.colliders.elementAt(i)).state == 1) {
                    return false;
                }
            }
        }
        if (this.linkedColliders != null) {
            for (int j = 0; j < this.linkedColliders.size(); ++j) {
                final Collider collider;
                if ((collider = (Collider)this.linkedColliders.elementAt(j)).state == 1) {
                    return false;
                }
            }
        }
        return !this.dead & !this.blocked;
    }
    
    /**
     * Same checks and the same result as canRemove.
     */
    public final boolean isFinished() {
        if (this.colliders != null) {
            for (int i = 0; i < this.colliders.size(); ++i) {
                final Collider collider;
                if ((collider = (Collider)this.colliders.elementAt(i)).state == 1) {
                    return false;
                }
            }
        }
        if (this.linkedColliders != null) {
            for (int j = 0; j < this.linkedColliders.size(); ++j) {
                final Collider collider;
                if ((collider = (Collider)this.linkedColliders.elementAt(j)).state == 1) {
                    return false;
                }
            }
        }
        return !this.dead & !this.blocked;
    }
    
    /**
     * Advances each animation and removes it once its finished flag is set. Null entries are left
     * in place.
     */
    public final void updateTimers() {
        final int size;
        if ((size = this.timers.size()) > 0) {
            for (int i = 0; i < this.timers.size(); ++i) {
                final SpriteAnimation spriteAnimation;
                if ((spriteAnimation = (SpriteAnimation)this.timers.elementAt(i)) != null) {
                    spriteAnimation.advance();
                    if (spriteAnimation.finished) {
                        this.timers.removeElement(spriteAnimation);
                    }
                }
            }
        }
    }
    
    /**
     * Paints the main group of each animation. The size is read once before the loop, so the list
     * must not change while painting.
     */
    public final void drawTimers(final Graphics graphics, final int x, int y, final boolean addLayer) {
        final int size;
        if ((size = this.timers.size()) > 0) {
            for (int i = 0; i < size; ++i) {
                final SpriteAnimation spriteAnimation;
                if ((spriteAnimation = (SpriteAnimation)this.timers.elementAt(i)) != null) {
                    // When addLayer is set, each animation's layer is added to the y position.
                    spriteAnimation.paintGroup(graphics, x, y + (addLayer ? spriteAnimation.layer : ((byte)0)));
                }
            }
        }
    }
    
    /**
     * Same as drawTimers, but paints each animation's secondary group.
     */
    public final void drawTimersBelow(final Graphics graphics, final int x, int y, final boolean addLayer) {
        final int size;
        if ((size = this.timers.size()) > 0) {
            for (int i = 0; i < size; ++i) {
                final SpriteAnimation spriteAnimation;
                if ((spriteAnimation = (SpriteAnimation)this.timers.elementAt(i)) != null) {
                    spriteAnimation.paintSecondaryGroup(graphics, x, y + (addLayer ? spriteAnimation.layer : ((byte)0)));
                }
            }
        }
    }
    
    /**
     * If an animation with the same spriteId exists, only its deadline is replaced and it keeps
     * its other settings. Otherwise a new animation is built with these flags and this layer, and
     * its delay is set in seconds.
     */
    public final void addTimer(final int spriteId, final int x, final int y, final long deadline, final boolean unusedFlag, final boolean mirrored, final boolean extraFlag, final int extraValue, final byte delaySeconds, final byte layer) {
        final int size;
        if ((size = this.timers.size()) > 0) {
            for (int i = 0; i < size; ++i) {
                final SpriteAnimation spriteAnimation;
                if ((spriteAnimation = (SpriteAnimation)this.timers.elementAt(i)) != null && spriteAnimation.spriteId == spriteId) {
                    spriteAnimation.deadline = deadline;
                    return;
                }
            }
        }
        final SpriteAnimation spriteAnimation;
        (spriteAnimation = new SpriteAnimation(spriteId, deadline, unusedFlag, mirrored, extraFlag, 0, layer)).setDelaySeconds(delaySeconds);
        this.timers.addElement(spriteAnimation);
    }
    
    /**
     * Same reuse rule as addTimer, but a new animation is built from the sprite id, position and
     * deadline only.
     */
    public final void addTimerSimple(final int spriteId, final int x, final int y, final long deadline) {
        final int size;
        if ((size = this.timers.size()) > 0) {
            for (int i = 0; i < size; ++i) {
                final SpriteAnimation spriteAnimation;
                if ((spriteAnimation = (SpriteAnimation)this.timers.elementAt(i)) != null && spriteAnimation.spriteId == spriteId) {
                    spriteAnimation.deadline = deadline;
                    return;
                }
            }
        }
        final SpriteAnimation spriteAnimation = new SpriteAnimation(spriteId, x, y, deadline);
        this.timers.addElement(spriteAnimation);
    }
    
    /**
     * True unless some animation has its mirrored flag set. An empty list gives true.
     */
    public final boolean hasNoActiveTimers() {
        for (int i = 0; i < this.timers.size(); ++i) {
            final SpriteAnimation spriteAnimation;
            if ((spriteAnimation = (SpriteAnimation)this.timers.elementAt(i)) != null && spriteAnimation.mirrored) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Recoil preset: -4 with step -4 bottoms out at -14 and is back to 0 after 10 frames.
     */
    public final void stun() {
        this.recoil = -4;
        this.recoilStep = -4;
    }
    
    /**
     * The lightest preset, bottoming out at -5. A sprite with health 0 or less dies here through
     * die().
     */
    public final void knockBack() {
        this.recoil = -2;
        this.recoilStep = -2;
        if (this.health <= 0) {
            this.die();
        }
    }
    
    /**
     * Overridable, and unlike getTier it does not read its byte field.
     */
    public byte getKind() {
        return 0;
    }
    
    public final byte getTier() {
        return this.tierByte;
    }
    
    public final short getWeight() {
        return this.weight;
    }
    
    public final short getDamage() {
        return this.damage;
    }
    
    public static void initStatics() {
        AbstractSprite.random = new Random(System.currentTimeMillis());
    }
    
    /**
     * Drops the shared Random. initStatics must run again before random is used.
     */
    public static void clearStatics() {
        AbstractSprite.random = null;
    }
}
