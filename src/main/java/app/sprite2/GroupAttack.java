/*
 * A skill that strikes several targets at once. setTargets and setTargetList keep the Vector they
 * are given. act runs once per animation frame: at frame 10 it fires one bullet per stored target,
 * and from frame 13 on it fires extra scattered shots on every call. With an empty list, both
 * stages aim at fighter.target instead.
 */
package app.sprite2;

import java.util.Vector;

public final class GroupAttack extends Skill {

   private Vector targets = new Vector();

   public GroupAttack(int id) {}

   public final void setTargets(Vector targets) {
      this.targets = targets;
   }

   public final void setTargetList(Vector targets) {
      this.targets = targets;
   }

   public final void act(Fighter fighter) {
      super.act(fighter);
      if(fighter.hp == 0) {
         return;
      }

      Skill.animate(fighter);
      // Fires one shot per listed target, or one at fighter.target when the list is empty.
      if(fighter.actionFrame == 10) {
         if(this.targets.size() > 0) {
            for(int i = 0; i < this.targets.size(); ++i) {
               GameWorld.fireBullet(0, fighter, (Actor)this.targets.elementAt(i), fighter.posX, fighter.posY - 15, fighter.damage, fighter.attackType, 1);
            }
         } else {
            GameWorld.fireBullet(0, fighter, fighter.target, fighter.posX, fighter.posY - 15, fighter.damage, fighter.attackType, 1);
         }
      }

      if(fighter.actionFrame >= 13) {
         if(this.targets.size() > 0) {
            for(int i = 0; i < this.targets.size(); ++i) {
               spawnAt(fighter, (Entity)this.targets.elementAt(i));
            }
         } else {
            spawnAt(fighter, fighter.target);
         }
      }

      ++fighter.actionFrame;
   }

   // Fires one to three extra shots spread around the entity.
   private static void spawnAt(Fighter fighter, Entity entity) {
      short x = entity.posX;
      int y = entity.posY - 20;
      int count = Draw.nextInt(3) + 1;

      for(int i = 0; i < count; ++i) {
         int radius = Draw.nextInt(50) + 50;
         // Products are shifted down by 10, which treats Trig values as fixed point with 1024 as
         // one. Each shot's angle steps up by 30 from 0, and dy is negated so that positive sines
         // land above the point.
         int dx = radius * Trig.cos(i * 30) >> 10;
         int dy = -(radius * Trig.sin(i * 30)) >> 10;
         GameWorld.fireBullet(0, fighter, (Actor)entity, x + dx, y + dy, fighter.damage, fighter.attackType, Draw.nextInt(2));
      }

   }

   public final void handle(Event event) {}
}
