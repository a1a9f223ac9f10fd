/*
 * Steers a projectile toward a target character one update at a time. launch places it and picks a
 * starting heading from a four-way direction and a starting speed from speedTable; each update
 * then turns toward the target, speeds up and moves. It marks itself finished once the target is
 * null, both offsets drop under 16, or more than 60 updates have run. clears drops speedTable, so
 * cinitclone must run again before the next launch.
 */
package game2;

public final class HomingMissile {

   private int angle;
   private int dx;
   private int dy;
   private short speed;
   public int x;
   public int y;
   public int angleIndex = 0;
   public Character target;
   int age;
   public boolean accelerationLocked = false;
   public int tableX;
   public int tableY;
   private static short[] speedTable;
   public boolean finished = false;


   public final void setAngle(int angle) {
      this.angle = angle;
      this.dx = this.speed * MathUtil.cos(this.angle) >> 10;
      this.dy = this.speed * MathUtil.sin(this.angle) >> 10;
   }

   public final void launch(int type, int x, int y, int direction, Character target) {
      this.x = x;
      this.y = y;
      this.target = target;
      switch(direction) {
      case 0:
         this.angle = 90;
         break;
      case 1:
         this.angle = 270;
         break;
      case 2:
         this.angle = 180;
         break;
      case 3:
         this.angle = 0;
      }

      if(type == 20) {
         type = 2;
      }

      // Speed is the table entry times 256, so type 7 gives 4608 and type 1 gives 15360, already
      // above the 8192 acceleration cap.
      this.speed = (short)(256 * speedTable[type]);
      this.age = 0;
      this.dx = this.speed * MathUtil.cos(this.angle) >> 10;
      this.dy = this.speed * MathUtil.sin(this.angle) >> 10;
   }

   public final void update() {
      if(this.target == null) {
         this.finished = true;
      } else {
         int deltaX = this.target.x - this.x;
         int deltaY = this.target.y - (this.target.height >> 1) - this.y;
         ++this.age;
         if(MathUtil.abs(deltaX) < 16 && MathUtil.abs(deltaY) < 16 || this.age > 60) {
            this.finished = true;
         } else {
            int targetAngle;
            // The heading turns only when the target lies within 90 degrees of it or more than 64
            // units away, since 4096 is 64 squared.
            if(Math.abs((targetAngle = MathUtil.atan2(deltaX, deltaY)) - this.angle) < 90 || deltaX * deltaX + deltaY * deltaY > 4096) {
               if(Math.abs(targetAngle - this.angle) < 15) {
                  this.angle = targetAngle;
               } else if(targetAngle - this.angle >= 0 && targetAngle - this.angle < 180 || targetAngle - this.angle < -180) {
                  this.angle = MathUtil.normalize(this.angle + 15);
               } else {
                  this.angle = MathUtil.normalize(this.angle - 15);
               }
            }

            if(!this.accelerationLocked && this.speed < 8192) {
               this.speed = (short)(this.speed + 1024);
            }

            this.dx = this.speed * MathUtil.cos(this.angle) >> 10;
            this.dy = this.speed * MathUtil.sin(this.angle) >> 10;
            // Each move adds the remaining offset to the velocity and shifts right by 10; with dx
            // 0, an offset of 2048 moves 2 units.
            int stepX = (deltaX + this.dx) >> 10;
            this.x += stepX;
            int stepY = (deltaY + this.dy) >> 10;
            this.y += stepY;
            this.angleIndex = AngleTable.indexOf(MathUtil.atan2(stepX, -stepY));
            this.tableX = AngleTable.cosTable[this.angleIndex];
            this.tableY = AngleTable.sinTable[this.angleIndex];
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

   public static void cinitclone() {
      speedTable = new short[]{1, 60, 8, 1, 1, 16, 60, 18, 60, 1, 1};
   }

}
