/*
 * Holds one item's type id, code, count, level and owned flag. The static finders walk
 * ItemRepository.items in order and return the first match, or null when nothing matches.
 */
package app.game10;

public final class ItemData {
  public short typeId;
  
  public short code;
  
  public int count = 0;
  
  private int level;
  
  public boolean owned = false;
  
  public ItemData() {}
  
  public ItemData(int typeId) {
    // Kept to 16 bits, so type ids above 127 stay as they are.
    this.typeId = (short)typeId;
  }
  
  public static ItemData findById(short typeId) {
    ItemData itemData;
    for (int i = 0; i < ItemRepository.items.size(); i++) {
      if ((itemData = (ItemData)ItemRepository.items.elementAt(i)).typeId == typeId)
        return itemData; 
    } 
    return null;
  }
  
  public static ItemData findByCode(short code) {
    ItemData itemData;
    for (int i = 0; i < ItemRepository.items.size(); i++) {
      if ((itemData = (ItemData)ItemRepository.items.elementAt(i)).code == code)
        return itemData; 
    } 
    return null;
  }
  
  /**
   * Copies the id, count, level and code but not owned, and returns target so the call can be
   * chained.
   */
  public static ItemData copyInto(ItemData source, ItemData target) {
    target.typeId = source.typeId;
    target.count = source.count;
    target.level = source.level;
    target.code = source.code;
    return target;
  }
}
