package Main;

import javax.microedition.lcdui.Font;

public final class Layout {

    /**
     * The arguments 0, 0, 8 are Font.FACE_SYSTEM, STYLE_PLAIN and SIZE_SMALL; helpFont
     * requests the same font.
     */
    static Font gameFont = Font.getFont(0, 0, 8);
    static Font helpFont = Font.getFont(0, 0, 8);
    /**
     * These fields are package-visible and not final, so any class in Main can change them.
     */
    static int screenWidth = 360;
    static int screenHeight = 640;
    static int gap = 8;
    static int smallLimit = 200;
    static int midLimit = 300;
    static int largeLimit = 400;
    static int loadingOffsetX = -10;
    static int coinOffsetY = 3;
    static int lineHeight = 19;
    static int textPadding = 15;
    static boolean paused = false;
    static boolean running = false;
    static int scrollStep = 10;
}
