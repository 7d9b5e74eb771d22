/*
 * Holds package-visible static fonts, screen and text dimensions, scroll steps, grid size and
 * pause and run flags, which other classes in the package read and may reassign, since none is
 * final.
 */
package Main;

import javax.microedition.lcdui.Font;

public final class Layout {

    /** helpFont requests the same font as gameFont. */
    static Font gameFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    static Font helpFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    static int screenWidth = 360;
    static int screenHeight = 640;
    static int textScrollStep = 8;
    static int textWidth = 200;
    static int textViewHeight = 300;
    static int menuTop = 400;
    /**
     * Negative, so this offset moves the loading element left.
     */
    static int loadingOffsetX = -10;
    static int coinOffsetY = 3;
    static int gridCols = 19;
    static int gridRows = 15;
    /**
     * Both flags start false.
     */
    static boolean paused = false;
    static boolean running = false;
    static int scrollStep = 10;
}
