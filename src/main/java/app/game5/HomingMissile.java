/*
 * Moves a projectile toward a Target in fixed-point steps. launch() sets the position, starting
 * angle and speed. Each update() turns the heading up to 15 degrees toward the target, raises the
 * speed and moves the projectile. It marks itself dead when it gets close to the target, after 60
 * moves, or when it has no target, and it exposes a direction index with that index's table
 * values.
 */
package app.game5;

public final class HomingMissile {
	public int x;
	public int y;
	public int dirX;
	public int dirY;
	private int angle;
	private short speed;
	private int dx;
	private int dy;
	public boolean homing;
	public Target target;
	int age;
	public boolean dead;
	public int direction;
	/**
	 * Base speed per kind, indexed directly by kind except kind 20, which uses entry 2; launch()
	 * multiplies it by 256.
	 */
	private static short[] speeds;

	static {
		Static.regClass(49);
		initStatics();
	}

	public static void initStatics() {
		HomingMissile.speeds = new short[] { 1, 60, 8, 1, 1, 16, 60, 18, 60, 1, 1 };
	}

	public HomingMissile() {
		this.direction = 0;
		this.homing = false;
		this.dead = false;
	}

	/**
	 * Recomputes the velocity from the current speed, though update() rebuilds it from angle on
	 * its next call.
	 */
	public final void setAngle(final int angle) {
		this.angle = angle;
		this.dx = this.speed * MathTable.cos(angle) >> 10;
		this.dy = this.speed * MathTable.sin(angle) >> 10;
	}

	public final void launch(final int kind, final int startX, final int startY, final int dir,
			final Target target) {
		this.x = startX;
		this.y = startY;
		this.target = target;
		// Directions 0 to 3 map to 90, 270, 180 and 0; any other value keeps the previous angle.
		switch (dir) {
		case 0: {
			this.angle = 90;
			break;
		}
		case 1: {
			this.angle = 270;
			break;
		}
		case 2: {
			this.angle = 180;
			break;
		}
		case 3: {
			this.angle = 0;
			break;
		}
		}
		int id;
		if (kind == 20) {
			id = 2;
		} else {
			id = kind;
		}
		// Kind 2 gives 256 * 8 = 2048; a kind past the table, other than 20, throws
		// ArrayIndexOutOfBoundsException.
		this.speed = (short) (256 * HomingMissile.speeds[id]);
		this.age = 0;
		this.dx = this.speed * MathTable.cos(angle) >> 10;
		this.dy = this.speed * MathTable.sin(angle) >> 10;
	}

	public final void update() {
		if (this.target == null) {
			this.dead = true;
			return;
		}
		final int dx = this.target.targetX - this.x;
		// The aim point is the target's position raised by half its height.
		final int dy = this.target.targetY - (this.target.targetHeight >> 1) - this.y;
		++this.age;
		if ((MathTable.abs(dx) < 16 && MathTable.abs(dy) < 16) || this.age > 60) {
			this.dead = true;
			return;
		}
		final int targetAngle;
		// The heading turns only when the target is within 90 degrees of it or farther than 64
		// units (4096 = 64 squared); otherwise the course holds.
		if (Math.abs((targetAngle = MathTable.atan2(dx, dy)) - this.angle) < 90
				|| dx * dx + dy * dy > 4096) {
			if (Math.abs(targetAngle - this.angle) < 15) {
				this.angle = targetAngle;
			} else if (targetAngle - this.angle >= 0 && targetAngle - this.angle < 180
					|| targetAngle - this.angle < -180) {
				this.angle = MathTable.normalize(this.angle + 15);
			} else {
				this.angle = MathTable.normalize(this.angle - 15);
			}
		}
		// Unless homing is set, speed rises by 1024 per call and stops once it reaches 8192, so
		// kind 2 stops after 6 calls.
		if (!this.homing && this.speed < 8192) {
			this.speed += 1024;
		}
		this.dx = this.speed * MathTable.cos(this.angle) >> 10;
		this.dy = this.speed * MathTable.sin(this.angle) >> 10;
		final int stepX;
		// Each move adds both the velocity and the raw distance to the aim point before the shift
		// by 10, so the distance also pulls the missile toward the target.
		this.x += (stepX = dx + this.dx) >> 10;
		final int stepY;
		this.y += (stepY = dy + this.dy) >> 10;
		// The y step is negated before the angle is looked up in AngleTable.
		this.direction = AngleTable.indexOf(MathTable.atan2(stepX >> 10, -(stepY >> 10)));
		this.dirX = AngleTable.cosTable[this.direction];
		this.dirY = AngleTable.sinTable[this.direction];
	}

	public static void clears() {
		HomingMissile.speeds = null;
	}
}
