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

    static int stat(String name) throws Exception {
        return ((Integer) Phone.statics(canvas, "MedallionCanvas", name)).intValue();
    }

    /**
     * Lines the belt up so that box 1 of the given kind reaches the jaws with the claw, drops the
     * claw, and once the box is open gives it the roll; waits until its panel closes.
     */
    static void catchBox(final Object canvas, int kind, int roll) throws Exception {
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() throws Exception {
                return !Phone.flag(canvas, "eventActive") && Phone.num(canvas, "doorOffset") == 0;
            }
        });
        int[] slotX = (int[]) Phone.get(canvas, "slotX");
        for (int i = 0; i < 8; i++) {
            slotX[i] = 96 + 36 * (i - 1);
        }
        ((int[]) Phone.get(canvas, "slotKind"))[1] = kind;
        Phone.press(53);
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() throws Exception {
                return Phone.flag(canvas, "eventActive");
            }
        });
        assertEquals(1, Phone.num(canvas, "selectedSlot"));
        Phone.set(canvas, "eventType", Integer.valueOf(roll));
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() throws Exception {
                return !Phone.flag(canvas, "eventActive");
            }
        });
    }

    @Test
    public void clawDropsOnlyWhenIdleAndCarriesTheCaughtBoxUp() throws Exception {
        Phone.press(Phone.FIRE);
        assertTrue(Phone.flag(canvas, "doorOpening"));
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() throws Exception {
                return !Phone.flag(canvas, "doorOpening");
            }
        });
        assertTrue(Phone.num(canvas, "doorOffset") > 0);
        Phone.press(53);
        assertFalse("no second drop while the claw rises", Phone.flag(canvas, "doorOpening"));

        catchBox(canvas, BLUE, 7);
        assertFalse(Phone.flag(canvas, "doorOpening"));
    }

    @Test
    public void blueBoxGivesAKeyOnARollOfSixOrLess() throws Exception {
        int keys = stat("collected");
        catchBox(canvas, BLUE, 7);
        assertEquals(keys, stat("collected"));
        catchBox(canvas, BLUE, 6);
        assertEquals(keys + 1, stat("collected"));
    }

    @Test
    public void redBoxTakesAKeyAndMayHoldAPiece() throws Exception {
        Phone.setStatic(canvas, "MedallionCanvas", "collected", Integer.valueOf(0));
        int pieces = stat("debrisCount");
        catchBox(canvas, RED, 4);
        assertEquals("locked box without a key", pieces, stat("debrisCount"));

        Phone.setStatic(canvas, "MedallionCanvas", "collected", Integer.valueOf(2));
        catchBox(canvas, RED, 8);
        assertEquals(1, stat("collected"));
        assertEquals("the snowflake is no piece", pieces, stat("debrisCount"));
        catchBox(canvas, RED, 5);
        assertEquals(0, stat("collected"));
        assertEquals(pieces + 1, stat("debrisCount"));
    }
}
