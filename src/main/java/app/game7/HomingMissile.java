/*
 * Steers a projectile toward a Target one tick at a time using fixed-point velocity. launch sets
 * the position, a starting angle from one of four fire directions and a speed taken from the
 * static speeds table; each update then re-aims by up to 15 degrees, speeds up, moves, and derives
 * direction, cos and sin from AngleTable. done is set when the target is null, when it is within
 * 16 on both axes, or after 60 ticks.
 */
package app.game7;

public final class HomingMissile {

    public int x;
    public int y;
    public int direction;
    private static short[] speeds;
    public int cos;
    public int sin;
    private int angle;
    private short speed;
    private int dx;
    private int dy;
    public Target target;
    public boolean done;
    int age;
    public boolean homing;

    static {
        Static.regClass(49);
        cinitclone();
    }

    public static void cinitclone() {
        speeds = (new short[] {
                1,
                60,
                8,
                1,
                1,
                16,
                60,
                18,
                60,
                1,
                1
        });
    }

    public HomingMissile() {
        direction = 0;
        done = false;
        homing = false;
    }

    public final void setAngle(int angle) {
        this.angle = angle;
        // Velocity components are the speed scaled by MathUtil's cos and sin of the angle, shifted
        // right by 10 bits.
        dx = speed * MathUtil.cos(angle) >> 10;
        dy = speed * MathUtil.sin(angle) >> 10;
    }

    public final void launch(int skillIndex, int x, int y, int fireDirection, Target target) {
        this.x = x;
        this.y = y;
        this.target = target;
        switch (fireDirection) {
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
            default:
                break;
        }
        // Skill 20 reuses the entry at index 2; any other index must be 0 to 10, the bounds of
        // speeds.
        if (skillIndex == 20) {
            skillIndex = 2;
        }
        // Speed is the table entry times 256, so an entry of 60 gives 15360 and an entry of 1
        // gives 256.
        speed = (short) (256 * speeds[skillIndex]);
        age = 0;
        dx = speed * MathUtil.cos(angle) >> 10;
        dy = speed * MathUtil.sin(angle) >> 10;
    }

    public final void update() {
        if (target == null) {
            done = true;
            return;
        }
        int distX = target.centerX - x;
        // Aims at the target's vertical middle, half its height above centerY.
        int distY = target.centerY - (target.height >> 1) - y;
        age++;
        if ((MathUtil.abs(distX) < 16 && MathUtil.abs(distY) < 16) || age > 60) {
            done = true;
            return;
        }
        int desiredAngle;
        // Turns only when the wanted heading is within 90 degrees of the current one or the target
        // is farther than 64 units, since 4096 is 64 squared.
        if (Math.abs((desiredAngle = MathUtil.atan2(distX, distY)) - angle) < 90 || distX * distX + distY * distY > 4096) {
            if (Math.abs(desiredAngle - angle) < 15) {
                angle = desiredAngle;
            } else if ((desiredAngle - angle >= 0 && desiredAngle - angle < 180) || desiredAngle - angle < -180) {
                angle = MathUtil.normalize(angle + 15);
            } else {
                angle = MathUtil.normalize(angle - 15);
            }
        }
        // Adds 1024 per tick while below 8192, so a start of 256 climbs to 7424 and then 8448
        // before it stops.
        if (!homing && speed < 8192) {
            speed = (short) (speed + 1024);
        }
        dx = speed * MathUtil.cos(angle) >> 10;
        dy = speed * MathUtil.sin(angle) >> 10;
        // The remaining distance is added to the velocity before the shift, which pulls the
        // missile toward the target; distX 2048 with dx 0 gives a step of 2.
        int stepX = (distX + dx) >> 10;
        x += stepX;
        int stepY = (distY + dy) >> 10;
        y += stepY;
        // The heading index comes from the step actually taken, with the y step negated before
        // atan2.
        int dirIndex = AngleTable.indexOf(MathUtil
                .atan2(stepX, -stepY));
        direction = dirIndex;
        cos = AngleTable.cosTable[dirIndex];
        sin = AngleTable.sinTable[dirIndex];
    }

    public static void clears() {
        speeds = null;
    }
}
