/*
 * Steers a projectile toward a Combatant one update at a time. launch places it and picks a
 * starting heading from a direction code and a base speed from speedPresets. Each update turns the
 * heading by at most 15 toward the target, speeds up, moves x and y, and sets angleIndex, drawX
 * and drawY from AngleTable. finished is set when the target is null, within 16 on both axes, or
 * after 60 updates.
 */
package app;

public final class HomingMissile {

    public void setHeading(int angle) {
        heading = angle;
        velocityX = (speed * Trig.cos(angle)) >> 10;
        velocityY = (speed * Trig.sin(angle)) >> 10;
    }

    public void launch(int kind, int startX, int startY, int direction, Combatant to) {
        x = startX;
        y = startY;
        target = to;
        // Direction codes 0 to 3 give headings 90, 270, 180 and 0; any other code keeps the
        // previous heading.
        switch(direction) {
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
        if(kind == 20) {
            kind = 2;
        }
        // kind indexes the eleven-entry preset table, with 20 mapped to 2, so kind 2 gives 8 * 256
        // = 2048.
        speed = (short)(speedPresets[kind] * 256);
        ticks = 0;
        velocityX = (speed * Trig.cos(heading)) >> 10;
        velocityY = (speed * Trig.sin(heading)) >> 10;
    }

    public void update() {
        if(target == null) {
            finished = true;
        } else {
            int dx = target.x - x;
            int dy = target.y - (target.height >> 1) - y;
            ticks++;
            if(Trig.abs(dx) < 16 && Trig.abs(dy) < 16 || ticks > 60) {
                finished = true;
            } else {
                int angle = Trig.angle(dx, dy);
                // The heading turns only when the target lies within 90 of it or farther than 64
                // (4096 squared). It snaps when within 15, and otherwise steps 15 toward the side
                // the wrapped difference points to.
                if(Math.abs(angle - heading) < 90 || dx * dx + dy * dy > 4096) {
                    if(Math.abs(angle - heading) < 15) {
                        heading = angle;
                    } else if(angle - heading >= 0 && angle - heading < 180 || angle - heading < -180) {
                        heading = Trig.normalize(heading + 15);
                    } else {
                        heading = Trig.normalize(heading - 15);
                    }
                }
                // Speed rises by 4 per update up to 32, only while constantSpeed is false.
                if(!constantSpeed && speed < 256 * 32) {
                    speed += 256 * 4;
                }
                velocityX = (speed * Trig.cos(heading)) >> 10;
                velocityY = (speed * Trig.sin(heading)) >> 10;
                dx += velocityX;
                dy += velocityY;
                x += dx >> 10;
                y += dy >> 10;
                angleIndex = AngleTable.indexOf(Trig.angle(dx >> 10, -(dy >> 10)));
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
    public boolean constantSpeed;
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
        constantSpeed = false;
    }

    static {
        Static.regClass(49);
        cinitclone();
    }
}
