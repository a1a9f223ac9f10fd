/*
 * Moves a projectile toward a Monster on each update, turning at most 15 degrees per tick and
 * speeding up unless constantSpeed is set. launch sets the position, heading and starting speed,
 * and must come before update. update then steers, moves x and y, and sets dirIndex, dirX and dirY
 * from AngleTable. The missile marks itself dead when the target is null, when it is within 16 on
 * both axes, or after 60 ticks.
 */
package autoclick;

// Missile that curves toward its target.
// Steers toward the target angle in 15 degree steps and accelerates.
public final class HomingMissile
{
    static { Static.regClass(49); initSpeedTable(); }

    // Speed per sub-type, scaled by 256 on launch
    private static short[] speedTable;

    public int     x;
    private short  speed;
    public  int     dirX;
    public  int     dirY;
    private int     angle;
    private int     velX;
    private int     velY;
    public int     dirIndex = 0;
    public  boolean dead = false;
    public Monster   target;
    public boolean constantSpeed = false;

    public static void initSpeedTable() {
        // Indexed by launch's subType, so valid values are 0 to 10, plus 20, which launch maps to
        // 2. An entry of 60 gives a starting speed of 15360.
        speedTable = new short[]{ 1, 60, 8, 1, 1, 16, 60, 18, 60, 1, 1 };
    }

    // Set angle and recompute velocity components
    public final void setAngle(int angle) {
        this.angle = angle;
        this.velX = speed * MathTable.cos(angle) >> 10;
        this.velY = speed * MathTable.sin(angle) >> 10;
    }

    // Fire the missile
    public final void launch(int subType, int startX, int startY, int dir4way, Monster target) {
        x      = startX;
        y      = startY;
        this.target = target;

        // Any dir4way outside 0 to 3 keeps whatever angle the missile already had.
        switch (dir4way) {
        case 0: angle = 90;  break;
        case 1: angle = 270; break;
        case 2: angle = 180; break;
        case 3: angle = 0;   break;
        }

        if (subType == 20) subType = 2;
        speed = (short)(speedTable[subType] * 256);
        ticks = 0;
        velX = speed * MathTable.cos(angle) >> 10;
        velY = speed * MathTable.sin(angle) >> 10;
    }

    public int     y;
    int            ticks;   // ticks since launch

    // ---- UPDATE ----
    public final void update() {
        if (target == null) { dead = true; return; }

        int targetX = target.x;
        // Aims half the target's height above y.
        int targetY = target.y - (target.height >> 1);
        int dx      = targetX - x;
        int dy      = targetY - y;
        ticks++;

        // ticks counts up before this check, so the 61st update ends the flight.
        if ((MathTable.abs(dx) < 16 && MathTable.abs(dy) < 16) || ticks > 60) {
            dead = true;
            return;
        }

        // Steering below runs only when the target is within 90 degrees of the heading or more
        // than 64 units away (4096 is 64 squared).
        int targetAngle = MathTable.atan2(dx, dy);

        // Smoothly steer toward target
        if (Math.abs(targetAngle - angle) < 90 || (dx * dx + dy * dy) > 4096) {
            if (Math.abs(targetAngle - angle) < 15) {
                angle = targetAngle;
            } else if ((targetAngle - angle >= 0 && targetAngle - angle < 180) || targetAngle - angle < -180) {
                // Turns +15 when the difference is in [0, 180) or below -180, the shorter way
                // round; e.g. angle 350 and target 10 give -340, so angle becomes
                // normalizeAngle(365).
                angle = MathTable.normalizeAngle(angle + 15);
            } else {
                angle = MathTable.normalizeAngle(angle - 15);
            }
        }

        // Accelerate
        if (!this.constantSpeed && speed < 8192)
            speed += 1024;

        // Acceleration adds 1024 only while speed is below 8192, so a start of 256 reaches 8448
        // after eight updates and then stays there.
        velX = speed * MathTable.cos(angle) >> 10;
        velY = speed * MathTable.sin(angle) >> 10;
        dx = dx + velX;
        x  += (dx >> 10);
        dy = dy + velY;
        y  += (dy >> 10);

        // The direction index uses the new offsets shifted down by 10, with the y offset negated,
        // unlike the steering atan2 call.
        dirIndex = AngleTable.indexOf(MathTable.atan2(dx >> 10, -(dy >> 10)));
        dirX = AngleTable.cosTable[dirIndex];
        dirY = AngleTable.sinTable[dirIndex];
    }

    public static void clearSpeedTable() {
        speedTable = null;
    }
}
