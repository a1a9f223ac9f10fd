/*
 * Moves a homing projectile in fixed point: speed is speedTable times 256, and velocity is speed
 * times a Trig value shifted right by 10. init sets the position, the start angle and the speed.
 * Each update turns toward the target by up to 15 degrees, speeds up while not steady, moves, and
 * picks a frame from AngleTable. finished is set when there is no target, when the target is
 * within 16 pixels on both axes, or after 60 updates.
 */
package app.game9;

public final class Missile {

	public int frameIndex = 0;
	public AimPoint target;
	int age;
	public boolean steady = false;
	public boolean finished = false;
	private int angle;
	public int x;
	public int y;
	public int dirX;
	public int dirY;
	private int velocityX;
	private int velocityY;
	private short speed;
	/**
	 * Holds base speeds indexed by type; init scales them by 256, so type 1 starts at 15360.
	 */
	private static short[] speedTable;

	public final void setAngle(int angleValue) {
		this.angle = angleValue;
		this.velocityX = this.speed * Trig.cos(this.angle) >> 10;
		this.velocityY = this.speed * Trig.sin(this.angle) >> 10;
	}

	static {
		Static.regClass(49);
		cinitclone();
	}

	public static void cinitclone() {
		speedTable = new short[]{
				1,
				60,
				8,
				1,
				1,
				16,
				60,
				18,
				60,
				1,
				1};
	}

	public final void init(int type, int startX, int startY, int dirIndex, AimPoint aim) {
		this.x = startX;
		this.y = startY;
		this.target = aim;
		l0: {
			// dirIndex 0 to 3 gives 90, 270, 180 or 0 degrees; any other value keeps the previous
			// angle.
			switch(dirIndex) {
			case 0:
				this.angle = 90;
				break l0;
			case 1:
				this.angle = 270;
				break l0;
			case 2:
				this.angle = 180;
				break l0;
			case 3:
				this.angle = 0;
				break l0;
			default:
				break l0;
			}
		}

		// Type 20 uses the speed of type 2. Other types index speedTable directly, so they must be
		// 0 to 10.
		if(type == 20) {
			type = 2;
		}

		this.speed = (short)(256 * speedTable[type]);
		this.age = 0;
		this.velocityX = this.speed * Trig.cos(this.angle) >> 10;
		this.velocityY = this.speed * Trig.sin(this.angle) >> 10;
	}

	public final void update() {
		if(this.target == null) {
			this.finished = true;
		} else {
			int dx = this.target.posX - this.x;
			// The missile aims half the target's height above its posY.
			int dy = this.target.posY - (this.target.heightPx >> 1) - this.y;
			++this.age;
			if(Trig.abs(dx) < 16 && Trig.abs(dy) < 16 || this.age > 60) {
				this.finished = true;
			} else {
				// Turn towards the target by at most 15 degrees per step.
				int angle = Trig.atan2(dx, dy);
				// No turn is made when the target is 90 or more degrees off the heading and within
				// 64 pixels (4096 is 64 squared).
				if(Math.abs(angle-this.angle) < 90 || dx * dx + dy * dy > 4096) {
					if(Math.abs(angle-this.angle) < 15) {
						this.angle = angle;
					} else if(angle-this.angle >= 0 && angle-this.angle < 180 || angle-this.angle < -180) {
						this.angle = Trig.normalize(this.angle+15);
					} else {
						this.angle = Trig.normalize(this.angle-15);
					}
				}

				// Speed grows by 1024 per update while below 8192; for example, 4096 reaches 8192
				// in four updates.
				if(!this.steady && this.speed < 8192) {
					this.speed = (short)(this.speed + 1024);
				}

				this.velocityX = this.speed * Trig.cos(this.angle) >> 10;
				this.velocityY = this.speed * Trig.sin(this.angle) >> 10;
				// The step is (distance + velocity) >> 10, so the distance left also pulls the
				// missile in; dx 2048 with velocityX 0 moves 2 pixels.
				int stepX = dx + this.velocityX >> 10;
				this.x += stepX;
				int stepY = dy + this.velocityY >> 10;
				this.y += stepY;
				// The frame follows the actual step direction, not the heading angle.
				this.frameIndex = AngleTable.indexFor(Trig.atan2(stepX, -stepY));
				this.dirX = AngleTable.cosTable[this.frameIndex];
				this.dirY = AngleTable.sinTable[this.frameIndex];
			}
		}
	}

	/**
	 * After this, init fails until cinitclone runs again.
	 */
	public static void clears() {
		speedTable = null;
	}
}
