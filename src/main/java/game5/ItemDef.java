/*
 * Holds one item record and searches the shared ItemRepository.items vector, by id or by code.
 * Both searches are linear and return the first match, or null when none is found.
 */
package game5;

public final class ItemDef {
  public short idShort;
  public short codeShort;
  public int count = 0;
  private int extra;
  public boolean flagged = false;

  public ItemDef() {
  }

  public ItemDef(int id) {
    this.idShort = (short) id;
  }

  public static ItemDef findById(short id) {
    for (int i = 0; i < ItemRepository.items.size(); ++i) {
      ItemDef item;
      if ((item = (ItemDef) ItemRepository.items.elementAt(i)).idShort == id) {
        return item;
      }
    }

    return null;
  }

  public static ItemDef findByCode(short code) {
    for (int i = 0; i < ItemRepository.items.size(); ++i) {
      ItemDef item;
      if ((item = (ItemDef) ItemRepository.items.elementAt(i)).codeShort == code) {
        return item;
      }
    }

    return null;
  }

  /**
   * Copies id, count, extra and code into target and returns target. The flagged field is left
   * unchanged.
   */
  public static ItemDef copyInto(ItemDef source, ItemDef target) {
    target.idShort = source.idShort;
    target.count = source.count;
    target.extra = source.extra;
    target.codeShort = source.codeShort;
    return target;
  }
}
