/*
 * Holds an item's type, id, count, level and equipped flag. Static helpers search the shared
 * ItemRepository list, and copyInto copies one record's fields onto another.
 */
package app2;

public final class ItemStat {
   public short typeId;
   public short itemId;
   public int count = 0;
   private int level;
   public boolean equipped = false;

   public ItemStat() {
   }

   public ItemStat(int typeId) {
      this.typeId = (short)typeId;
   }

   /**
    * Linear scan of ItemRepository.items that returns the first match or null. Every element must
    * be an ItemStat.
    */
   public static ItemStat findByTypeId(short typeId) {
      for(int index = 0; index < ItemRepository.items.size(); ++index) {
         ItemStat item;
         if ((item = (ItemStat)ItemRepository.items.elementAt(index)).typeId == typeId) {
            return item;
         }
      }

      return null;
   }

   public static ItemStat findByItemId(short itemId) {
      for(int index = 0; index < ItemRepository.items.size(); ++index) {
         ItemStat item;
         if ((item = (ItemStat)ItemRepository.items.elementAt(index)).itemId == itemId) {
            return item;
         }
      }

      return null;
   }

   /**
    * Copies typeId, count, level and itemId but not equipped, and returns target so calls can be
    * chained.
    */
   public static ItemStat copyInto(ItemStat source, ItemStat target) {
      target.typeId = source.typeId;
      target.count = source.count;
      target.level = source.level;
      target.itemId = source.itemId;
      return target;
   }
}
