package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StartTest {

    @Test
    public void logosFadeToMenuAndNewGameLoadsPlay() throws Exception {
        Object canvas = Phone.start();
        Object menu = Phone.logic(canvas);
        assertEquals(0, Phone.num(menu, "state"));
        assertNull("first logo faded out", Phone.get(menu, "logo1Image"));
        assertNull("second logo faded out", Phone.get(menu, "logo2Image"));
        Phone.press(Phone.FIRE);
        assertEquals(12, Phone.num(canvas, "state"));
        Phone.waitState(canvas, "state", 1);
    }
}
