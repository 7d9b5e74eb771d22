/*
 * Plays a game to its end and checks the high-score table in the record store MyOverRMS. The table
 * is kept as pairs: an int time in the odd record and a UTF name in the record after it.
 * seedScores writes that layout and savedTimes reads the five times back. enterName types a name
 * through multi-tap, and ScoreTableTest uses it too. The test then exits and starts the MIDlet
 * anew, to show the table is loaded from the store and not kept in memory.
 */
package Main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class FinishTest {
    Object canvas;

    /** Writes a high-score table into MyOverRMS as the game keeps it: a time, then its name. */
    static void seedScores(int[] times, String[] names) throws Exception {
        RecordStore store = RecordStore.openRecordStore("MyOverRMS", true);
        for (int i = 0; i < times.length; i++) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            new DataOutputStream(bytes).writeInt(times[i]);
            // Entry i uses records 1 + 2i and 2 + 2i; for example, entry 2 uses records 5 and 6.
            put(store, 1 + 2 * i, bytes.toByteArray());
            bytes = new ByteArrayOutputStream();
            new DataOutputStream(bytes).writeUTF(names[i]);
            put(store, 2 + 2 * i, bytes.toByteArray());
        }
        store.closeRecordStore();
    }

    private static void put(RecordStore store, int id, byte[] data) throws Exception {
        // When records are only ever added in id order, a store of n records holds ids 1 to n. A
        // missing id is then always n + 1, the id that addRecord gives next.
        if (store.getNumRecords() >= id) {
            store.setRecord(id, data, 0, data.length);
        } else {
            store.addRecord(data, 0, data.length);
        }
    }

    static int[] savedTimes() throws Exception {
        // Opening with create set to false means the table must already exist.
        RecordStore store = RecordStore.openRecordStore("MyOverRMS", false);
        int[] times = new int[5];
        for (int i = 0; i < 5; i++) {
            times[i] = new DataInputStream(new ByteArrayInputStream(store.getRecord(1 + 2 * i))).readInt();
        }
        store.closeRecordStore();
        return times;
    }

    int seconds() throws Exception {
        return Phone.stat(canvas, "elapsedSeconds");
    }

    static void waitForTheEnd(Object canvas) throws Exception {
        Phone.waitFlag(canvas, "medallionDone", true);
    }

    /** From play with the medallion whole: opens name entry, types a name and saves the time. */
    static void enterName(Object canvas) throws Exception {
        Phone.press(Phone.LEFT_SOFT);
        assertTrue(Phone.flag(canvas, "nameEntryMode"));
        // The first left soft opened entry; a second one with empty text must not finish.
        Phone.press(Phone.LEFT_SOFT);
        assertFalse("an empty name is not saved", Phone.flag(canvas, "finished"));
        Phone.press(50);
        // Waiting 800 ms, longer than the 700 ms multi-tap window, makes the next press start a
        // new letter. Presses 60 ms apart stay inside the window and cycle letters.
        Thread.sleep(800);
        Phone.press(54);
        Phone.press(54);
        // Trace: 2 gives A; 6, 6 give AM, then AN. Right soft removes the N. Then 6, 6 give AN
        // again, and after the wait 6, 6 give ANM, then ANN.
        Phone.press(Phone.RIGHT_SOFT);
        Phone.press(54);
        Phone.press(54);
        Thread.sleep(800);
        Phone.press(54);
        Phone.press(54);
        assertEquals("ANN", Phone.statics(canvas, "TextInput", "text"));
        Phone.press(Phone.LEFT_SOFT);
        assertTrue(Phone.flag(canvas, "finished"));
        // Logic state 3 is the high-score screen, shown once the name is saved.
        assertEquals(3, Phone.num(Phone.logic(canvas), "state"));
    }

    @Test
    public void eighthPieceEndsPlayAndTheNamedTimeEntersTheTable() throws Exception {
        canvas = Phone.start();
        Object menu = Phone.logic(canvas);
        // The zero times with blank names fill the rows not in use.
        seedScores(new int[] {100, 200, 0, 0, 0}, new String[] {"BO", "CY", " ", " ", " "});
        Phone.press(Phone.FIRE);
        Phone.waitState(canvas, "state", 1);
        // Seven pieces and one key, so a red box on roll 4 gives the eighth piece.
        Phone.setStatic(canvas, "MedallionCanvas", "debrisCount", Integer.valueOf(7));
        Phone.setStatic(canvas, "MedallionCanvas", "keyCount", Integer.valueOf(1));
        ClawTest.catchBox(canvas, ClawTest.RED, 4);
        assertEquals(8, Phone.stat(canvas, "debrisCount"));
        waitForTheEnd(canvas);
        int time = seconds();
        // Waiting over a second shows the clock no longer counts once the medallion is done.
        Thread.sleep(1200);
        assertEquals("the clock stops", time, seconds());

        enterName(canvas);
        // The new time of a few seconds beats 100, so it goes first and the rows below shift down.
        int[] times = {time, 100, 200, 0, 0};
        assertArrayEquals(times, savedTimes());
        assertEquals(0, Phone.stat(canvas, "highScoreIndex"));
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(0, Phone.num(canvas, "state"));
        assertEquals(0, Phone.num(menu, "state"));

        MenuTest.choose(menu, 7);
        Phone.display().keyPressed(Phone.LEFT_SOFT);
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return Phone.display() == null || Phone.display().getCurrent() != canvas;
            }
        });
        // A different class after restart means the game was loaded by a new class loader, so its
        // statics are fresh and the table can only come from the store.
        Class before = canvas.getClass();
        canvas = Phone.start();
        assertNotSame("a fresh start loads the game anew", before, canvas.getClass());
        MenuTest.choose(Phone.logic(canvas), 3);
        assertArrayEquals(times, (int[]) Phone.statics(canvas, "MedallionCanvas", "highScores"));
        assertArrayEquals(new String[] {"ANN", "BO", "CY", " ", " "},
                (String[]) Phone.statics(canvas, "MedallionCanvas", "highScoreNames"));
    }
}
