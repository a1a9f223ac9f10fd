/*
 * Steers a shot at a target Actor in integer fixed-point steps. launch sets the position, starting
 * angle and speed, and update then runs once per tick. Each update aims at the target's posY minus
 * half its height, turns up to 15 degrees, speeds up unless fixedSpeed is set, and moves. finished
 * turns true when the target is null, when both offsets fall under 16, or when ageTicks passes 60.
 * dirIndex, dirCos and dirSin give the facing of the last step from AngleTable, and cinitclone
 * must fill speedTable before launch.
 */
package app.sprite2;

public final class HomingShot {

    public int x;
    public int y;
    public int dirIndex = 0;
    public Actor target;
    int ageTicks;
    public boolean fixedSpeed = false;
    public int dirCos;
    public int dirSin;
    private int angle;
    private int dx;
    private int dy;
    private short speed;
    /**
     * Base speeds by shot type. launch multiplies the entry by 256, so type 1 (60) gives 15360,
     * which still fits the short field.
     */
    private static short[] speedTable;
    public boolean finished = false;
    static {
        Static.regClass(49);
        HomingShot.cinitclone();
    }
    public static void cinitclone() {
        speedTable = new short[]{1, 60, 8, 1, 1, 16, 60, 18, 60, 1, 1};
    }
    public final void setAngle(int angle) {
        this.angle = angle;
        dx = speed * Trig.cos(angle) >> 10;
        dy = speed * Trig.sin(angle) >> 10;
    }
    public final void launch(int type, int x, int y, int dir, Actor target) {
        this.x = x;
        this.y = y;
        this.target = target;
        switch (dir) {
            case 0:
                angle = 90;
                break;
            case 1:
                angle = 270;
                break;
            case 2:
                angle = 180;
                break;
            case 3:
                angle = 0;
                break;
        }
        // Type 20 uses the entry for type 2. Any other type must be 0 to 10, or the table read
        // throws.
        if (type == 20) {
            type = 2;
        }
        speed = (short) (256 * speedTable[type]);
        ageTicks = 0;
        dx = speed * Trig.cos(angle) >> 10;
        dy = speed * Trig.sin(angle) >> 10;
    }
    public final void update() {
        if (target == null) {
            finished = true;
            return;
        }
        int dxTarget = target.posX - x;
        int dyTarget = target.posY - (target.height >> 1) - y;
        ageTicks++;
        if ((Trig.abs(dxTarget) < 16 && Trig.abs(dyTarget) < 16) || ageTicks > 60) {
            finished = true;
            return;
        }
        int angleToTarget = Trig.atan2(dxTarget, dyTarget);
        // turn toward the target by at most 15 degrees per tick
        if (Math.abs(angleToTarget - angle) < 90 || dxTarget * dxTarget + dyTarget * dyTarget > 4096) {
            if (Math.abs(angleToTarget - angle) < 15) {
                angle = angleToTarget;
            } else if ((angleToTarget - angle >= 0 && angleToTarget - angle < 180) || (angleToTarget - angle < -180)) {
                angle = Trig.normalize(angle + 15);
            } else {
                angle = Trig.normalize(angle - 15);
            }
        }
        // While fixedSpeed is false, speed rises by 1024 per tick until it reaches 8192 or more.
        if (!fixedSpeed && speed < 8192) {
            speed += 1024;
        }
        dx = speed * Trig.cos(angle) >> 10;
        dy = speed * Trig.sin(angle) >> 10;
        // The step blends the offset to the target with the velocity and then shifts out 10 bits.
        // A dxTarget of 100 with a dx of 2048 gives 2148 >> 10 = 2. The shift rounds down, so -1
        // gives -1.
        int sumX = dxTarget + dx;
        int stepX = sumX >> 10;
        x += stepX;
        int sumY = dyTarget + dy;
        int stepY = sumY >> 10;
        y += stepY;
        dirIndex = AngleTable.indexFor(Trig.atan2(stepX, -stepY));
        dirCos = AngleTable.cosTable[dirIndex];
        dirSin = AngleTable.sinTable[dirIndex];
    }
    public static void clears() {
        speedTable = null;
    }
}
