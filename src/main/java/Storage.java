import javax.microedition.rms.RecordStore;

/** Records kept in RMS between runs. */
public final class Storage {
    /** The size of a record made when it is missing ("FM" 1: nine 4-byte scores and the progress byte). */
    static final int RECORD_SIZE = 37;

    /** Returns record id of store name, made with zeros when missing. */
    public static byte[] load(String name, int id) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            try {
                while (store.getNumRecords() < id) {
                    store.addRecord(new byte[RECORD_SIZE], 0, RECORD_SIZE);
                }
                return store.getRecord(id);
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            return new byte[RECORD_SIZE];
        }
    }

    public static void save(String name, int id, byte[] data) {
        load(name, id);
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            store.setRecord(id, data, 0, data.length);
            store.closeRecordStore();
        } catch (Exception e) {
        }
    }

    /** Big-endian int from four bytes. */
    public static int toInt(byte b0, byte b1, byte b2, byte b3) {
        return (b0 & 0xff) << 24 | (b1 & 0xff) << 16 | (b2 & 0xff) << 8 | b3 & 0xff;
    }
}
