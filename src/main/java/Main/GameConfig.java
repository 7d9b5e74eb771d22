/*
 * Package-private static settings shared by the game's classes: two medium system fonts from
 * LCDUI, screen and text layout sizes, grid dimensions, and sound and debug switches.
 */
package Main;

import javax.microedition.lcdui.Font;

public final class GameConfig {
    static Font gameFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    static Font helpFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    static int screenWidth = 176;
    static int screenHeight = 208;
    static int textScrollStep = 8;
    static int textWidth = 100;
    static int textViewHeight = 100;
    static int menuTop = 120;
    static int loadingOffsetX = -10;
    static int coinOffsetY = 3;
    /**
     * A 19 by 15 grid holds 285 cells.
     */
    static int gridCols = 19;
    static int gridRows = 15;


    static boolean soundEnabled = true;
    static boolean debugMode = false;

    static int rowSpacing = 10;


}
