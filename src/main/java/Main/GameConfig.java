package Main;

import javax.microedition.lcdui.Font;

/**
 * Static fields are package-private and mutable.
 */
public final class GameConfig {
    /**
     * Zero arguments pick the MIDP system face, plain style and medium size.
     */
    static Font smallFont = Font.getFont(0, 0, 0);
    static Font largeFont = Font.getFont(0, 0, 0);
    static int screenWidth = 176;
    static int screenHeight = 208;
    static int margin = 8;
    static int barWidth = 100;
    static int barHeight = 100;
    static int cardHeight = 120;
    static int scrollOffset = -10;
    static int frameCount = 3;
    static int lineHeight = 19;
    static int charWidth = 15;


    static boolean soundEnabled = true;
    static boolean debugMode = false;

    static int rowSpacing = 10;


}
