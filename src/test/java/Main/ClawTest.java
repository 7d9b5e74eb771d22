/*
 * Plays the claw on one game shared by every test here, started once by newGame, so counts carry
 * from test to test and each test reads them before it acts. catchBox is the shared path. It waits
 * for the claw to be idle and lines up the belt. It sets the kind of slot 1, drops the claw with
 * key 5 and writes the roll into eventType while the box is open. Each test then reads key and
 * piece counts from MedallionCanvas statics.
 */
package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class ClawTest {
    static final int RED = 0, BLUE = 1;
    private static Object canvas;

    @BeforeClass
    public static void newGame() throws Exception {
        canvas = Phone.play();
    }

    /**
     * Lines the belt up so that box 1 of the given kind reaches the jaws with the claw, drops the
     * claw, and once the box is open gives it the roll; waits until its panel closes.
     */
    static void catchBox(final Object canvas, int kind, int roll) throws Exception {
        Phone.waitFlag(canvas, "eventActive", false);
        Phone.waitState(canvas, "clawY", 0);
        int[] slotX = (int[]) Phone.get(canvas, "slotX");
        for (int i = 0; i < 8; i++) {
            // Slots are placed 36 pixels apart with slot 1 at 96: slot 0 lands at 60 and slot 7 at
            // 96 + 36 * 6 = 312.
            slotX[i] = 96 + 36 * (i - 1);
        }
        ((int[]) Phone.get(canvas, "slotKind"))[1] = kind;
        // Key code 53 is the character '5', which drops the claw just as FIRE does.
        Phone.press(53);
        Phone.waitFlag(canvas, "eventActive", true);
        assertEquals(1, Phone.num(canvas, "selectedSlot"));
        // The roll is written after the box has opened and before its panel closes, so the outcome
        // follows this number.
        Phone.set(canvas, "eventType", Integer.valueOf(roll));
        Phone.waitFlag(canvas, "eventActive", false);
    }

    @Test
    public void clawDropsOnlyWhenIdleAndCarriesTheCaughtBoxUp() throws Exception {
        Phone.press(Phone.FIRE);
        // The drop flag is set at once by the key press, before the game loop moves the claw.
        assertTrue(Phone.flag(canvas, "clawDropping"));
        Phone.waitFlag(canvas, "clawDropping", false);
        // A clawY above 0 means the claw is still away from its top after the drop, which is when
        // a second press must be refused.
        assertTrue(Phone.num(canvas, "clawY") > 0);
        Phone.press(53);
        assertFalse("no second drop while the claw rises", Phone.flag(canvas, "clawDropping"));

        // catchBox first waits for clawY to return to 0, so this also shows the claw comes back
        // up.
        catchBox(canvas, BLUE, 7);
        assertFalse(Phone.flag(canvas, "clawDropping"));
    }

    @Test
    public void blueBoxGivesAKeyOnARollOfSixOrLess() throws Exception {
        int keys = Phone.stat(canvas, "keyCount");
        // Rolls 7 and 6 sit on either side of the limit: 7 adds no key and 6 adds one.
        catchBox(canvas, BLUE, 7);
        assertEquals(keys, Phone.stat(canvas, "keyCount"));
        catchBox(canvas, BLUE, 6);
        assertEquals(keys + 1, Phone.stat(canvas, "keyCount"));
    }

    @Test
    public void redBoxTakesAKeyAndMayHoldAPiece() throws Exception {
        // With no keys the red box stays locked, so even roll 4 gives no piece.
        Phone.setStatic(canvas, "MedallionCanvas", "keyCount", Integer.valueOf(0));
        int pieces = Phone.stat(canvas, "debrisCount");
        catchBox(canvas, RED, 4);
        assertEquals("locked box without a key", pieces, Phone.stat(canvas, "debrisCount"));

        Phone.setStatic(canvas, "MedallionCanvas", "keyCount", Integer.valueOf(2));
        // With two keys, roll 8 spends one key for nothing (2 to 1), then roll 5 spends the last
        // key and adds a piece.
        catchBox(canvas, RED, 8);
        assertEquals(1, Phone.stat(canvas, "keyCount"));
        assertEquals("the snowflake is no piece", pieces, Phone.stat(canvas, "debrisCount"));
        catchBox(canvas, RED, 5);
        assertEquals(0, Phone.stat(canvas, "keyCount"));
        assertEquals(pieces + 1, Phone.stat(canvas, "debrisCount"));
    }
}
