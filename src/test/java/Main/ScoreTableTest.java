/*
 * Checks a full five-row table. A finish time worse than the last row is not saved. A better one
 * goes first and pushes the last row out.
 */
package Main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ScoreTableTest {

    @Test
    public void fullTableTakesATimeOnlyIfNoWorseThanItsLast() throws Exception {
        Object canvas = Phone.start();
        FinishTest.seedScores(new int[] {1, 2, 3, 4, 5}, new String[] {"A", "B", "C", "D", "E"});
        Phone.press(Phone.FIRE);
        Phone.waitState(canvas, "state", 1);
        Phone.setStatic(canvas, "MedallionCanvas", "bonusSeconds", Integer.valueOf(6));
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() throws Exception {
                // Waiting until the clock reads at least 6 makes the finish worse than the last
                // row's 5.
                return Phone.stat(canvas, "elapsedSeconds") >= 6;
            }
        });
        // Setting eight pieces directly completes the medallion without catching a box.
        Phone.setStatic(canvas, "MedallionCanvas", "debrisCount", Integer.valueOf(8));
        FinishTest.waitForTheEnd(canvas);
        FinishTest.enterName(canvas);
        assertArrayEquals(new int[] {1, 2, 3, 4, 5}, FinishTest.savedTimes());

        // Left soft leaves the table for the main menu, and FIRE then starts the next game.
        Phone.press(Phone.LEFT_SOFT);
        FinishTest.seedScores(new int[] {100, 200, 300, 400, 500}, new String[] {"A", "B", "C", "D", "E"});
        Phone.press(Phone.FIRE);
        Phone.waitState(canvas, "state", 1);
        Phone.setStatic(canvas, "MedallionCanvas", "debrisCount", Integer.valueOf(8));
        FinishTest.waitForTheEnd(canvas);
        FinishTest.enterName(canvas);
        // The new time, a few seconds, beats 100 and goes first, and 500 falls off the end.
        assertArrayEquals(new int[] {Phone.stat(canvas, "elapsedSeconds"), 100, 200, 300, 400}, FinishTest.savedTimes());
        assertEquals("the new entry shows in red", 0,
                Phone.stat(canvas, "highScoreIndex"));
    }
}
