/*
 * Steers a projectile toward a target Actor. launch sets the position, a starting angle from one
 * of four directions, and a speed from speedTable. Each update turns the heading toward the
 * target, speeds up, moves, and picks a sprite orientation from AngleTable. finished is set when
 * there is no target, when the missile is within 16 of the target on both axes, or after 60
 * updates.
 */
package app2;

public final class HomingMissile {
   private int angle;
   private int dx;
   private int dy;
   private short speed;
   public int x;
   public int y;
   public int angleIndex = 0;
   public Actor target;
   int age;
   public boolean fixedSpeed = false;
   public int spriteX;
   public int spriteY;
   /**
    * Launch speed per type, scaled by 256 in launch. Type 20 uses entry 2, and any other type must
    * be 0 to 10.
    */
   private static short[] speedTable;
   public boolean finished = false;

   static {
      Static.regClass(49);
      cinitclone();
   }

   public static void cinitclone() {
      speedTable = new short[]{1, 60, 8, 1, 1, 16, 60, 18, 60, 1, 1};
   }

   /**
    * Sets the heading and recomputes the velocity from the current speed. The shift by 10 scales
    * down the Trig result.
    */
   public final void setAngle(int angle) {
      this.angle = angle;
      this.dx = this.speed * Trig.cos(this.angle) >> 10;
      this.dy = this.speed * Trig.sin(this.angle) >> 10;
   }

   /**
    * Directions 0 to 3 map to angles 90, 270, 180 and 0, and any other value keeps the previous
    * angle. Speed is speedTable[type] * 256, so type 1 gives 15360.
    */
   public final void launch(int type, int x, int y, int direction, Actor target) {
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

      if (type == 20) {
         type = 2;
      }

      this.speed = (short)(speedTable[type] * 256);
      this.age = 0;
      this.dx = this.speed * Trig.cos(this.angle) >> 10;
      this.dy = this.speed * Trig.sin(this.angle) >> 10;
   }

   public final void update() {
      if (this.target == null) {
         this.finished = true;
      } else {
         int deltaX = this.target.posX - this.x;
         // Aims at the target's vertical middle, which is posY less half its height.
         int deltaY = this.target.posY - (this.target.height >> 1) - this.y;
         ++this.age;
         if (Trig.abs(deltaX) < 16 && Trig.abs(deltaY) < 16 || this.age > 60) {
            this.finished = true;
         } else {
            int targetAngle = Trig.atan2(deltaX, deltaY);
            // Turns only when the target lies within 90 of the heading or is farther than 64
            // (distance squared above 4096); otherwise the heading holds. Within 15 of the target
            // angle it snaps to it; otherwise it steps 15 the shorter way round. For example,
            // heading 350 with target 10 gives a difference of -340, so it turns +15.
            if (Math.abs(targetAngle - this.angle) < 90 || deltaX * deltaX + deltaY * deltaY > 4096) {
               if (Math.abs(targetAngle - this.angle) < 15) {
                  this.angle = targetAngle;
               } else if (targetAngle - this.angle >= 0 && targetAngle - this.angle < 180 || targetAngle - this.angle < -180) {
                  this.angle = Trig.normalize(this.angle + 15);
               } else {
                  this.angle = Trig.normalize(this.angle - 15);
               }
            }

            // Adds 1024 per update until the speed reaches 8192, unless fixedSpeed is set. A
            // launch speed already above 8192 is left as it is.
            if (!this.fixedSpeed && this.speed < 8192) {
               this.speed += 1024;
            }

            this.dx = this.speed * Trig.cos(this.angle) >> 10;
            this.dy = this.speed * Trig.sin(this.angle) >> 10;
            // Each step adds the remaining offset and the velocity, then shifts down by 10.
            deltaX = deltaX + this.dx >> 10;
            this.x += deltaX;
            deltaY = deltaY + this.dy >> 10;
            this.y += deltaY;
            // The orientation comes from the step just taken, with y negated. Its index selects
            // spriteX and spriteY from AngleTable's cos and sin tables.
            this.angleIndex = AngleTable.angleToIndex(Trig.atan2(deltaX, -deltaY));
            this.spriteX = AngleTable.cosTable[this.angleIndex];
            this.spriteY = AngleTable.sinTable[this.angleIndex];
         }
      }
   }

   /**
    * After this, launch throws until cinitclone refills the table.
    */
   public static void clears() {
      speedTable = null;
   }
}
