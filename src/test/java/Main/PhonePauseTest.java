/*
 * Checks pauses sent by the platform through MIDletBridge. pauseApp must stop the music, open the
 * pause menu and stop the clock, and startApp must start the music again. A second platform pause,
 * made while the pause menu is already open, must not change how the clock goes on.
 */
package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PhonePauseTest {

    @Test
    public void phonePauseStopsMusicOpensThePauseMenuAndStopsTheClock() throws Exception {
        Object canvas = Phone.play();
        final Player player = (Player) Phone.get(Phone.get(Phone.logic(canvas), "music"), "player");
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return player.getState() == Player.STARTED;
            }
        });
        // The game is left to play for 1.5 s so that the clock is running before the pause.
        Thread.sleep(1500);
        int before = Phone.stat(canvas, "elapsedSeconds");
        MIDletBridge.getMIDletAccess().pauseApp();
        assertTrue(Phone.flag(canvas, "menuOpen"));
        assertTrue(player.getState() != Player.STARTED);
        // If the 2.5 s paused were counted, the clock would gain two seconds; the check allows at
        // most one, for timing.
        Thread.sleep(2500);
        MIDletBridge.getMIDletAccess().startApp();
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return player.getState() == Player.STARTED;
            }
        });
        Thread.sleep(300);
        int after = Phone.stat(canvas, "elapsedSeconds");
        assertTrue("paused time is not counted: " + before + " then " + after, after <= before + 1);
        // State 1 shows play goes on after startApp.
        assertEquals(1, Phone.num(canvas, "state"));

        // the phone pauses while the pause menu is open
        Phone.press(Phone.LEFT_SOFT);
        MIDletBridge.getMIDletAccess().pauseApp();
        Thread.sleep(1000);
        MIDletBridge.getMIDletAccess().startApp();
        Thread.sleep(300);
        int resumed = Phone.stat(canvas, "elapsedSeconds");
        // The clock may gain at most one second across the menu and the second platform pause.
        assertTrue("the clock goes on from " + after + ": " + resumed, resumed >= after && resumed <= after + 1);
    }
}
