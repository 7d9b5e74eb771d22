/*
 * Checks the exit prompt on main menu item 7: right soft returns to the menu, and left soft ends
 * the game, which shows when the game's MIDlet is no longer the current one.
 */
package Main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitAsksThenRightSoftGoesBackAndLeftSoftEnds() throws Exception {
        Object canvas = Phone.start();
        Object menu = Phone.logic(canvas);
        // The instance is taken before exiting so that the wait can tell when it stops being
        // current.
        final Object midlet = Phone.statics(canvas, "GameMID", "instance");
        MenuTest.choose(menu, 7);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(0, Phone.num(menu, "state"));
        MenuTest.choose(menu, 7);
        Phone.display().keyPressed(Phone.LEFT_SOFT);
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return MIDletBridge.getCurrentMIDlet() != midlet;
            }
        });
    }
}
