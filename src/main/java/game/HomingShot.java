/*
 * Steers a shot toward a target Actor in fixed point. launch sets the start position, base angle
 * and speed. Each update turns the angle up to 15 degrees toward the target, ramps up speed and
 * moves the shot. It then takes a direction index, with its cos and sin, from DirectionTable. done
 * becomes true when the target is null, both axis gaps are under 16, or more than 60 updates have
 * run.
 */
package game;

public final class HomingShot
{

    public HomingShot()
    {
        index = 0;
        homing = false;
        done = false;
    }

    /**
     * Recomputes velocity from the current speed; shifting right by 10 divides each product by
     * 1024.
     */
    public final void setAngle(int newAngle)
    {
        angle = newAngle;
        dx = (speed * Trig.cos(newAngle)) >> 10;
        dy = (speed * Trig.sin(newAngle)) >> 10;
    }

    /**
     * Direction maps 0 to 90, 1 to 270, 2 to 180 and 3 to 0. Any other direction keeps the
     * previous angle. speedIndex indexes speeds, so it must be 0 to 10 or 20.
     */
    public final void launch(int speedIndex, int startX, int startY, int direction, Actor targetActor)
    {
        x = startX;
        y = startY;
        target = targetActor;
        switch(direction)
        {
        case 0: // '\0'
            angle = 90;
            break;

        case 1: // '\001'
            angle = 270;
            break;

        case 2: // '\002'
            angle = 180;
            break;

        case 3: // '\003'
            angle = 0;
            break;
        }
        // Index 20 reuses speeds[2], so speed becomes 8 * 256 = 2048.
        if(speedIndex == 20)
        {
            speedIndex = 2;
        }
        speed = (short)(speeds[speedIndex] * 256);
        ticks = 0;
        dx = (speed * Trig.cos(angle)) >> 10;
        dy = (speed * Trig.sin(angle)) >> 10;
    }

    public final void update()
    {
        if(target == null)
        {
            done = true;
            return;
        }
        int dx2 = target.x - x;
        // Aims at the target's vertical middle: its y minus half its height.
        int dy2 = (target.y - (target.height >> 1)) - y;
        ticks++;
        if((Trig.abs(dx2) < 16 && Trig.abs(dy2) < 16) || ticks > 60)
        {
            done = true;
            return;
        }
        int desiredAngle = Trig.atan2(dx2, dy2);
        // Steers only when the raw angle difference is under 90 or the target is farther than 64
        // (squared distance over 4096). A gap under 15 snaps to the target angle; otherwise the
        // shot turns 15 the shorter way. For angle 350 and target 10 the difference is -340, below
        // -180, so the angle goes +15.
        if(Math.abs(desiredAngle - angle) < 90 || ((dx2 * dx2) + (dy2 * dy2)) > (64 * 64))
        {
            if(Math.abs(desiredAngle - angle) < 15)
            {
                angle = desiredAngle;
            } else
            if((desiredAngle - angle >= 0 && desiredAngle - angle < 180) || desiredAngle - angle < -180)
            {
                angle = Trig.normalize(angle + 15);
            } else
            {
                angle = Trig.normalize(angle - 15);
            }
        }
        // Unless homing is set, speed grows by 1024 per update until it reaches 8192.
        if(!homing && speed < 8192)
        {
            speed += 1024;
        }
        dx = (speed * Trig.cos(angle)) >> 10;
        dy = (speed * Trig.sin(angle)) >> 10;
        // The move adds the target offset to the velocity before shifting; dx2 2048 and dx 1024
        // move x by 3072 >> 10 = 3.
        int ndx = dx2 + dx;
        int ndy = dy2 + dy;
        x += ndx >> 10;
        y += ndy >> 10;
        index = DirectionTable.angleIndex(Trig.atan2(ndx >> 10, -(ndy >> 10)));
        cosValue = DirectionTable.cosTable[index];
        sinValue = DirectionTable.sinTable[index];
    }

    /**
     * After this, launch cannot index speeds until cinitclone() runs again.
     */
    public static void clears()
    {
        speeds = null;
    }

    private int angle;
    private int dx;
    private int dy;
    private short speed;
    public int x;
    public int y;
    public int index;
    public Actor target;
    int ticks;
    public boolean homing;
    public int cosValue;
    public int sinValue;
    private static short[] speeds;
    public boolean done;

    static 
    {
        Static.regClass(49);
        cinitclone();
    }

    public static void cinitclone()
    {
        HomingShot.speeds = (new short[] {
            1, 60, 8, 1, 1, 16, 60, 18, 60, 1, 
            1
        });
    }
}
