/*
 * MIDlet entry point: the constructor builds one MedallionCanvas and makes it the current display,
 * and pauseApp and startApp pass on to the canvas's hideNotify and showNotify.
 */
package Main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMID extends MIDlet {

    static GameMID instance = null;

    private static MedallionCanvas screen;
    Display display;


    public GameMID()
    {
        instance = this;
        display = Display.getDisplay(this);
        screen = new MedallionCanvas(false);
        display.setCurrent(screen);
    }

    protected void destroyApp(boolean unconditional )
    {
    }
    protected void pauseApp()
    {
        screen.hideNotify();
    }
    protected void startApp()
    {
        screen.showNotify();
    }

}
