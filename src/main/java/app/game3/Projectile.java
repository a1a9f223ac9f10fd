/*
 * Moves from a start point toward an Actor, turning at most 15 degrees per update and speeding up
 * until its speed reaches 8192. init sets the position, the heading and a starting speed from the
 * kind. update steers, moves and picks a rotation frame until dead is set.
 */
package app.game3;

/**
 * Projectile that steers toward its target.
 */
public final class Projectile {
    private int angle;
    private int dx;
    private int dy;
    private short speed;
    public int x;
    public int y;
    public int frame = 0;
    public Actor target;
    int age;
    public boolean constantSpeed = false;
    public int sinValue;
    public int cosValue;
    /**
     * Speed factors indexed by kind; init multiplies them by 256, so kind 2 starts at 2048 and
     * kind 1 at 15360.
     */
    private static short[] speeds;
    public boolean dead = false;

    static {
        Static.regClass(49);
        cinitclone();
    }

    public static void cinitclone() {
        speeds = new short[] {1, 60, 8, 1, 1, 16, 60, 18, 60, 1, 1};
    }

    public final void setAngle(int angle) {
        this.angle = angle;
        this.dx = this.speed * MathUtil.cos(this.angle) >> 10;
        this.dy = this.speed * MathUtil.sin(this.angle) >> 10;
    }

    /**
     * kind must be 0 to 10, or 20, which uses kind 2's speed. dir 0 to 3 picks 90, 270, 180 or 0
     * degrees, and any other dir keeps the previous angle.
     */
    public final void init(int kind, int x, int y, int dir, Actor target) {
        this.x = x;
        this.y = y;
        this.target = target;
        
        switch (dir) {
            case 0:
                this.angle = 90;
                break;
            case 1:
                this.angle = 270;
                break;
            case 2:
                this.angle = 180;
                break;
            case 3:
                this.angle = 0;
                break;
        }

        if (kind == 20) {
            kind = 2;
        }

        this.speed = (short) (256 * speeds[kind]);
        this.age = 0;
        this.dx = this.speed * MathUtil.cos(this.angle) >> 10;
        this.dy = this.speed * MathUtil.sin(this.angle) >> 10;
    }

    public final void update() {
        if (this.target == null) {
            this.dead = true;
            return;
        }

        int deltaX = this.target.posX - this.x;
        // Aims at posY minus half the target's height.
        int deltaY = this.target.posY - (this.target.height >> 1) - this.y;
        ++this.age;

        // Stop when close to the target or too old
        if ((MathUtil.abs(deltaX) < 16 && MathUtil.abs(deltaY) < 16) || this.age > 60) {
            this.dead = true;
            return;
        }

        int targetAngle = MathUtil.atan2(deltaX, deltaY);
        int currentAngle = this.angle;
        
        // Turns only when the target is within 90 degrees of the heading or more than 64 units
        // away (4096 is 64 squared). Within 15 degrees it snaps to the target angle, otherwise it
        // turns 15 degrees.
        if (Math.abs(-currentAngle + targetAngle) < 90 || deltaX * deltaX + deltaY * deltaY > 4096) {
            if (Math.abs(targetAngle - currentAngle) < 15) {
                this.angle = targetAngle;
            } else if ((targetAngle - currentAngle < 0 || targetAngle - currentAngle >= 180) && targetAngle - currentAngle >= -180) {
                this.angle = MathUtil.normalize(this.angle - 15);
            } else {
                this.angle = MathUtil.normalize(this.angle + 15);
            }
        }

        // Accelerate up to the speed cap
        if (!this.constantSpeed && this.speed < 8192) {
            // From 2048 this takes six updates to reach 8192; starting speeds of 8192 or more are
            // left unchanged.
            this.speed += 1024;
        }

        this.dx = this.speed * MathUtil.cos(this.angle) >> 10;
        this.dy = this.speed * MathUtil.sin(this.angle) >> 10;
        
        // Apply velocity
        int stepX = (deltaX + this.dx) >> 10;
        this.x += stepX;
        int stepY = (deltaY + this.dy) >> 10;
        this.y += stepY;
        
        // Update rotation frame
        this.frame = AngleTable.toIndex(MathUtil.atan2(stepX, -stepY));
        this.cosValue = AngleTable.cosTable[this.frame];
        this.sinValue = AngleTable.sinTable[this.frame];
    }

    public static void clears() {
        speeds = null;
    }
}
