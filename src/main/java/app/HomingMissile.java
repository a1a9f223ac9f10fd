package app;

/**
 * Steers toward a Combatant target, turning at most 15 degrees per update.
 */
public final class HomingMissile {

    public void setHeading(int i) {
        heading = i;
        velocityX = (speed * Trig.cos(i)) >> 10;
        velocityY = (speed * Trig.sin(i)) >> 10;
    }

    /**
     * Direction codes 0 to 3 give headings 90, 270, 180 and 0; any other code keeps the current
     * heading. Type 20 uses preset 2.
     */
    public void launch(int i, int j, int k, int l, Combatant c) {
        x = j;
        y = k;
        target = c;
        switch(l) {
        case 0: // '\0'
            heading = 90;
            break;

        case 1: // '\001'
            heading = 270;
            break;

        case 2: // '\002'
            heading = 180;
            break;

        case 3: // '\003'
            heading = 0;
            break;
        }
        if(i == 20) {
            i = 2;
        }
        // Speed carries 8 fraction bits. Because it is a short, presets above 127 overflow.
        speed = (short)(speedPresets[i] * 256);
        ticks = 0;
        velocityX = (speed * Trig.cos(heading)) >> 10;
        velocityY = (speed * Trig.sin(heading)) >> 10;
    }

    public void update() {
        if(target == null) {
            finished = true;
        } else {
            int i = target.x - x;
            // Aims at the target's vertical middle, half its height above target.y.
            int j = target.y - (target.height >> 1) - y;
            ticks++;
            // Finishes within 16 units on both axes, or after 60 updates.
            if(Trig.abs(i) < 16 && Trig.abs(j) < 16 || ticks > 60) {
                finished = true;
            } else {
                int k = Trig.angle(i, j);
                // Turns only when the target lies within 90 degrees of the heading or farther than
                // 64 units (4096 is 64 squared).
                if(Math.abs(k - heading) < 90 || i * i + j * j > 4096) {
                    if(Math.abs(k - heading) < 15) {
                        heading = k;
                    } else if(k - heading >= 0 && k - heading < 180 || k - heading < -180) {
                        heading = Trig.normalize(heading + 15);
                    } else {
                        heading = Trig.normalize(heading - 15);
                    }
                }
                // Speed rises by 4 per update up to 32, only while accelerating is false.
                if(!accelerating && speed < 256 * 32) {
                    speed += 256 * 4;
                }
                velocityX = (speed * Trig.cos(heading)) >> 10;
                velocityY = (speed * Trig.sin(heading)) >> 10;
                i += velocityX;
                j += velocityY;
                x += i >> 10;
                y += j >> 10;
                angleIndex = AngleTable.indexOf(Trig.angle(i >> 10, -(j >> 10)));
                drawX = AngleTable.cosTable[angleIndex];
                drawY = AngleTable.sinTable[angleIndex];
            }
        }
    }

    public static void cinitclone() {
        speedPresets = (new short[] {
            1, 60, 8, 1, 1, 16, 60, 18, 60, 1, 
            1
        });
    }

    public static void clears() {
        speedPresets = null;
    }

    public int x;
    public int y;
    public int drawX;
    public int drawY;
    public boolean finished;
    public boolean accelerating;
    public Combatant target;
    public int angleIndex;
    private short speed;
    private int heading;
    private int velocityX;
    private int velocityY;
    int ticks;
    private static short speedPresets[];

    public HomingMissile() {
        angleIndex = 0;
        finished = false;
        accelerating = false;
    }

    static {
        Static.regClass(49);
        cinitclone();
    }
}
