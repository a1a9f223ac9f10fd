/*
 * Steers a projectile toward an AimPoint. init sets the position, a heading from one of four aim
 * codes and a speed from speedTable. update runs once per tick: it turns up to 15 degrees toward a
 * point half the target's height above posY, moves, and picks a direction-table entry. It sets
 * dead when the target is null, when both offsets are under 16, or after 60 updates.
 */
package game.core;

public final class HomingProjectile {
	public int x;
	public int y;
	int age;
	private short speed;
	private int angle;
	public int dirIndex = 0;
	public AimPoint target;
	public boolean homing = false;
	public int dirX;
	public int dirY;
	private int dx;
	private int dy;
	public boolean dead = false;
	public void setAngle(int angle) {
		this.angle = angle;
		this.dx = (this.speed * MathTable.cos(angle)) >> 10;
		this.dy = (this.speed * MathTable.sin(angle)) >> 10;
	}

	public void init(int speedIdx, int sx, int sy, int aim, AimPoint target) {
		this.x = sx;
		this.y = sy;
		this.target = target;
		// Aim codes 0 to 3 give 90, 270, 180 and 0 degrees; any other value keeps the previous
		// angle.
		switch (aim) {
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

		// Index 20 maps to 2, and any other index must lie in 0..10, the range of speedTable.
		if (speedIdx == 20) speedIdx = 2;
		// Example: index 2 reads 8, giving a speed of 256 * 8 = 2048.
		this.speed = (short)(256 * speedTable[speedIdx]);

		this.age = 0;
		this.dx = (this.speed * MathTable.cos(this.angle)) >> 10;
		this.dy = (this.speed * MathTable.sin(this.angle)) >> 10;
	}

	public void update() {
		if (this.target == null) {
			this.dead = true;
			return;
		}
		int dy0;
		int angleDiff;

		int tx = this.target.posX - this.x;
		int ty = this.target.posY - (this.target.height >> 1) - this.y;

		++this.age;
		if ((MathTable.abs(tx) < 16 && MathTable.abs(ty) < 16) || this.age > 60) {
			this.dead = true;
			return;
		}

		angleDiff = MathTable.atan2(tx, ty);
		// Steer only when roughly facing the target or still far away from it
		if (Math.abs(angleDiff - this.angle) < 90 || (tx * tx + ty * ty) > 4096) {
			// Within 15 degrees the heading snaps onto the target; otherwise it turns a fixed 15
			// degrees, with the sign and size of the difference choosing the direction.
			if (Math.abs(angleDiff - this.angle) < 15) {
				this.angle = angleDiff;
			} else if ((angleDiff - this.angle < 0 || angleDiff - this.angle >= 180) && angleDiff - this.angle >= -180) {
				dy0 = 15;
				this.angle = MathTable.normalize(this.angle - dy0);
			} else {
				this.angle = MathTable.normalize(this.angle + 15);
			}
		}

		// Without homing, speed grows by 1024 per update until it reaches 8192; from 2048 that
		// takes six updates.
		if (!this.homing && this.speed < 8192) {
			this.speed += 1024;
		}
		this.dx = (this.speed * MathTable.cos(this.angle)) >> 10;
		this.dy = (this.speed * MathTable.sin(this.angle)) >> 10;
		dy0 = (tx + this.dx) >> 10;
		tx = dy0;
		this.x += dy0;
		dy0 = (ty + this.dy) >> 10;
		ty = dy0;
		this.y += dy0;
		// The direction index comes from this update's step, not from the offset to the target.
		angleDiff = MathTable.atan2(tx, -ty);
		this.dirIndex = AngleTable.indexOf(angleDiff);
		this.dirX = AngleTable.cosTable[this.dirIndex];
		this.dirY = AngleTable.sinTable[this.dirIndex];
	}

	private static short[] speedTable;

	static {
		Static.regClass(49);
		cinitclone();
	}

	public static void cinitclone() {
		speedTable = new short[]{1,60,8,1,1,16,60,18,60,1,1};
	}
	public static void clears() {
		speedTable = null;
	}
}
