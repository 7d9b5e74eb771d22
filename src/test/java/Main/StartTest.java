/*
 * Checks start-up. Both logo images are cleared by the time the main menu shows, and music starts
 * and keeps playing while the menu moves. Picking new game passes through state 12 before play,
 * which is state 1. A second test checks that GameUtils.randomOffset stays within both bounds.
 */
package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

public class StartTest {

    @Test
    public void logosFadeToMenuAndNewGameLoadsPlay() throws Exception {
        Object canvas = Phone.start();
        Object menu = Phone.logic(canvas);
        assertEquals(0, Phone.num(menu, "state"));
        assertNull("first logo faded out", Phone.get(menu, "logo1Image"));
        assertNull("second logo faded out", Phone.get(menu, "logo2Image"));
        final Player player = (Player) Phone.get(Phone.get(menu, "music"), "player");
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return player.getState() == Player.STARTED;
            }
        });
        Phone.press(Phone.DOWN);
        Thread.sleep(300);
        assertEquals("music goes on in the menu", Player.STARTED, player.getState());
        // UP undoes the DOWN, so FIRE picks the starting item, new game.
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE);
        // State 12 shows at once after FIRE, before play is loaded.
        assertEquals(12, Phone.num(canvas, "state"));
        Phone.waitState(canvas, "state", 1);
    }

    @Test
    public void fadeCellsTakeTheRangeAsked() {
        for (int i = 0; i < 100; i++) {
            // A hundred draws must each fall between 3 and 5, with both ends included.
            int r = GameUtils.randomOffset(3, 5);
            assertTrue("" + r, r >= 3 && r <= 5);
        }
    }
}
