package Main;

import javax.microedition.lcdui.Graphics;

/**
 * Name entry for the high-score table: phone keys by multi-tap, or taps on a grid of letter keys.
 */
public final class TextInput {

    /** The letters of each phone key 0 to 9, each followed by its own digit. */
    private static final String[] KEY_LETTERS = {"0", "1", "ABC2", "DEF3", "GHI4", "JKL5", "MNO6",
            "PQRS7", "TUV8", "WXYZ9"};

    static String text = "";
    /** Time of the last key press; the cursor stays hidden for 700 ms after it. */
    static long cursorTime = 0L;
    private static int lastKey = -1;

    static int originX;
    static int originY;
    static int keyWidth = 40;
    static int keyCellHeight = 40;
    static int keyCols = 7;
    static int keyRows = 4;
    static boolean showCursor = false;

    static void typeDigit(int keyCode) {
        String letters = KEY_LETTERS[keyCode - 48];
        long now = System.currentTimeMillis();
        int last = text.length() - 1;
        if (keyCode == lastKey && last >= 0 && now - cursorTime < 700L) {
            int next = (letters.indexOf(text.charAt(last)) + 1) % letters.length();
            text = text.substring(0, last) + letters.charAt(next);
        } else {
            text = text + letters.charAt(0);
        }
        lastKey = keyCode;
        cursorTime = now;
    }

    static void clearText() {
        if (text.length() > 0) {
            text = text.substring(0, text.length() - 1);
        }
        lastKey = -1;
    }

    static String getText() {
        return text;
    }

    static int textWidth(String s) {
        return GameConfig.gameFont.stringWidth(s);
    }

    static void drawText(Graphics g, String s, int x, int y) {
        g.setFont(GameConfig.gameFont);
        g.drawString(s, x, y, 0);
    }

    /** Shows the letter keys with their top left corner at x, y. */
    static void open(int x, int y) {
        originX = x;
        originY = y;
        showCursor = true;
    }

    static void drawKeys(Graphics g) {
        g.setFont(GameConfig.gameFont);
        for (int i = 0; i < 26; i++) {
            int x = originX + i % keyCols * keyWidth;
            int y = originY + i / keyCols * keyCellHeight;
            g.setClip(x, y, keyWidth, keyCellHeight);
            g.setColor(0xffffff);
            g.drawRect(x, y, keyWidth - 1, keyCellHeight - 1);
            g.drawChar((char) ('A' + i), x + keyWidth / 2, y + keyCellHeight / 2, Graphics.HCENTER | Graphics.BASELINE);
        }
    }

    static void handleTap(int x, int y) {
        int i = (y - originY) / keyCellHeight * keyCols + (x - originX) / keyWidth;
        if (i >= 0 && i < 26) {
            text = text + (char) ('A' + i);
            cursorTime = System.currentTimeMillis();
        }
    }
}
