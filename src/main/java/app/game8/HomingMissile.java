/*
 * Steers a missile toward a Target. launch sets the start point, a heading from dir and a speed
 * from speedTable. Each update turns the heading up to 15 degrees toward the target, speeds up,
 * moves and stores a facing index with its direction vector. done becomes true when there is no
 * target, when the missile is within 16 on both axes of the target's mid-height point, or after 60
 * updates.
 */
package app.game8;

public final class HomingMissile {

    public int  x;
    public int  y;
    public int  direction  = 0;
    public Target target;
    int         age;
    public boolean steady     = false;

    // direction vector from AngleTable
    public int  dirX;
    public int  dirY;
    // Local state
    private int  angle;
    private int  dx;
    private int  dy;
    private short  speed;

    /**
     * Per-id multipliers; launch scales the chosen entry by 256, so id 2 (value 8) gives speed
     * 2048.
     */
    private static short[] speedTable;
    public boolean done    = false;

    static {
        Static.regClass(49);
        cinitclone();
    }

    public static void cinitclone() {
        speedTable = new short[] {
            1, 60, 8, 1, 1, 16, 60, 18, 60, 1, 1
        };
    }

    // -----------------------------------------------------------------------
    // Set angle in degrees and recompute velocity
    // -----------------------------------------------------------------------

    public final void setAngle(int val) {
        angle = val;
        dx = (speed * MathTable.cos(angle)) >> 10;
        dy = (speed * MathTable.sin(angle)) >> 10;
    }

    // -----------------------------------------------------------------------
    // Launch homing missile from (px,py) at angle based on dir
    // -----------------------------------------------------------------------
    public final void launch(int speedId, int px, int py, int dir, Target target) {
        x       = px;
        y       = py;
        this.target    = target;

        // Any other dir keeps the previous angle.
        switch (dir) {
            case 0:  angle = 90;  break;
            case 1:  angle = 270; break;
            case 2:  angle = 180; break;
            case 3:  angle = 0;   break;
        }

        // Id 20 reuses id 2's entry; any other id indexes the 11-entry table directly.
        if (speedId == 20) speedId = 2;
        speed = (short)(256 * speedTable[speedId]);
        age     = 0;
        dx = (speed * MathTable.cos(angle)) >> 10;
        dy = (speed * MathTable.sin(angle)) >> 10;
    }

    // -----------------------------------------------------------------------
    // Update
    // -----------------------------------------------------------------------

    public final void update() {
        if (target == null) { done = true; return; }

        int distX = target.x - x;
        int distY = target.y - (target.height >> 1) - y;

        age++;
        if ((MathTable.abs(distX) < 16 && MathTable.abs(distY) < 16) || age > 60) {
            done = true;
            return;
        }

        // xoay dan ve phia muc tieu
        int angleToTarget = MathTable.atan2(distX, distY);
        // Turns only when the target lies within 90 degrees of the heading or is over 64 units
        // away (squared distance 4096).
        if (Math.abs(angleToTarget - angle) < 90 || distX * distX + distY * distY > 4096) {
            if (Math.abs(angleToTarget - angle) < 15) {
                angle = angleToTarget;
            } else if (angleToTarget - angle >= 0 && angleToTarget - angle < 180 || angleToTarget - angle < -180) {
                angle = MathTable.normalize(angle + 15);
            } else {
                angle = MathTable.normalize(angle - 15);
            }
        }

        // Accelerate
        if (!steady) {
            // Adds 1024 per update while below 8192, so from 2048 it reaches 8192 after six
            // updates.
            if (speed < 8192) speed += 1024;
        }

        dx = (speed * MathTable.cos(angle)) >> 10;
        dy = (speed * MathTable.sin(angle)) >> 10;

        // Each step is the remaining distance plus the velocity, shifted right by 10 bits.
        int stepX = (distX + dx) >> 10;
        x += stepX;
        int stepY = (distY + dy) >> 10;
        y += stepY;

        // huong bay lay tu AngleTable
        direction = AngleTable.toIndex(MathTable.atan2(stepX, -stepY));
        dirX      = AngleTable.cosTable[direction];
        dirY      = AngleTable.sinTable[direction];
    }

    public static void clears() {
        speedTable = null;
    }
}
