/*
 * Steers a missile at an Actor. start sets the position, one of four headings and a speed from a
 * per-kind table. Each steerToTarget call then turns the heading up to 15 degrees toward the
 * target's vertical middle, speeds the missile up and moves it. It sets finished when the target
 * is null, when it comes within 16 units of the target on both axes, or on the 61st call.
 */
package app.game10;

public final class HomingMissile {
  private int angle;
  
  private int dx;
  
  private int dy;
  
  private short speed;
  
  public int x;
  
  public int y;
  
  public int facing = 0;
  public Actor target;
  
  int age;
  
  public boolean steady = false;
  
  public int viewX;
  
  public int viewY;
  
  private static short[] speedTable;
  
  public boolean finished = false;
  
  public final void setAngle(int angle) {
    this.angle = angle;
    this.dx = this.speed * Trig.cos(angle) >> 10;
    this.dy = this.speed * Trig.sin(angle) >> 10;
  }
  
   
  public final void start(int kind, int x, int y, int direction, Actor target) {
    this.x = x;
    this.y = y;
    this.target = target;
    switch (direction) {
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
        break;
    } 
    // Kind 20 uses the entry for kind 2, and any other kind indexes the 11-entry table directly,
    // so it must lie in 0 to 10. For example, kind 1 gives a speed of 60 * 256 = 15360.
    if (kind == 20)
      kind = 2; 
    this.speed = (short)(speedTable[kind] * 256);
    this.age = 0;
    this.dx = this.speed * Trig.cos(this.angle) >> 10;
    this.dy = this.speed * Trig.sin(this.angle) >> 10;
  }
  
   
  public final void steerToTarget() {
    if (this.target == null) {
      this.finished = true;
    } else {
      int deltaX = this.target.x - this.x;
      int deltaY = this.target.y - (this.target.height >> 1) - this.y;
      this.age++;
      if (Trig.abs(deltaX) < 16 && Trig.abs(deltaY) < 16) {
        this.finished = true;
      } else if (this.age > 60) {
        this.finished = true;
      } else {
        int targetAngle;
        // The missile turns only when the target lies within 90 degrees of its heading or more
        // than 64 units away, since 4096 is 64 squared; otherwise it keeps its heading. Within 15
        // degrees it snaps to the target angle. Otherwise it turns 15 degrees toward the shorter
        // side: from 350 toward 10 the difference is -340, which is below -180, so it turns +15.
        if (Math.abs((targetAngle = Trig.atan2(deltaX, deltaY)) - this.angle) < 90 || deltaX * deltaX + deltaY * deltaY > 4096) {
          if (Math.abs(targetAngle - this.angle) < 15) {
            this.angle = targetAngle;
          } else if (targetAngle - this.angle >= 0 && targetAngle - this.angle < 180 || targetAngle - this.angle < -180) {
            this.angle = Trig.normalize(this.angle + 15);
          } else {
            this.angle = Trig.normalize(this.angle - 15);
          } 
        } 
        // Unless steady is set, speed grows by 1024 per call until it reaches 8192; a starting
        // speed above that is kept as it is.
        if (!this.steady && this.speed < 8192)
          this.speed = (short)(this.speed + 1024); 
        this.dx = this.speed * Trig.cos(this.angle) >> 10;
        this.dy = this.speed * Trig.sin(this.angle) >> 10;
        int stepX = deltaX + this.dx >> 10;
        this.x += stepX;
        int stepY = deltaY + this.dy >> 10;
        this.y += stepY;
        this.facing = AngleTable.toIndex(Trig.atan2(stepX, -stepY));
        this.viewX = AngleTable.cosTable[this.facing];
        this.viewY = AngleTable.sinTable[this.facing];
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
  
  /**
   * Rebuilds the speed table, which start reads, so this must run again after clears and before
   * the next start.
   */
  public static void cinitclone() {
    speedTable = new short[] { 
        1, 60, 8, 1, 1, 16, 60, 18, 60, 1, 
        1 };
  }
}
