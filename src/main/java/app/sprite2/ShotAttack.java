/*
 * A skill that acts at action frame 10 in one of two ways. In mode 0, taken from the constructor
 * id, it fires bullets at fighter.target; in any other mode it lands a direct hit and adds two
 * effects on the target. Damage is divided by the divisor that computeDivisor reads from
 * Skill.hitCounts, except a damage of exactly 2000000, which passes whole.
 */
package app.sprite2;

// Skill.hitCounts[i] holds a damage-division count; used as a divisor for each hit.
public final class ShotAttack extends Skill {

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

   // stores and returns the division factor for the current index (Skill.hitCounts[index])
   public final int computeDivisor() {
      this.divisor = (byte)Skill.hitCounts[this.index];
      return Skill.hitCounts[this.index];
   }

   public final void act(Fighter fighter) {
      super.act(fighter);
      if(fighter.hp == 0) {
         return;
      }

      if(fighter.actionFrame == 15) {
         this.shotsFired = 0;
      }

      Skill.animate(fighter);
      if(fighter.actionFrame == 10) {
         if(this.mode == 0) {
            int damage = fighter.damage != 2000000 ? fighter.damage / this.divisor : fighter.damage;
            GameWorld.fireBullet(0, fighter, fighter.target, fighter.posX, fighter.posY - 15, damage, fighter.attackType, 2);
            ++this.shotsFired;
            // Rewinding to frame 7, which the increment below turns into 8, replays frames 8 to 10
            // until divisor shots are out. Divisor 3 with damage 90 fires three shots of 30, and
            // shotsFired returns to 0 at frame 15.
            if(this.shotsFired < this.divisor) {
               fighter.actionFrame = 7;
            }
         } else {
            int offsetX;
            if(fighter.direction == 3) {
               offsetX = 10;
            } else {
               offsetX = -10;
            }

            int damage = fighter.damage != 2000000 ? fighter.damage / this.divisor : fighter.damage;
            GameCanvas.gameState.spawnHit(fighter, fighter.target, offsetX, -22, fighter.direction, damage, 1);
            EffectList.add(fighter.target.posX, fighter.target.posY - 15, 32);
            EffectList.add(fighter.target.posX, fighter.target.posY - 10, 9);
         }
      }

      ++fighter.actionFrame;
   }

   public final void handle(Event event) {}
}
