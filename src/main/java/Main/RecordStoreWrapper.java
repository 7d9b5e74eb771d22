/*
 * Wraps one named RMS record store that is opened in the constructor. It saves a single int or UTF
 * string per record by writing it through a DataOutputStream into a byte array, and reads it back
 * with a DataInputStream. Every operation catches and prints its exceptions and returns a default
 * instead: 0 for ids and ints, null for strings, false for hasRecords. A record must be read with
 * the method matching how it was written, because an int record is 4 bytes and a string record is
 * a 2-byte length followed by modified UTF-8.
 */
package Main;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class RecordStoreWrapper {
    private String storeName;
    public RecordStore store;
    
    
                      

    public RecordStoreWrapper(String name) {
        this.storeName = name;    //It is the name of the record store
        // If opening fails, store is null.
        this.store = openStore();
    }
                     //Function For Open a Record Store.
    public final RecordStore openStore() {        
        RecordStore recordStore = null;

        try {

            // The true flag creates the store when none exists under this name.
            recordStore = RecordStore.openRecordStore(this.storeName, true);

        } catch (RecordStoreFullException ex1) {

            ex1.printStackTrace();

        } catch (RecordStoreNotFoundException ex2) {

            ex2.printStackTrace();

        } catch (RecordStoreException ex) {

            ex.printStackTrace();

        }

        // null is returned when opening throws.
        return recordStore;
    }
                    //Function For Close a Record Store.
    public final void closeStore() {        
        try {

            // MIDP closes a store only after it has been closed as many times as it was opened, so
            // each openStore call needs a matching close.
            this.store.closeRecordStore();
        } catch (RecordStoreNotOpenException ex){

            ex.printStackTrace();
        } catch (RecordStoreException ex2){
            ex2.printStackTrace();
        }
    }
                   //Function For Add An Integer Record to a Record Store.
    public final int addIntRecord(int val) {        
        // RMS record ids start at 1, so a returned 0 means no record was added.
        int recID = 0;
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        DataOutputStream dOut = new DataOutputStream(byteOut);
        try{
            // writeInt gives 4 big-endian bytes; for example, 258 becomes 00 00 01 02.
            dOut.writeInt(val);
            byte[] b = byteOut.toByteArray();
            // addRecord returns the id of the new record, which the caller needs in order to read
            // or update it later.
            recID = this.store.addRecord(b, 0, b.length);
            dOut.close();
            byteOut.close();
        }
        catch (IOException ex2) {
            ex2.printStackTrace();
        }
        catch (RecordStoreNotOpenException ex1){
            ex1.printStackTrace();
        }
        catch (RecordStoreFullException ex3){
            ex3.printStackTrace();
        }
        catch (RecordStoreException e){
             e.printStackTrace();
        }

        return recID;
    }

         //Function For Add a String Record to a Record Store.
    public final int addStringRecord(String val) {        
        // As with int records, a returned 0 means nothing was stored.
        int recID = 0;
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        DataOutputStream dOut = new DataOutputStream(byteOut);
        try{
            // writeUTF writes a 2-byte length and then the encoded bytes, so "ab" becomes 4 bytes:
            // 00 02 61 62.
            dOut.writeUTF(val);
            byte[] b = byteOut.toByteArray();
            recID = this.store.addRecord(b, 0, b.length);
            dOut.close();
            byteOut.close();
        }
        catch (IOException ex2) {
            ex2.printStackTrace();
        }
        catch (RecordStoreNotOpenException ex1){
            ex1.printStackTrace();
        }
        catch (RecordStoreFullException ex3){
            ex3.printStackTrace();
        }
        catch (RecordStoreException e){
             e.printStackTrace();
        }
        return recID;
    }

        //Function For Set Record Data Values:
    public final void setIntRecord(int val, int id) {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        DataOutputStream dOut = new DataOutputStream(byteOut);

        
        try{
            dOut.writeInt(val);

            byte[] b = byteOut.toByteArray();
           
            // setRecord replaces the whole contents of an existing record. The id must already
            // exist, or InvalidRecordIDException is thrown.
            this.store.setRecord(id,b, 0, b.length);

            dOut.close();
            byteOut.close();
        }
        catch (IOException ex2) {
            ex2.printStackTrace();
        }
        catch (RecordStoreNotOpenException ex3){
            ex3.printStackTrace();
        }
        catch (InvalidRecordIDException ex1){
            ex1.printStackTrace();
        }
        catch (RecordStoreFullException ex4){
            ex4.printStackTrace();
        }
        catch (RecordStoreException e){
             e.printStackTrace();
        }
    }

        //Function For Set a String Record's Data:
    public final void setStringRecord(String val, int id) {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        DataOutputStream dOut = new DataOutputStream(byteOut);
        try{
            // A string whose encoding exceeds 65535 bytes throws UTFDataFormatException, an
            // IOException caught below.
            dOut.writeUTF(val);
            byte[] b = byteOut.toByteArray();
            this.store.setRecord(id,b, 0, b.length);
            dOut.close();
            byteOut.close();
        }
        catch (IOException ex2) {
            ex2.printStackTrace();
        }
        catch (RecordStoreException e){
             e.printStackTrace();
        }
    }
    
    
    //Function Check for The record
    public final boolean hasRecords() {
        boolean result = false;
        try {
            // True when at least one record exists. A store that is not open also yields false.
            if(this.store.getNumRecords() > 0){
                result = true;
            } else {
                result = false;
            }
        } catch (RecordStoreNotOpenException e) {
            e.printStackTrace();
        }

        return result;
    }


           //Function For read a Integer Record From a Database.
    public final int readIntRecord(int recId) {
        // A failed read returns 0, which cannot be told apart from a stored 0.
        int result = 0;
        byte[] b = null;

        try {

            b = this.store.getRecord(recId);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(b);
            DataInputStream dIn = new DataInputStream(byteIn);
            // Reads only the first 4 bytes, so a record written by addStringRecord would decode as
            // its length prefix and first characters.
            result = dIn.readInt();
        } catch (RecordStoreNotOpenException ex2) {
            ex2.printStackTrace();
        } catch (InvalidRecordIDException ex1) {
            ex1.printStackTrace();
        } catch (RecordStoreException exx) {
            exx.printStackTrace();
        } catch (IOException ex3) {
            ex3.printStackTrace();
        }

        return result;
    }

    
        //Function For Read a String Record From a Database.
    public final String readStringRecord(int recId) {
        // A failed read returns null.
        String result = null;
        byte[] b = null;
        try {

            b = this.store.getRecord(recId);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(b);
            DataInputStream dIn = new DataInputStream(byteIn);
            // readUTF reads the 2-byte length first, then exactly that many bytes.
            result = dIn.readUTF();
        } catch (RecordStoreNotOpenException ex2) {
            ex2.printStackTrace();
        } catch (InvalidRecordIDException ex1) {
            ex1.printStackTrace();
        } catch (RecordStoreException exx) {
            exx.printStackTrace();
        } catch (IOException ex3) {
            ex3.printStackTrace();
        }

        return result;
    }

}
