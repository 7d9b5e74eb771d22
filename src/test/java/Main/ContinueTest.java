/*
 * Checks that a game saved from the pause menu and resumed through main menu item 2 brings back
 * its keys, pieces, sky scroll and clock.
 */
package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ContinueTest {

    @Test
    public void continueRestoresKeysPiecesSkyAndClock() throws Exception {
        Object canvas = Phone.play();
        Object menu = Phone.logic(canvas);
        Phone.setStatic(canvas, "MedallionCanvas", "keyCount", Integer.valueOf(2));
        Phone.setStatic(canvas, "MedallionCanvas", "debrisCount", Integer.valueOf(3));
        // Two seconds of play give the clock a value that a restore to zero could not match.
        Thread.sleep(2200);
        Phone.press(Phone.LEFT_SOFT);
        // Three DOWN presses from row 0 reach the save-and-quit row of the pause menu.
        for (int i = 0; i < 3; i++) {
            Phone.press(Phone.DOWN);
        }
        Phone.press(Phone.FIRE);
        assertEquals(0, Phone.num(menu, "state"));
        int sky = Phone.stat(canvas, "scrollX");
        int seconds = Phone.stat(canvas, "elapsedSeconds");
        assertTrue(seconds >= 2);

        MenuTest.choose(menu, 2);
        Phone.waitState(canvas, "state", 1);
        assertEquals(2, Phone.stat(canvas, "keyCount"));
        assertEquals(3, Phone.stat(canvas, "debrisCount"));
        int skyNow = Phone.stat(canvas, "scrollX");
        // The sky may move a few pixels once play resumes, so up to 9 more is allowed.
        assertTrue(skyNow >= sky && skyNow < sky + 10);
        Thread.sleep(200);
        int clock = Phone.stat(canvas, "elapsedSeconds");
        // The clock must go on from the saved second, at most one second later.
        assertTrue("clock resumes at " + seconds + ", not " + clock, clock >= seconds && clock <= seconds + 1);
    }
}
