/*
 * Holds shared UI settings as static fields: two fonts, pixel-style sizes and offsets, two flags
 * and an item count. The fields are not final and have package access, so any class in package
 * Main can read or change them at runtime.
 */
package Main;

import javax.microedition.lcdui.Font;

/**
 * Class containing UI parameters.
 */
public final class UiConfig {
    /** System face, plain style, medium size */
    static Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

    /** System face, plain style, medium size */
    static Font largeFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

    static int widthLimit = 128;

    static int heightLimit = 128;
    
    static int spacing = 8;
    
    static int itemHeight = 70;
    
    static int rowHeight = 60;
    
    static int barHeight = 70;
    
    /**
     * This is the only negative default among the sizes.
     */
    static int scrollOffset = -10;
    
    static int borderWidth = 3;
    
    static int textOffsetX = 19;
    
    static int textOffsetY = 15;

    /**
     * Both flags default so that the UI is on and debug mode is off.
     */
    static boolean enabled = true;
    
    static boolean debugMode = false;
    
    static int maxItems = 10;
}
