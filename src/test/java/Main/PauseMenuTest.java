/*
 * Walks the in-game pause menu opened by left soft. It has four wrapping rows, 0 to 3: volume,
 * help, restart and save-and-quit. Rows 0 and 1 open the menu logic's states 4 and 6, as the main
 * menu does, and closing them returns to the pause menu. Restart zeros keys, pieces and clock.
 * Save-and-quit writes four ints to MyGameRMS and goes to the main menu. Time spent in the pause
 * menu must not count toward elapsedSeconds.
 */
package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class PauseMenuTest {

    static int savedInt(RecordStore store, int id) throws Exception {
        // Each record holds one int, read with DataInputStream.
        return new DataInputStream(new ByteArrayInputStream(store.getRecord(id))).readInt();
    }

    @Test
    public void pauseMenuRowsVolumeHelpRestartResumeAndSaveAndQuit() throws Exception {
        Object canvas = Phone.play();
        Object menu = Phone.logic(canvas);
        Phone.press(Phone.LEFT_SOFT);
        assertTrue(Phone.flag(canvas, "menuOpen"));
        assertEquals(0, Phone.num(canvas, "menuIndex"));
        for (int row = 1; row <= 4; row++) {
            Phone.press(Phone.DOWN);
            // Four DOWN presses visit rows 1, 2, 3 and then wrap to 0.
            assertEquals(row % 4, Phone.num(canvas, "menuIndex"));
        }
        // UP from row 0 wraps to 3, and the DOWN after it returns to row 0.
        Phone.press(Phone.UP);
        assertEquals(3, Phone.num(canvas, "menuIndex"));
        Phone.press(Phone.DOWN);

        Phone.press(Phone.FIRE);
        assertEquals(4, Phone.num(menu, "state"));
        int volume = Phone.num(menu, "volumeLevel");
        Phone.press(Phone.RIGHT);
        assertEquals(volume + 1, Phone.num(menu, "volumeLevel"));
        Phone.press(Phone.LEFT_SOFT);
        assertFalse(Phone.flag(canvas, "subMenuOpen"));

        // Row 1 is help, which opens the same text screen as main menu item 6.
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertEquals(6, Phone.num(menu, "state"));
        assertTrue(((java.util.Vector) Phone.get(menu, "textLines")).size() > 3);
        Phone.press(Phone.RIGHT_SOFT);
        assertFalse(Phone.flag(canvas, "subMenuOpen"));
        assertTrue(Phone.flag(canvas, "menuOpen"));

        // Keys and pieces are set first so that the restart visibly zeros them.
        Phone.setStatic(canvas, "MedallionCanvas", "keyCount", Integer.valueOf(3));
        Phone.setStatic(canvas, "MedallionCanvas", "debrisCount", Integer.valueOf(2));
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertFalse("restart goes back to play", Phone.flag(canvas, "menuOpen"));
        assertEquals(0, Phone.stat(canvas, "keyCount"));
        assertEquals(0, Phone.stat(canvas, "debrisCount"));
        Thread.sleep(200);
        assertEquals(0, Phone.stat(canvas, "elapsedSeconds"));

        Thread.sleep(1500);
        Phone.press(Phone.LEFT_SOFT);
        int before = Phone.stat(canvas, "elapsedSeconds");
        // 1.5 s of play puts the clock at 1 or 2, allowing for timing.
        assertTrue(before >= 1 && before <= 2);
        Thread.sleep(2500);
        Phone.press(Phone.RIGHT_SOFT);
        assertFalse(Phone.flag(canvas, "menuOpen"));
        Thread.sleep(300);
        // 2.5 s in the menu would add two seconds if counted; at most one more is allowed for
        // timing.
        assertTrue("paused time is not counted", Phone.stat(canvas, "elapsedSeconds") <= before + 1);

        Phone.setStatic(canvas, "MedallionCanvas", "keyCount", Integer.valueOf(4));
        Phone.press(Phone.LEFT_SOFT);
        int seconds = Phone.stat(canvas, "elapsedSeconds");
        // From row 0, three DOWN presses reach save-and-quit on row 3.
        for (int i = 0; i < 3; i++) {
            Phone.press(Phone.DOWN);
        }
        Phone.press(Phone.FIRE);
        assertEquals(0, Phone.num(canvas, "state"));
        assertEquals(0, Phone.num(menu, "state"));
        RecordStore store = RecordStore.openRecordStore("MyGameRMS", false);
        // Records 1 to 4 hold keys, pieces, sky scroll and the clock as it stood when the menu
        // opened. Pieces stay 0 after the restart.
        assertEquals(4, savedInt(store, 1));
        assertEquals(0, savedInt(store, 2));
        assertEquals(Phone.stat(canvas, "scrollX"), savedInt(store, 3));
        assertEquals(seconds, savedInt(store, 4));
        store.closeRecordStore();
    }
}
