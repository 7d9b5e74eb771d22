/*
 * Checks the options screen on main menu item 4: volume stops at 0 and 6, and left soft returns to
 * the menu. A recording VolumeControl is then put into the music object, and a new game is started
 * to see the level the player is given.
 */
package Main;

import static org.junit.Assert.assertEquals;

import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.junit.Test;

public class OptionsTest {

    @Test
    public void volumeStopsAtItsEndsAndMusicPlaysAtIt() throws Exception {
        Object canvas = Phone.start();
        Object menu = Phone.logic(canvas);
        MenuTest.choose(menu, 4);
        for (int i = 0; i < 5; i++) {
            Phone.press(Phone.LEFT);
        }
        assertEquals(0, Phone.num(menu, "volumeLevel"));
        for (int i = 0; i < 8; i++) {
            Phone.press(Phone.RIGHT);
        }
        assertEquals(6, Phone.num(menu, "volumeLevel"));
        // One step back from 6 leaves level 5 when the screen is closed.
        Phone.press(Phone.LEFT);
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(0, Phone.num(menu, "state"));

        // MicroEmulator's MIDI volume control keeps no level: this one records what it is set to
        final int[] level = {-1};
        final Object music = Phone.get(menu, "music");
        Phone.set(music, "volumeControl", new VolumeControl() {
            public int setLevel(int l) {
                return level[0] = l;
            }

            public int getLevel() {
                return level[0];
            }

            public void setMute(boolean mute) {
            }

            public boolean isMuted() {
                return false;
            }
        });
        // Three UP presses from item 4 reach item 1, which FIRE starts as a new game.
        Phone.press(Phone.UP);
        Phone.press(Phone.UP);
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE);
        Phone.waitState(canvas, "state", 1);
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() throws Exception {
                return ((Player) Phone.get(music, "player")).getState() == Player.STARTED;
            }
        });
        // Level 5 of 6 is scaled to 0 to 100 with integer division: 5 * 100 / 6 = 83.
        assertEquals(5 * 100 / 6, level[0]);
    }
}
