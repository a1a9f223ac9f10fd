/*
 * Steers a projectile toward a Target. launch() sets the position, takes a starting heading from
 * the facing and a speed from speedTable; each update() then turns the heading up to 15 degrees
 * toward the target, accelerates and moves the position. Flight ends with done set when the target
 * is null, when it is within 16 units on both axes, or after 60 updates. After each move,
 * direction, dirX and dirY are refreshed from AngleTable.
 */
package game6;

public final class HomingProjectile {
    private int heading;
    private int dx;
    private int dy;
    private short speed;
    public int posX;
    public int posY;
    public int direction = 0;
    public Target target;
    int age;
    public boolean fixedSpeed = false;
    public int dirX;
    public int dirY;
    private static short[] speedTable;
    public boolean done = false;

    public static void cinitclone() {
        // Indexed by projectile type in launch(); its 11 entries make types 0 to 10 valid, and
        // type 20 is mapped to 2 first.
        speedTable = new short[]{1, 60, 8, 1, 1, 16, 60, 18, 60, 1, 1};
    }

    /**
     * Recomputes dx and dy from the current speed, as launch() and update() do.
     */
    public final void setHeading(int angle) {
        heading = angle;
        dx = speed * FixedMath.cos(angle) >> 10;
        dy = speed * FixedMath.sin(angle) >> 10;
    }

    public final void launch(int projectileType, int posX, int posY, int facing, Target target) {
        this.posX = posX;
        this.posY = posY;
        this.target = target;

        // Facings 0 to 3 give headings 90, 270, 180 and 0; any other value keeps the previous
        // heading.
        switch (facing) {
            case 0:
                heading = 90;
                break;

            case 1:
                heading = 270;
                break;

            case 2:
                heading = 180;
                break;

            case 3:
                heading = 0;
        }

        if (projectileType == 20) {
            projectileType = 2;
        }

        // Speed is the table value times 256: type 1 gives 15360 and type 0 gives 256.
        speed = (short)(speedTable[projectileType] * 256);
        age = 0;
        dx = speed * FixedMath.cos(heading) >> 10;
        dy = speed * FixedMath.sin(heading) >> 10;
    }

    public final void update() {
        if (target == null) {
            done = true;
        } else {
            int rx = target.x - posX;
            // Aims at half the target height above target.y.
            int ry = target.y - (target.targetHeight >> 1) - posY;
            age++;

            if ((FixedMath.abs(rx) < 16 && FixedMath.abs(ry) < 16) || age > 60) {
                done = true;
            } else {
                int targetAngle = FixedMath.atan2(rx, ry);

                // Turn towards the target by at most 15 degrees per step
                if (Math.abs(targetAngle - heading) < 90 || rx * rx + ry * ry > 4096) {
                    if (Math.abs(targetAngle - heading) < 15) {
                        heading = targetAngle;
                    } else if ((targetAngle - heading >= 0 && targetAngle - heading < 180) || targetAngle - heading < -180) {
                        heading = FixedMath.wrap(heading + 15);
                    } else {
                        heading = FixedMath.wrap(heading - 15);
                    }
                }

                // Speeds below 8192 grow by 1024 per update unless fixedSpeed is set. Type 0 starts
                // at 256 and stops at 8448.
                if (!fixedSpeed && speed < 8192) {
                    speed += 1024;
                }

                dx = speed * FixedMath.cos(heading) >> 10;
                dy = speed * FixedMath.sin(heading) >> 10;
                // Each step adds the offset to the target to the velocity before shifting right by
                // 10, so it grows with distance as well as with speed.
                int stepX = (rx + dx) >> 10;
                posX += stepX;
                int stepY = (ry + dy) >> 10;
                posY += stepY;
                // The facing index comes from the step actually taken, with the Y component
                // negated.
                direction = AngleTable.indexOf(FixedMath.atan2(stepX, -stepY));
                dirX = AngleTable.cosTable[direction];
                dirY = AngleTable.sinTable[direction];
            }
        }
    }

    public static void clears() {
        speedTable = null;
    }

    static {
        Static.regClass(49);
        cinitclone();
    }
}
