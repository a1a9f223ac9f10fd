package app.sprite2;

// Effect2.hitCounts[i] holds a damage-division count; used as a divisor for each hit.
public final class ShotAttack extends Effect2 {

   private int index;
   private int mode;
   private byte divisor = 1;
   private int shotsFired = 0;

   public ShotAttack(int id) {
      this.mode = id;
   }

   public final void setIndex(int index) {
      this.index = index;
   }

   // stores and returns the division factor for the current index (Effect2.hitCounts[index])
   public final int computeDivisor() {
      // Call after setIndex; until then divisor is 1. A count of 0 makes the division in act throw
      // ArithmeticException.
      this.divisor = (byte)Effect2.hitCounts[this.index];
      return Effect2.hitCounts[this.index];
   }

   public final void act(Bullet2 bullet) {
      super.act(bullet);
      if(bullet.hp == 0) {
         return;
      }

      if(bullet.actionFrame == 15) {
         this.shotsFired = 0;
      }

      Effect2.animate(bullet);
      if(bullet.actionFrame == 10) {
         if(this.mode == 0) {
            // A damage of exactly 2000000 passes whole. Anything else is split across the shots,
            // e.g. 900 with divisor 3 fires three shots of 300.
            int damage = bullet.damage != 2000000 ? bullet.damage / this.divisor : bullet.damage;
            GameWorld.fireBullet(0, bullet, bullet.target, bullet.posX, bullet.posY - 15, damage, bullet.attackType, 2);
            ++this.shotsFired;
            if(this.shotsFired < this.divisor) {
               // Rewinding to 7 brings the frame back to 10 three calls later, so shots repeat
               // until divisor of them have been fired.
               bullet.actionFrame = 7;
            }
         } else {
            int offsetX;
            if(bullet.direction == 3) {
               offsetX = 10;
            } else {
               offsetX = -10;
            }

            int damage = bullet.damage != 2000000 ? bullet.damage / this.divisor : bullet.damage;
            GameCanvas.gameState.spawnHit(bullet, bullet.target, offsetX, -22, bullet.direction, damage, 1);
            EffectList.add(bullet.target.posX, bullet.target.posY - 15, 32);
            EffectList.add(bullet.target.posX, bullet.target.posY - 10, 9);
         }
      }

      ++bullet.actionFrame;
   }

   public final void handle(Event event) {}
}
