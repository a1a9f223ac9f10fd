/*
 * Steers a missile toward an Actor. start sets the position, a heading from four directions and a
 * speed from the type table. Each update call turns the heading up to 15 degrees toward the
 * target's mid-height point, speeds up, moves, and updates the direction index and table vector.
 * It sets done on arrival, after 60 ticks, or when there is no target.
 */
package game4;

public final class HomingMissile {
	/**
	 * Base speeds indexed by missile type; start multiplies the entry by 256.
	 */
	private static short[] speedTable;

	private short speed;

	private int angle;

	private int velX;

	private int velY;

	public int posX;

	public int posY;

	public boolean done = false;

	int ticks;

	public Actor target;

	public int dirIndex = 0;
	public int dx;
	public int dy;

	public boolean locked = false;

	static {
		Static.regClass(49);
		cinitclone();
	}

	public static void cinitclone() {
		speedTable = new short[]{1, 60, 8, 1, 1, 16, 60, 18, 60, 1, 1};
	}

	/**
	 * Directions 0 to 3 map to 90, 270, 180 and 0 degrees; any other value keeps the earlier
	 * angle. Type 20 uses the speed of type 2.
	 */
	public final void start(int missileType, int origX, int origY, int startDirection, Actor target) {
		this.posX = origX;
		this.posY = origY;
		this.target = target;
		switch (startDirection) {
			case 0 :
				this.angle = 90;
				break;
			case 1 :
				this.angle = 270;
				break;
			case 2 :
				this.angle = 180;
				break;
			case 3 :
				this.angle = 0;
		}

		if (missileType == 20) {
			missileType = 2;
		}

		this.speed = (short) (256 * speedTable[missileType]);
		this.ticks = 0;
		this.velX = this.speed * MathUtil.cos(this.angle) >> 10;
		this.velY = this.speed * MathUtil.sin(this.angle) >> 10;
	}

	public final void update() {
		if (this.target == null) {
			this.done = true;
		} else {
			int deltaX = this.target.x - this.posX;
			int deltaY = this.target.y - (this.target.height >> 1) - this.posY;
			++this.ticks;
			// Done when within 16 on both axes of the target's x and half-height point, or once
			// ticks passes 60.
			if (MathUtil.abs(deltaX) < 16 && MathUtil.abs(deltaY) < 16 || this.ticks > 60) {
				this.done = true;
			} else {
				int targetAngle = MathUtil.angleOf(deltaX, deltaY);
				// turn towards the target by at most 15 degrees per tick
				if (Math.abs(targetAngle - this.angle) < 90 || deltaX * deltaX + deltaY * deltaY > 4096) {
					// Snaps to the target within 15 degrees. Otherwise it turns +15 when the gap
					// is from 0 to 179 or below -180, the second case being the wrap across 0:
					// angle 350 with target 10 gives -340, so it turns up.
					if (Math.abs(targetAngle - this.angle) < 15) {
						this.angle = targetAngle;
					} else if (targetAngle - this.angle >= 0 && targetAngle - this.angle < 180
							|| targetAngle - this.angle < -180) {
						this.angle = MathUtil.normalizeAngle(this.angle + 15);
					} else {
						this.angle = MathUtil.normalizeAngle(this.angle - 15);
					}
				}

				// Unless locked, speed grows by 1024 per tick up to 8192. Type 2 starts at 2048
				// and reaches the cap after 6 ticks.
				if (!this.locked && this.speed < 8192) {
					this.speed = (short) (this.speed + 1024);
				}

				this.velX = this.speed * MathUtil.cos(this.angle) >> 10;
				this.velY = this.speed * MathUtil.sin(this.angle) >> 10;
				deltaX += this.velX;
				deltaY += this.velY;
				// Moves by the remaining offset plus the velocity, both shifted down by 10.
				this.posX += deltaX >> 10;
				this.posY += deltaY >> 10;
				this.dirIndex = DirectionTable.indexOf(MathUtil.angleOf(deltaX >> 10, -(deltaY >> 10)));
				this.dx = DirectionTable.cosTable[this.dirIndex];
				this.dy = DirectionTable.sinTable[this.dirIndex];
			}
		}
	}

	public final void setAngle(int angle) {
		this.angle = angle;
		this.velX = this.speed * MathUtil.cos(this.angle) >> 10;
		this.velY = this.speed * MathUtil.sin(this.angle) >> 10;
	}

	public static void clears() {
		speedTable = null;
	}
}
