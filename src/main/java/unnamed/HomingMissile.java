/*
 * Steers a projectile at a sprite in fixed point. launch sets the position, a start heading from
 * four directions and a per-type speed. While homing, each update turns up to 15 degrees toward
 * the target's middle, speeds up unless constantSpeed, moves, and picks a facing from AngleTable.
 * done is set when the target is null, within 16 px on both axes, or age passes 60.
 */
package unnamed;

public final class HomingMissile {

	private int angle;

	private int velX;

	private int velY;

	private short speed;

	public int x;

	public int y;

	public int dirX;

	public int dirY;

	public int dirIndex = 0;

	public AbstractSprite target;

	int age;

	public boolean constantSpeed = false;

	/**
	 * Per-type base speeds, scaled by 256 in launch; clears nulls it, so cinitclone must run again
	 * before the next launch.
	 */
	private static short[] speeds;

	public boolean done = false;


	static {
		Static.regClass(49);
		cinitclone();
	}

	public static void cinitclone() {
		speeds = new short[]{1, 60, 8,
				1, 1, 16, 60, 18, 60, 1,
				1 };
	}

	public final void setAngle(int angle) {
		this.angle = angle;
		this.velX = (this.speed * Trig.cos(angle) >> 10);
		this.velY = (this.speed * Trig.sin(angle) >> 10);
	}

	public final void launch(int type, int x, int y, int direction, AbstractSprite target) {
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
		}

		if (type == 20) {
			type = 2;
		}
		// Example: speeds[1] is 60, giving 15360, already past the 8192 cap in update, so that
		// type never accelerates.
		this.speed = ((short) (256 * speeds[type]));
		this.age = 0;
		this.velX = (this.speed * Trig.cos(this.angle) >> 10);
		this.velY = (this.speed * Trig.sin(this.angle) >> 10);
	}


	public final void update() {
		if (this.target == null) {
			this.done = true;
			return;
		}
		int distX = this.target.posX - this.x;

		int distY = this.target.posY - (this.target.height >> 1) - this.y;
		this.age += 1;
		if (((Trig.abs(distX) >= 16) || (Trig.abs(distY) >= 16)) && (this.age <= 60)) {
			// quay dần về phía mục tiêu, mỗi lần tối đa 15 độ
			int targetAngle;
			// Turns only if the target lies within 90 degrees of the heading or more than 64 px
			// away.
			if ((Math.abs((targetAngle = Trig.atan2(distX, distY)) - this.angle) < 90)
					|| (distX * distX + distY * distY > 4096)) {
				if (Math.abs(targetAngle - this.angle) < 15) {
					this.angle = targetAngle;
				} else if (((targetAngle - this.angle >= 0) && (targetAngle - this.angle < 180))
						|| (targetAngle - this.angle < -180)) {
					// Example: heading 350 and target 10 differ by -340, below -180, so the turn
					// is +15 across 0.
					this.angle = Trig.normalize(this.angle + 15);
				} else {
					this.angle = Trig.normalize(this.angle - 15);
				}
			}

			if ((!this.constantSpeed) && (this.speed < 8192)) {
				this.speed = ((short) (this.speed + 1024));
			}
			this.velX = (this.speed * Trig.cos(this.angle) >> 10);
			this.velY = (this.speed * Trig.sin(this.angle) >> 10);

			int stepX;
			// + binds tighter than >>, so the step is (distX + velX) >> 10.
			this.x += (stepX = distX + this.velX >> 10);

			int stepY;
			this.y += (stepY = distY + this.velY >> 10);

			this.dirIndex = AngleTable.toIndex(Trig.atan2(stepX, -stepY));
			this.dirX = AngleTable.cosTable[this.dirIndex];
			this.dirY = AngleTable.sinTable[this.dirIndex];
		} else {
			this.done = true;
		}
	}

	public static void clears() {
		speeds = null;
	}
}
