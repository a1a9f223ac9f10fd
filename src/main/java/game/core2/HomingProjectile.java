/*
 * Steers a projectile toward a target Actor in fixed point. launch sets the position, an angle
 * from the heading and a speed from a static table. Each update turns the angle up to 15 degrees
 * toward the target and moves the projectile. It sets dead when the target is null, is within 16
 * on both axes, or after 60 updates.
 */
package game.core2;

public final class HomingProjectile
{
	public final void setAngle(int a)
	{
		this.angle = a;
		this.dx = (this.speed * Trig.cos(a) >> 10);
		this.dy = (this.speed * Trig.sin(a) >> 10);
	}

	public final void launch(int projType, int startX, int startY, int heading, Actor target)
	{
		this.x = startX;
		this.y = startY;
		this.target = target;

		// Headings 0 to 3 map to 90, 270, 180 and 0; any other heading keeps the previous angle.
		switch (heading)
		{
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

		// Type 20 reuses entry 2. Other types must index the 11-entry table: entry 1, for example,
		// gives speed 60 * 256 = 15360.
		if (projType == 20) {
			projType = 2;
		}
		this.speed = ((short)(speedTable[projType] * 256));
		this.age = 0;
		this.dx = (this.speed * Trig.cos(this.angle) >> 10);
		this.dy = (this.speed * Trig.sin(this.angle) >> 10);
	}

	public final void update()
	{
		Actor target = this.target;
		if (target == null)
		{
			this.dead = true;
			return;
		}
		
		int tx = target.x - this.x;
		// Aims at half the target's bodyHeight above its y.
		int ty = target.y - (target.bodyHeight >> 1) - this.y;
		this.age += 1;

		if (((Trig.abs(tx) < 16) && (Trig.abs(ty) < 16)) || (this.age > 60))
		{
			this.dead = true;
			return;
		}
		int targetAngle;
		// Turns only when the target is within 90 degrees or more than 64 away (64 squared is
		// 4096). A difference under 15 snaps to the target angle; otherwise the sign test picks
		// the shorter way. For example, angle 350 toward 10 gives -340, which is under -180, so
		// the angle turns by +15.
		if ((Math.abs((targetAngle = Trig.angleTo(tx, ty)) - this.angle) < 90) || (tx * tx + ty * ty > 4096))
		{
			if (Math.abs(targetAngle - this.angle) < 15)
			{
				this.angle = targetAngle;
			} else if (((targetAngle - this.angle >= 0) && (targetAngle - this.angle < 180)) || 
				(targetAngle - this.angle < -180)) {
				this.angle = Trig.normalizeAngle(this.angle + 15);
			} else {
				this.angle = Trig.normalizeAngle(this.angle - 15);
			}
		}
		if ((!this.homing) && (this.speed < 8192)) {
			this.speed = ((short)(this.speed + 1024));
		}
		this.dx = (this.speed * Trig.cos(this.angle) >> 10);
		this.dy = (this.speed * Trig.sin(this.angle) >> 10);

		tx += this.dx;
		ty += this.dy;

		// Moves by the target offset plus dx or dy, shifted right by 10.
		this.x += tx >> 10;
		this.y += ty >> 10;
		this.dirIndex = AngleTable.directionOf(Trig.angleTo(tx >> 10, -(ty >> 10)));
		this.dirX = AngleTable.stepX[this.dirIndex];
		this.dirY = AngleTable.stepY[this.dirIndex];
	}

	public static void clears()
	{
		speedTable = null;
	}

	public int x;

	public int y;

	public int dirX;

	public int dirY;

	public int dirIndex = 0;

	public Actor target;

	public boolean homing = false;

	public boolean dead = false;

	private short speed;

	private int angle;

	private int dx;

	private int dy;

	int age;

	private static short[] speedTable;

	static
	{
		Static.regClass(49);
		cinitclone();
	}

	public static void cinitclone() {
		speedTable = new short[]
		{ 
			1, 60, 8, 1, 1, 16, 60, 18, 60, 1, 1 };
	}
}
