package app.game5;

import java.util.Vector;

/**
 * Drives a skill animation that, at action frame 10, deals the sprite's damage to each entity in
 * the targets vector, or to sprite.target alone when that vector is empty. From frame 13 on, every
 * step also adds extra hits scattered around a point 20 pixels above each of those targets. A
 * sprite with hp 0 ends the step right after the base step, before the frame advances or any hit
 * is made.
 */
public final class SplashSkill extends Skill {
    private Vector targets;

    public SplashSkill(int unused) {
        this.targets = new Vector();
    }

    /**
     * Both setters store the caller's Vector itself, so changes the caller makes to it later show
     * up in the next step.
     */
    public final void setTargets(Vector targets) {
        this.targets = targets;
    }

    public final void replaceTargets(Vector targets) {
        this.targets = targets;
    }

    public final void step(Sprite sprite) {
        super.step(sprite);

        if (sprite.hp == 0) {
            return;
        }

        advanceFrame(sprite);

        // Phát hiện trúng đòn tại frame đã chỉ định
        if (sprite.actionFrame == 10) {
            if (this.targets.size() > 0) {
                // Mỗi target nhận damage
                for (int i = 0; i < this.targets.size(); i++) {
                    Entity target = (Entity) this.targets.elementAt(i);
                    GameData.addHit(0, sprite, (Target) target, sprite.x, sprite.y - 15, sprite.damage, sprite.damageType, 1);
                }
            } else {
                GameData.addHit(0, sprite, sprite.target, sprite.x, sprite.y - 15, sprite.damage, sprite.damageType, 1);
            }
        }

        // Sinh hiệu ứng splash sau khi hit
        if (sprite.actionFrame >= 13) {
            if (this.targets.size() > 0) {
                for (int i = 0; i < this.targets.size(); i++) {
                    Entity target = (Entity) this.targets.elementAt(i);
                    spawnSplashes(sprite, target);
                }
            } else {
                spawnSplashes(sprite, sprite.target);
            }
        }

        sprite.actionFrame++;
    }

    private static void spawnSplashes(Sprite sprite, Entity target) {
        short explodeX = target.x;
        int explodeY = target.y - 20;
        int splashCount = DrawUtil.nextInt(3) + 1;

        for (int i = 0; i < splashCount; i++) {
            int speed = DrawUtil.nextInt(50) + 50;
            // Offsets are fixed point: the product is shifted right 10 bits, so a speed of 64
            // times a table value of 512 gives 32 pixels, and sy is negated so the offset points
            // upward on screen.
            int sx = speed * MathTable.cos(i * 30) >> 10;
            int sy = -(speed * MathTable.sin(i * 30)) >> 10;
            GameData.addHit(0, sprite, (Target) target, explodeX + sx, explodeY + sy,
                    sprite.damage, sprite.damageType, DrawUtil.nextInt(2));
        }
    }

    public final void onMessage(Message msg) {}
}
