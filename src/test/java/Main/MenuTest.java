/*
 * Checks the main menu of one MIDlet started once for all tests: its seven items wrap, the
 * high-score screen loads from the store, and the About and Help texts wrap and scroll. choose,
 * used by the other test classes, steps DOWN until menuIndex matches and picks the item with FIRE.
 * It then checks that logic state equals the item number, so items and states share numbers.
 */
package Main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {
    private static Object canvas;
    private static Object menu;

    @BeforeClass
    public static void start() throws Exception {
        canvas = Phone.start();
        menu = Phone.logic(canvas);
    }

    /** Moves the menu down to an item and picks it. */
    static void choose(Object menu, int item) throws Exception {
        // Seven presses reach any item from any other on a wrapping list; the bound stops the loop
        // if the item never comes up.
        for (int i = 0; i < 7 && Phone.num(menu, "menuIndex") != item; i++) {
            Phone.press(Phone.DOWN);
        }
        Phone.press(Phone.FIRE);
        assertEquals(item, Phone.num(menu, "state"));
    }

    @Test
    public void upAndDownWrapAroundTheSevenItems() throws Exception {
        // The tests share the menu in no fixed order, so the walk starts from a known item.
        while (Phone.num(menu, "menuIndex") != 1) {
            Phone.press(Phone.DOWN);
        }
        // UP from item 1 wraps to 7, and DOWN from 7 wraps back to 1.
        Phone.press(Phone.UP);
        assertEquals(7, Phone.num(menu, "menuIndex"));
        Phone.press(Phone.DOWN);
        assertEquals(1, Phone.num(menu, "menuIndex"));
        for (int i = 2; i <= 7; i++) {
            Phone.press(Phone.DOWN);
            assertEquals(i, Phone.num(menu, "menuIndex"));
        }
        assertEquals(0, Phone.num(menu, "state"));
    }

    @Test
    public void highScoresShowTheTableFromTheStore() throws Exception {
        int[] scores = (int[]) Phone.statics(canvas, "MedallionCanvas", "highScores");
        String[] names = (String[]) Phone.statics(canvas, "MedallionCanvas", "highScoreNames");
        int[] saved = {100, 200, 300, 0, 0};
        String[] savedNames = {"ANN", "BOB", "CY", " ", " "};
        System.arraycopy(saved, 0, scores, 0, 5);
        System.arraycopy(savedNames, 0, names, 0, 5);
        // saveScores is called on MainCanvas through the game's class loader, and the arrays are
        // then wiped, so any values after choose(menu, 3) must come back from the store.
        canvas.getClass().getClassLoader().loadClass("Main.MainCanvas").getMethod("saveScores").invoke(null);
        for (int i = 0; i < 5; i++) {
            scores[i] = 0;
            names[i] = "";
        }

        choose(menu, 3);
        assertArrayEquals(saved, scores);
        assertArrayEquals(savedNames, names);
        Thread.sleep(200);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(0, Phone.num(menu, "state"));
    }

    @Test
    public void aboutAndHelpWrapAndScrollWithinTheirText() throws Exception {
        // The game's own font is used, so widths are measured as the menu measured them when
        // wrapping.
        Font font = (Font) Phone.statics(canvas, "MainCanvas", "font");
        int width = Phone.num(menu, "textWidth");
        for (int item = 5; item <= 6; item++) {
            choose(menu, item);
            Vector lines = (Vector) Phone.get(menu, "textLines");
            assertTrue(lines.size() > 3);
            for (int i = 0; i < lines.size(); i++) {
                assertTrue((String) lines.elementAt(i), font.stringWidth((String) lines.elementAt(i)) <= width);
            }
            // Each line takes 1.5 font heights, and the scroll ends where the text's bottom meets
            // the view. For example, 20 lines of a 12-pixel font in a 200-pixel view give 20 * 18
            // - 200 = 160.
            int end = lines.size() * font.getHeight() * 3 / 2 - Phone.num(menu, "viewHeight");
            // Holding for six seconds is expected to reach each end, where the scroll stops.
            Phone.hold(Phone.DOWN, 6000);
            assertEquals(end, Phone.num(menu, "textScroll"));
            Phone.hold(Phone.UP, 6000);
            assertEquals(0, Phone.num(menu, "textScroll"));
            Phone.press(Phone.RIGHT_SOFT);
            assertEquals(0, Phone.num(menu, "state"));
        }
    }
}
