/*
 * Steers a projectile toward an Actor in fixed point, where positions and velocities carry 10
 * fractional bits. launch sets the start point, the heading and the starting speed; update is then
 * called once per tick until done turns true. Each update turns the heading toward the target,
 * speeds up, moves, and records a direction sector with its unit vector. speedTable is shared by
 * every instance, and clears empties it until initSpeedTable runs again.
 */
package game5;

public final class HomingMissile {
  private int angle;
  private int velX;
  private int velY;
  private short speed;
  public int posX;
  public int posY;
  public int sector = 0;
  public Actor target;
  int steps;
  public boolean fixedSpeed = false;
  public int dirX;
  public int dirY;
  private static short[] speedTable;
  public boolean done = false;

  static {
    // Registers with Static under 48 and builds the speed table before any launch reads it.
    Static.regClass(49);
    initSpeedTable();
  }

  public static void initSpeedTable() {
    speedTable = new short[] { 1, 60, 8, 1, 1, 16, 60, 18, 60, 1, 1 };
  }

  public final void setAngle(int angle) {
    this.angle = angle;
    // Velocity is speed times the Trig value, shifted right by 10 to divide by 1024.
    this.velX = this.speed * Trig.cos(angle) >> 10;
    this.velY = this.speed * Trig.sin(angle) >> 10;
  }

  public final void launch(int kind, int posX, int posY, int direction, Actor target) {
    this.posX = posX;
    this.posY = posY;
    this.target = target;
    // Directions 0 to 3 map to 90, 270, 180 and 0 degrees. Any other value keeps the previous
    // angle.
    switch (direction) {
      case 0: this.angle = 90; break;
      case 1: this.angle = 270; break;
      case 2: this.angle = 180; break;
      case 3: this.angle = 0; break;
    }

    // Kind 20 shares kind 2's table entry. Other kinds must lie within 0 to 10, the table's range.
    if (kind == 20) {
      kind = 2;
    }

    // Each table unit is 256. Kind 0 starts at 256, and kind 1 starts at 60 * 256 = 15360, which
    // still fits in a short.
    this.speed = (short) (256 * speedTable[kind]);
    this.steps = 0;
    this.velX = this.speed * Trig.cos(this.angle) >> 10;
    this.velY = this.speed * Trig.sin(this.angle) >> 10;
  }

  public final void update() {
    if (this.target == null) {
      this.done = true;
    } else {
      int dx = this.target.x - this.posX;
      int dy = this.target.y - (this.target.height >> 1) - this.posY;
      ++this.steps;
      // Steps is counted before this test, so the 61st update ends the flight even if the target
      // is never reached.
      if (Trig.abs(dx) < 16 && Trig.abs(dy) < 16 || this.steps > 60) {
        this.done = true;
      } else {
        int targetAngle;
        // turn toward the target by at most 15 degrees per step
        if (Math.abs((targetAngle = Trig.atan2(dx, dy)) - this.angle) < 90 || dx * dx + dy * dy > 4096) {
          if (Math.abs(targetAngle - this.angle) < 15) {
            this.angle = targetAngle;
          } else if (targetAngle - this.angle >= 0 && targetAngle - this.angle < 180 || targetAngle - this.angle < -180) {
            this.angle = Trig.normalize(this.angle + 15);
          } else {
            this.angle = Trig.normalize(this.angle - 15);
          }
        }

        // Speed grows by 1024 per step until it reaches 8192. A start above 8192 is never raised.
        if (!this.fixedSpeed && this.speed < 8192) {
          this.speed += 1024;
        }

        this.velX = this.speed * Trig.cos(this.angle) >> 10;
        this.velY = this.speed * Trig.sin(this.angle) >> 10;
        int stepX = dx + this.velX >> 10;
        this.posX += stepX;
        int stepY = dy + this.velY >> 10;
        this.posY += stepY;
        // The sector comes from the step actually taken. dirX and dirY are that sector's
        // AngleTable entries.
        this.sector = AngleTable.indexOf(Trig.atan2(stepX, -stepY));
        this.dirX = AngleTable.cosTable[this.sector];
        this.dirY = AngleTable.sinTable[this.sector];
      }
    }
  }

  /**
   * After this runs, launch fails until initSpeedTable is called again.
   */
  public static void clears() {
    speedTable = null;
  }
}
