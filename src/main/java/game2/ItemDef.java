/*
 * Holds one item record and looks records up linearly in the shared ItemDatabase.items vector, by
 * id or by code, returning the first match or null when none matches. copyInto overwrites id,
 * count, rank and code on the target and returns it, leaving the target's locked flag as it was.
 */
package game2;

public final class ItemDef {

   public short id;
   public short code;
   public int count = 0;
   private int rank;
   public boolean locked = false;

   public ItemDef() {
   }

   public ItemDef(int id) {
      this.id = (short)id;
   }

   public static ItemDef findById(short id) {
      for(int i = 0; i < ItemDatabase.items.size(); ++i) {
         ItemDef item;
         if((item = (ItemDef)ItemDatabase.items.elementAt(i)).id == id) {
            return item;
         }
      }

      return null;
   }

   public static ItemDef findByCode(short code) {
      for(int i = 0; i < ItemDatabase.items.size(); ++i) {
         ItemDef item;
         if((item = (ItemDef)ItemDatabase.items.elementAt(i)).code == code) {
            return item;
         }
      }

      return null;
   }

   public static ItemDef copyInto(ItemDef source, ItemDef target) {
      target.id = source.id;
      target.count = source.count;
      target.rank = source.rank;
      target.code = source.code;
      return target;
   }
}
