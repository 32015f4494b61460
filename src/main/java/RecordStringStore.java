/*
 * Persists a single string in the first record of a MIDP record store whose name ends with the
 * slot number, and caches it in memory. Reads go through loadValue, which opens the store once,
 * decodes record 1 with readUTF (creating it as "0" when the store has no records) and closes it
 * again; later reads return the cached value. Writes re-encode the string and overwrite record 1,
 * opening and closing the store around the write when it is not already open.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

class RecordStringStore {
    /**
     * Non-null only between open() and close(); saveValue uses this to decide whether it must open
     * the store itself.
     */
    private RecordStore store;
    /**
     * Set once the first open() has finished; after that open() only reopens the store and skips
     * reading, so the cached value is not reloaded.
     */
    private boolean loaded;
    private String value;
    int slot;
    private final MAD_GK owner;
    
    RecordStringStore(final MAD_GK owner, final int slot) {
        this.owner = owner;
        this.loaded = false;
        this.slot = slot;
    }
    
    /**
     * Writes "0" as the first record so that later setRecord(1, ...) calls have a record to
     * replace; the cached value is left unchanged, and on failure the store is closed.
     */
    private void initRecord() {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        final DataOutputStream dos = new DataOutputStream(baos);
        try {
            byte[] bytes;
            try {
                dos.writeUTF("0");
                bytes = baos.toByteArray();
                dos.close();
            }
            catch (IOException ioe) {
                System.out.println(ioe);
                throw new RecordStoreException();
            }
            this.store.addRecord(bytes, 0, bytes.length);
        }
        catch (RecordStoreException rse) {
            close();
            System.out.println(rse);
        }
    }
    
    private void open() {
        try {
            this.store = RecordStore.openRecordStore("DeathCzxdnp" + this.slot, true);
            if (this.loaded) {
                return;
            }
            if (this.store.getNumRecords() == 0) {
                this.initRecord();
            }
            else {
                // Only record 1 is read; readUTF expects the length-prefixed encoding written by
                // writeUTF in saveValue and initRecord.
                final byte[] bytes = this.store.getRecord(1);
                if (bytes != null) {
                    try {
                        final ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                        final DataInputStream dis = new DataInputStream(bais);
                        this.value = dis.readUTF();
                        dis.close();
                        // An empty stored string is normalised to "0" and written back; the store
                        // is still open here, so saveValue writes directly without reopening it.
                        if (this.value.equals("")) {
                            this.value = "0";
                            this.saveValue(this.value);
                        }
                    }
                    catch (IOException ioe) {}
                }
            }
            // Also reached when decoding failed, leaving value unchanged; the record is then not
            // read again.
            this.loaded = true;
        }
        catch (RecordStoreException rse) {
            System.out.println(rse);
        }
    }
    
    private void close() {
        if (this.store != null) {
            try {
                this.store.closeRecordStore();
            }
            catch (RecordStoreException ex) {}
            this.store = null;
        }
    }
    
    private void saveValue(final String value) {
        try {
            byte[] bytes;
            try {
                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                final DataOutputStream dos = new DataOutputStream(baos);
                dos.writeUTF(value);
                bytes = baos.toByteArray();
                dos.close();
            }
            catch (IOException ioe) {
                throw new RecordStoreException();
            }
            // From loadValue or saveThrough the store is normally closed, so it is opened (which
            // also reads or creates record 1 on first use) and closed right after the write.
            if (this.store == null) {
                this.open();
                this.store.setRecord(1, bytes, 0, bytes.length);
                this.close();
            }
            else {
                this.store.setRecord(1, bytes, 0, bytes.length);
            }
        }
        catch (RecordStoreException ex) {}
        // Runs even when the write failed, because the exception is swallowed above, so the cached
        // value matches the last requested save.
        this.value = value;
    }
    
    private String loadValue() {
        // Only the first call touches the store; later calls return the cached value, including
        // changes made by saveValue.
        if (!this.loaded) {
            this.open();
            this.close();
        }
        return this.value;
    }

    static void saveThrough(final RecordStringStore store, final String value) {
        store.saveValue(value);
    }

    static String loadThrough(final RecordStringStore store) {
        return store.loadValue();
    }
}
