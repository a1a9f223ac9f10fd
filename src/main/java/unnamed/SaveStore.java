package unnamed;

import javax.microedition.rms.RecordStore;

/** Keeps the clan's name in the phone's record store "clan" and shows it in the clan view. */
public final class SaveStore {
    public static void save(ClanMenu view, String name) {
        // The view takes the new name even if writing fails; errors are only printed.
        view.clanName = name;
        try {
            RecordStore store = RecordStore.openRecordStore("clan", true);
            byte[] bytes = name.getBytes("UTF-8");
            // The store holds one record: a new store gets record 1, later saves overwrite it.
            if (store.getNumRecords() == 0) {
                store.addRecord(bytes, 0, bytes.length);
            } else {
                store.setRecord(1, bytes, 0, bytes.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
