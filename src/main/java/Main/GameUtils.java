/*
 * Static helpers for the game: a bounded random number, a clock-checked sleep, loading images
 * whose resource bytes are stored reversed, wrapping text to a pixel width, and drawing text with
 * a brown rim. The methods are independent; randomOffset keeps a call counter and loadImage caches
 * its resource class.
 */
package Main;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Various helper methods
 */

public final class GameUtils {

    private static int seedCounter = 0;
    /**
     * Seeds a fresh Random from the clock plus a counter that grows by three per call, so calls in
     * one millisecond differ. The remainder of nextInt is made non-negative, giving min to max
     * inclusive: with min 2 and max 5, a remainder of -3 becomes 3, returning 5.
     */
    public static int randomOffset(int min, int max) {
        seedCounter+=2;
        Random random = new Random(System.currentTimeMillis() + (seedCounter << 1));

        int result = 0;
        if((result = random.nextInt() % (max - min + 1)) < 0) result = -result;

        seedCounter++;
        return min + result;
    }

    /**
     * Sleeps in UiConstants.sleepStep steps until at least millis have passed, so it can overrun
     * by up to one step; an interrupt silently ends the wait early.
     */
    public static void sleepFor(long millis) {
        try {
            long tnow = System.currentTimeMillis();
            while (System.currentTimeMillis() - tnow < millis) {
                Thread.sleep(UiConstants.sleepStep);
            }
        } catch (InterruptedException e) {
        }
    }


    /**
     * Resolved on the first image load, then reused.
     */
    private static Class resourceClass;

    // Images are stored with their bytes in reverse order
    public static Image loadImage(String path) {
        InputStream is;
        Image image = null;
        try {
            Class clazz = resourceClass;
            if (clazz == null) {
                try {
                    clazz = Class.forName("java.lang.Object");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                resourceClass = clazz;
            }

            is = new DataInputStream(clazz.getResourceAsStream(path));
            byte[] bytes = new byte[is.available()];
            is.read(bytes);

            byte[] reverseBytes = new byte[bytes.length];
            for (int i = 0; i < bytes.length; i++ ) reverseBytes[i] = bytes[bytes.length-1 - i];

            image = Image.createImage(new ByteArrayInputStream(reverseBytes));
            is.close();
        } catch (IOException e) {
            // On an I/O failure the trace is printed and null is returned.
            e.printStackTrace();
        }

        return image;
    }

    /**
     * Returns the lines as a Vector of Strings. A newline is honoured only when the text before it
     * fits; otherwise the longest fitting prefix is found and the break moved back to just after
     * the last delimiter, keeping the hard cut if there is none.
     */
    public static Vector wrapText(String string, Font font, int width, String wrapDelimiters) {
        Vector v = new Vector();
        String wString = string;
        int pos = 1;

        try {

            while (!wString.equals("")) {
                int wrapAt;
                int direction;
                if ((wrapAt = wString.indexOf("\n")) > 0 && font.stringWidth(wString.substring(0, wrapAt)) > width)
                    wrapAt = -1;
                if (wrapAt == -1) {
                    // Text shorter than the previous line's length is taken whole, without a width
                    // check.
                    if (pos > wString.length()) {
                        wrapAt = wString.length();
                    } else {
                        // Starts from the previous line length and searches for the longest fitting prefix
                        wrapAt = pos;
                        direction = (font.stringWidth(wString.substring(0, wrapAt)) > width) ? -1 : 1;
                        if (wrapAt < wString.length()) {
                            // Shrinks a too-wide guess or grows a fitting one, one character at a
                            // time, until the prefix fits and one more would not, or the text
                            // ends.
                            while ((font.stringWidth(wString.substring(0, wrapAt)) > width ||
                                    font.stringWidth(wString.substring(0, wrapAt + 1)) <= width) && (wrapAt += direction) != wString.length()) ;
                        }
                    }
                    // Finds the last word delimiter
                    if (!wrapDelimiters.equals("")) {
                        int lineEnd = wrapAt;
                        if (wrapAt < wString.length()) {
                            while (wrapDelimiters.indexOf(wString.substring(wrapAt - 1, wrapAt)) == -1 && --wrapAt != 0) ;
                            if (wrapAt == 0)
                                wrapAt = lineEnd;
                        }
                    }
                }
                pos = wrapAt;
                v.addElement(wString.substring(0, wrapAt));

                if (wrapAt == wString.length())
                    wString = "";
                else {
                    // Get rid of first char if it's a newline
                    wString= wString.substring(wrapAt);
                    if(wString.substring(0,1).equals("\n")) wString = wString.substring(1);
                }
            }
        }  // while
        catch (Exception e) {
            System.out.println("getSubsection:" + e);
        }

        return v;
    }


    /**
     * Draws brown copies one pixel below, above, right and left, then white at x,y. ((x*2)+1)/2
     * equals x for non-negative x, so the rim is symmetric.
     */
    public static void drawOutlinedString(String text, int x, int y, int color, Graphics gfx) {
        gfx.setColor(0x664624);

        int w = 1;
        int h = 1;

        for(int i = 1; i > 0; --i) {
            gfx.drawString(text, ((x * 2) + w) / 2, y + h, 0);   // after
            gfx.drawString(text, ((x * 2) + w) / 2, y - h, 0);   // before
            gfx.drawString(text, x + w, ((y * 2) + h) / 2, 0);   // right
            gfx.drawString(text, x - w, ((y * 2) + h) / 2, 0);   // left
        }

        // The white fill
        gfx.setColor(0xffffff);
        gfx.drawString(text, x, y, 0);
    }


}
