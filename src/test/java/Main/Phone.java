package Main;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Starts GameMID in MicroEmulator's Headless host and plays it through key events. The game's
 * classes come from MicroEmulator's own class loader, so their fields are read by reflection.
 */
final class Phone {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    interface Condition {
        boolean holds() throws Exception;
    }

    /** Starts the MIDlet (again, when it ran before) and waits for the main menu. */
    static Object start() throws Exception {
        if (MIDletBridge.getMicroEmulator() == null) {
            Headless.main(new String[] {"Main.GameMID"});
        } else {
            ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        }
        waitFor(new Condition() {
            public boolean holds() {
                Object c = display().getCurrent();
                return c != null && c.getClass().getName().equals("Main.MedallionCanvas");
            }
        });
        final Object canvas = display().getCurrent();
        waitFor(new Condition() {
            public boolean holds() throws Exception {
                return num(logic(canvas), "state") == 0;
            }
        });
        return canvas;
    }

    /** Starts the MIDlet and a new game; returns once play runs. */
    static Object play() throws Exception {
        Object canvas = start();
        press(FIRE);
        waitState(canvas, "state", 1);
        return canvas;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static void press(int key) throws Exception {
        display().keyPressed(key);
        display().keyReleased(key);
        Thread.sleep(60);
    }

    /** Holds a key down for some frames of the game loop. */
    static void hold(int key, long millis) throws Exception {
        display().keyPressed(key);
        Thread.sleep(millis);
        display().keyReleased(key);
        Thread.sleep(60);
    }

    static Object logic(Object canvas) throws Exception {
        return get(canvas, "logic");
    }

    static Object get(Object o, String name) throws Exception {
        return field(o.getClass(), name).get(o);
    }

    static int num(Object o, String name) throws Exception {
        return ((Integer) get(o, name)).intValue();
    }

    static boolean flag(Object o, String name) throws Exception {
        return ((Boolean) get(o, name)).booleanValue();
    }

    static void set(Object o, String name, Object value) throws Exception {
        field(o.getClass(), name).set(o, value);
    }

    /** A static field of one of the game's classes, as the running MIDlet sees it. */
    static Object statics(Object canvas, String className, String name) throws Exception {
        return field(canvas.getClass().getClassLoader().loadClass("Main." + className), name).get(null);
    }

    static void setStatic(Object canvas, String className, String name, Object value) throws Exception {
        field(canvas.getClass().getClassLoader().loadClass("Main." + className), name).set(null, value);
    }

    private static Field field(Class c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 20000L;
        while (!condition.holds()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    static void waitFlag(final Object o, final String name, final boolean value) throws Exception {
        waitFor(new Condition() {
            public boolean holds() throws Exception {
                return flag(o, name) == value;
            }
        });
    }

    /** A static int of MedallionCanvas, as the running MIDlet sees it. */
    static int stat(Object canvas, String name) throws Exception {
        return ((Integer) statics(canvas, "MedallionCanvas", name)).intValue();
    }

    static void waitState(final Object o, final String name, final int value) throws Exception {
        waitFor(new Condition() {
            public boolean holds() throws Exception {
                return num(o, name) == value;
            }
        });
    }
}
