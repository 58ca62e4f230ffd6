/*
 * Stand-in for the phone's ad library, which is not this project's code and is not available here.
 * It holds two plain banner bars, a top one (the game's "left", "top" and "bar") and a bottom one
 * ("right", "bottom" and "slider"), places and sizes them as the screens ask, paints them as blank
 * bars and keeps their pressed flags. A release on a pressed bar is an ad click, which is only
 * recorded in requests, like FREE APPS and REMOVE ADS. No network is used and no ad is fetched. The
 * screen calls show the screen handed to them; menuScreen() is the exit screen. REMOVE ADS is a
 * purchase, and this stand-in always answers unpaid, so the bars stay.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class ControlPad
{
    /** What the library was asked to do: "click top", "click bottom", "FREE APPS", "REMOVE ADS". */
    public static final Vector requests = new Vector();
    private static MIDlet midlet;
    private static Displayable startScreen;
    private static Canvas exitScreen;
    private static int screenWidth = 240;
    private static int topY = 0, bottomY = 400;
    private static int topWidth = 240, topHeight = 30, bottomWidth = 240, bottomHeight = 30;
    private static boolean topPressed = false, bottomPressed = false;
    private static boolean animating = true;

    public ControlPad(MIDlet midlet, Displayable menuScreen)
    {
        ControlPad.midlet = midlet;
        startScreen = menuScreen;
    }

    /** Places the top bar's upper edge at top and the bottom bar's lower edge at bottom. */
    public static void configure(int width, int height, int top, int bottom)
    {
        screenWidth = width;
        topY = top;
        bottomY = bottom;
    }

    public static void layout(int width, int height, int top, int bottom) { configure(width, height, top, bottom); }
    public static void setBounds(int width, int height, int top, int bottom) { configure(width, height, top, bottom); }

    public static boolean isEnabled() { return true; }
    public static boolean hasFreeApps() { return true; }
    public static boolean isVisible() { return true; }
    public static boolean hasLeft() { return true; }
    public static boolean hasRight() { return true; }
    public static boolean hasLeftButton() { return true; }
    public static boolean hasRightButton() { return true; }
    public static boolean isTouchMode() { return true; }
    /** No ad is ever loaded or shown, so none is ready, active or paused. */
    public static boolean isAdReady() { return false; }
    public static boolean isAdShown() { return false; }
    public static boolean isActive() { return false; }
    public static boolean isPaused() { return false; }

    public static int leftWidth() { return topWidth; }
    public static int topSize() { return topWidth; }
    public static int getBarWidth() { return topWidth; }
    public static int leftHeight() { return topHeight; }
    public static int topHeight() { return topHeight; }
    public static int getBarHeight() { return topHeight; }
    public static int buttonHeight() { return topHeight; }
    public static int rightWidth() { return bottomWidth; }
    public static int bottomSize() { return bottomWidth; }
    public static int getSliderWidth() { return bottomWidth; }
    public static int rightHeight() { return bottomHeight; }
    public static int bottomHeight() { return bottomHeight; }
    public static int getSliderHeight() { return bottomHeight; }

    public static void setLeftSize(int width, int height) { topWidth = width; topHeight = height; }
    public static void setTopPanel(int width, int height) { setLeftSize(width, height); }
    public static void setSize(int width, int height) { setLeftSize(width, height); }
    public static void setRightSize(int width, int height) { bottomWidth = width; bottomHeight = height; }
    public static void setBottomPanel(int width, int height) { setRightSize(width, height); }
    public static void setSliderPosition(int width, int height) { setRightSize(width, height); }

    public static void setLeftPressed(boolean pressed) { topPressed = pressed; }
    public static void setTopPressed(boolean pressed) { topPressed = pressed; }
    public static void setRight(boolean pressed) { topPressed = pressed; }
    public static void setRightPressed(boolean pressed) { bottomPressed = pressed; }
    public static void setBottomPressed(boolean pressed) { bottomPressed = pressed; }
    public static void setLeft(boolean pressed) { bottomPressed = pressed; }
    public static boolean isLeftTapped() { return topPressed; }
    public static boolean isLeftPressed() { return topPressed; }
    public static boolean isRightTapped() { return bottomPressed; }
    public static boolean isRightPressed() { return bottomPressed; }
    public static boolean canFire() { return topPressed || bottomPressed; }

    /** A release on a pressed bar is an ad click; a release on a bar that was not pressed is not. */
    public static void releaseLeft()
    {
        if (topPressed)
        {
            requests.addElement("click top");
        }
    }

    public static void releaseRight()
    {
        if (bottomPressed)
        {
            requests.addElement("click bottom");
        }
    }

    public static void releaseTop() { releaseLeft(); }
    public static void triggerLeft() { releaseLeft(); }
    public static void releaseBottom() { releaseRight(); }
    public static void triggerRight() { releaseRight(); }

    public static void fire()
    {
        releaseLeft();
        releaseRight();
    }

    public static void drawLeft(Graphics g) { drawBar(g, topY, topWidth, topHeight, topPressed); }
    public static void drawTopPanel(Graphics g) { drawLeft(g); }
    public static void drawRight(Graphics g) { drawBar(g, bottomY - bottomHeight, bottomWidth, bottomHeight, bottomPressed); }
    public static void drawBottomPanel(Graphics g) { drawRight(g); }

    /** The game screen's banner: only the top bar, so the bag at the bottom stays in view. */
    public static void draw(Graphics g) { drawLeft(g); }

    /** A blank bar, centred across the screen; darker while pressed. */
    private static void drawBar(Graphics g, int y, int width, int height, boolean pressed)
    {
        g.setColor(pressed ? 0x808080 : 0xd0d0d0);
        g.fillRect(screenWidth / 2 - width / 2, y, width, height);
    }

    /** Number of menu ticks after which the banner animation stops. */
    public static int frameLimit() { return 10; }
    public static void setAnimating(boolean on) { animating = on; }

    public final void stopTimers()
    {
        animating = false;
    }

    /** Hands over to the menu screen given to the constructor. */
    public static void init() { show(startScreen); }
    public static void showGame(Displayable screen) { show(screen); }
    public static void applyTo(Displayable screen) { show(screen); }
    public static void openMenu(Displayable screen) { show(screen); }

    private static void show(Displayable screen)
    {
        Display.getDisplay(midlet).setCurrent(screen);
    }

    public static void clearPad()
    {
        requests.addElement("FREE APPS");
    }

    /** The purchase that removes the ads: always unpaid here, so the bars stay. */
    public static void clearAll()
    {
        requests.addElement("REMOVE ADS");
    }

    public static String getPhoneModel()
    {
        return System.getProperty("microedition.platform");
    }

    /** The exit screen: a blank page that ends the MIDlet through destroyApp(true) on a tap or key. */
    public static Displayable menuScreen()
    {
        if (exitScreen == null)
        {
            exitScreen = new Canvas()
            {
                protected void paint(Graphics g)
                {
                    g.setColor(0);
                    g.fillRect(0, 0, getWidth(), getHeight());
                    drawLeft(g);
                }

                protected void pointerReleased(int x, int y) { exit(); }
                protected void keyPressed(int keyCode) { exit(); }
            };
        }
        return exitScreen;
    }

    /** destroyApp is protected in MIDlet; the game's own MIDlet makes it public. */
    private static void exit()
    {
        try
        {
            midlet.getClass().getMethod("destroyApp", new Class[] { boolean.class }).invoke(midlet, new Object[] { Boolean.TRUE });
        }
        catch (Exception e)
        {
            midlet.notifyDestroyed();
        }
    }
}
