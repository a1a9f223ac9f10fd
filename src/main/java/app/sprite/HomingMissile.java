/*
 * Steers a projectile toward a Target. initMissile sets the position, a start heading from one of
 * four directions and a speed from the static speedTable. Each update then turns the heading up to
 * 15 degrees toward the target's vertical middle, speeds up, moves, and refreshes dirIndex,
 * cosValue and sinValue from AngleTable. clears empties the table, so initMissile needs cinitclone
 * to have run since the last clears.
 */
package app.sprite;

// Projectile that turns toward its target on each update.
public final class HomingMissile {
    public int x;
    public int y;

    private int angle;

    public int dirIndex = 0;
    public Target target;

    private int stepX;
    private int stepY;

    private short speed;

    public boolean finished;

    public int cosValue;
    public int sinValue;

    int ticks;
    public boolean locked = false;

    private static short[] speedTable;

    public static void cinitclone() {
        speedTable = new short[] {1, 60, 8, 1, 1, 16, 60, 18, 60, 1, 1};
    }

    public void setAngle(int a) {
        this.angle = a;
        this.stepX = (speed * Trig.cos(angle)) >> 10;
        this.stepY = (speed * Trig.sin(angle)) >> 10;
    }

    public void initMissile(int moveType, int startX, int startY, int direction, Target tgt) {
        this.x = startX;
        this.y = startY;
        this.target = tgt;
        switch (direction) {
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
        if (moveType == 20) {
            moveType = 2;
        }
        // moveType indexes the 11-entry table (0 to 10, with 20 read as 2); an entry of 60 gives
        // speed 15360.
        speed = (short) (speedTable[moveType] * 256);
        ticks = 0;
        stepX = (speed * Trig.cos(angle)) >> 10;
        stepY = (speed * Trig.sin(angle)) >> 10;
    }

    public void update() {
        if (target == null) {
            finished = true;
            return;
        }
        int dx = target.posX - x;
        int dy = target.posY - (target.height >> 1) - y;
        ticks++;
        // Ends when within 16 units on both axes, or on the 61st update once ticks passes 60.
        if ((Trig.abs(dx) < 16 && Trig.abs(dy) < 16) || ticks > 60) {
            finished = true;
            return;
        }
        int targetAng = Trig.atan2(dx, dy);
        if (Math.abs(targetAng - angle) < 90 || (dx * dx + dy * dy) > 4096) {
            if (Math.abs(targetAng - angle) < 15) {
                angle = targetAng;
            } else {
                // Turns the shorter way: heading 350 with target 10 gives a difference of -340,
                // below -180, so the heading goes to 365 before Trig.normalize.
                if ((targetAng - angle >= 0 && targetAng - angle < 180) || (targetAng - angle < -180)) {
                    angle = Trig.normalize(angle + 15);
                } else {
                    angle = Trig.normalize(angle - 15);
                }
            }
        }
        // Unless locked, speed rises 1024 per update until it reaches 8192.
        if (!locked && speed < 8192) {
            speed += 1024;
        }
        stepX = (speed * Trig.cos(angle)) >> 10;
        stepY = (speed * Trig.sin(angle)) >> 10;
        // Each axis moves by (offset + step) >> 10; an offset of 2048 with a step of 1024 moves 3.
        dx += stepX;
        dx >>= 10;
        x += dx;
        dy += stepY;
        dy >>= 10;
        y += dy;
        // dirIndex indexes AngleTable by the heading of this tick's move, with y negated.
        dirIndex = AngleTable.toIndex(Trig.atan2(dx, -dy));
        cosValue = AngleTable.cosTable[dirIndex];
        sinValue = AngleTable.sinTable[dirIndex];
    }

    public static void clears() {
        speedTable = null;
    }

    public HomingMissile() {
        finished = false;
    }

    static {
        Static.regClass(49);
        cinitclone();
    }
}
