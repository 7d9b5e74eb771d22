/*
 * Holds fixed display and setting values in package-static fields, assigned once by the static
 * initializer when the class first loads. The fields are not final, so any class in the package
 * can change them at run time.
 */
package Main;

import javax.microedition.lcdui.Font;

public final class UiConstants {
    static Font smallFont;
    static Font largeFont;
    
    static int screenWidth;
    static int screenHeight;
    
    static int padding;
    
    static int menuWidth;
    static int menuHeight;
    static int listHeight;
    
    static int scrollOffset;
    static int frameCount;
    
    static int lineHeight;
    static int fontHeight;
    
    static boolean soundEnabled;
    static boolean vibrateEnabled;
    static int sleepStep;
    
    
    static {
        // Both fonts are the same medium system font.
        smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        largeFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        
        // The screen size is fixed at 128 by 160 pixels.
        screenWidth = 128;
        screenHeight = 160;
        
        padding = 8;
        
        menuWidth = 60;
        menuHeight = 70;
        listHeight = 90;
        
        scrollOffset = -10;
        frameCount = 3;
        
        lineHeight = 19;
        fontHeight = 15;
        
        // Sound starts enabled and vibration disabled.
        soundEnabled = true;
        vibrateEnabled = false;
        sleepStep = 10;
    }
}
