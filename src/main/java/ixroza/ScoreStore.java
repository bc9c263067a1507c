/*
 * Keeps scores in the RMS record store GAMESCORE, which is opened or created on construction. Each
 * score is one record holding a four-byte big-endian int written by DataOutputStream. writeScore
 * replaces an existing record with setRecord, so resetScores must first add the record. Every
 * failure is caught silently, so a failed write leaves the store unchanged and a failed read
 * returns 0.
 */
package ixroza;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class ScoreStore {
    //------------------------------------------------------------------

    RecordStore store = null;
    private String storeName = "GAMESCORE";

    public ScoreStore() {
        // If opening fails, store stays null; each later call then fails inside its own try, so
        // reads return 0 and writes do nothing.
        try {
            //------------------------------
            //------------------------------
            store = RecordStore.openRecordStore(storeName, true);
        //------------------------------

        } catch (Exception ex) {
        }
    }
    //------------------------------------------------------------------

    public final void resetScores() {
        // There is one slot, so each call appends one zero record; record IDs start at 1, so the
        // first call on a new store creates record 1.
        int vals[] = new int[1];

        for (int i = 0; i<vals.length; i++) {
            vals[i] = 0;
        }
        try {

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            DataOutputStream outputStream = new DataOutputStream(stream);
            byte array[] = null;
            //------------------------------------------

            for (int i = 0; i<vals.length; i++) {
                outputStream.writeInt(vals[i]);
                outputStream.flush();
                array = stream.toByteArray();
                store.addRecord(array, 0, array.length);
                // Clearing the buffer keeps the next record to just its own four bytes.
                stream.reset();
                System.out.println("Inittttttttttt");
            }

            stream.close();
            outputStream.close();
            //------------------------------------------

            System.out.println("Inittttttttttt");
        } catch (Exception ex) {
        }
    }
    //------------------------------------------------------------------

    public final int readScore(int id) {
        int val = 0;
        try {
            // getRecord copies the whole record into this buffer, so the buffer must be at least
            // the record's size; the int comes from its first four bytes.
            byte[] array = new byte[50];
            ByteArrayInputStream stream = new ByteArrayInputStream(array);
            DataInputStream inputStream = new DataInputStream(stream);
            // Record 1 is the one writeScore updates for id 0.
            store.getRecord(1, array, 0);

            val = inputStream.readInt();

            stream.reset();

            stream.close();
            inputStream.close();
            System.out.println("In Read============%%%!!!!!!!!     " + array);
        } catch (Exception e) {
        }
        return val;
    }
//------------------------------------------------------------------

    public final void writeScore(int score, int id) {

        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            DataOutputStream outputStream = new DataOutputStream(stream);

            outputStream.writeInt(score);

            outputStream.flush();

            byte[] array = stream.toByteArray();
            // Score id 0 maps to record 1, since RMS record IDs start at 1.
            store.setRecord(id + 1, array, 0, array.length);
            stream.reset();
            stream.close();
            outputStream.close();
            System.out.println("#############            " + score + ("$$$$$$$$$$$$$$     " + id));
        } catch (Exception ex) {
        }
    }
    //------------------------------------------------------------------
}
