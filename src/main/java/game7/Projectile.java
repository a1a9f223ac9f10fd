/*
 * Homing projectile that starts along one of four directions at a speed set by its type. Each
 * update turns it towards the vertical middle of its target Map and speeds it up. It finishes when
 * within 16 units of that point on both axes, on its 61st update, or when it has no target.
 * dirIndex, dirX and dirY expose the latest step direction through Angles tables.
 */
package game7;

public final class Projectile
{

    public final void setAngle(int angle)
    {
        this.angle = angle;
        velX = speed * Trig.cos(angle) >> 10;
        velY = speed * Trig.sin(angle) >> 10;
    }

    public Projectile()
    {
        dirIndex = 0;
        fixedSpeed = false;
        finished = false;
    }

    public final void init(int type, int x, int y, int direction, Map map)
    {
        this.x = x;
        this.y = y;
        target = map;
        // Directions 0 to 3 map to 90, 270, 180 and 0 degrees; any other value keeps the previous
        // angle.
        switch(direction)
        {
        default:
            break;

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
        // Type 20 shares type 2's speed; the speeds table covers types 0 to 10 only.
        if(type == 20)
            type = 2;
        // Speed is the table value times 256, so type 1 gives 15360 and type 2 gives 2048;
        // initSpeeds must have run.
        speed = (short)(speeds[type] * 256);
        age = 0;
        velX = speed * Trig.cos(angle) >> 10;
        velY = speed * Trig.sin(angle) >> 10;
    }

    public final void update()
    {
        if(target == null)
        {
            finished = true;
            return;
        }
        int i = target.targetX - x;
        int j = target.targetY - (target.targetHeight >> 1) - y;
        age++;
        if(Trig.abs(i) < 16 && Trig.abs(j) < 16 || age > 60)
        {
            finished = true;
            return;
        }
        // Steering happens only when the target bearing is within 90 degrees of the current angle
        // or the target is farther than 64 units, compared as squared distance. Turns go the
        // shorter way round.
        int k;
        // turn towards the target by at most 15 degrees per step
        if(Math.abs((k = Trig.atan2(i, j)) - angle) < 90 || i * i + j * j > 64 * 64)
            if(Math.abs(k - angle) < 15)
                angle = k;
            else
            if(k - angle >= 0 && k - angle < 180 || k - angle < -180)
                angle = Trig.normalize(angle + 15);
            else
                angle = Trig.normalize(angle - 15);
        // Unless fixedSpeed is set, projectiles gain 1024 per update until reaching 8192; a larger
        // start speed is kept.
        if(!fixedSpeed && speed < 8192)
            speed += 1024;
        velX = speed * Trig.cos(angle) >> 10;
        velY = speed * Trig.sin(angle) >> 10;
        // Each step moves by the remaining offset plus velocity, shifted right by 10; the steps k
        // and l also give the heading stored in dirIndex.
        k = (i += velX) >> 10;
        x += k;
        int l = (j += velY) >> 10;
        y += l;
        dirIndex = Angles.angleIndex(Trig.atan2(k, -l));
        dirX = Angles.cosTable[dirIndex];
        dirY = Angles.sinTable[dirIndex];
    }

    /**
     * Speed factor per projectile type; after clearSpeeds, init fails until initSpeeds runs again.
     */
    public static void initSpeeds()
    {
        speeds = (new short[] {
            1, 60, 8, 1, 1, 16, 60, 18, 60, 1, 
            1
        });
    }

    public static void clearSpeeds()
    {
        speeds = null;
    }

    public int x;
    public int y;
    private int angle;
    private int velX;
    private int velY;
    public int dirIndex;
    public Map target;
    public int dirX;
    public int dirY;
    private short speed;
    int age;
    public boolean fixedSpeed;
    public boolean finished;
    private static short speeds[];

    static 
    {
        Static.regClass(49);
        initSpeeds();
    }
}
