/*
 * Full-screen canvas that shows a splash image for the first three paints and then hands over to
 * the menu. While the canvas is shown, a timer repaints it once a second. On a later paint, once
 * ImageLoader reports loaded, the timer is stopped, the menu is shown and ControlPad is
 * initialised. hideNotify cancels the timer and showNotify schedules repaints again, so the ticks
 * run only while the canvas is on screen.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ControlPad;

public final class MidletContext extends Canvas
{
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    private static int frameCount = 0;
    public StartMidlet startMidlet;
    public MenuCanvas menuCanvas;
    private Font font;
    private Timer refreshTimer;
    private boolean needsLayout = false;

    public MidletContext(StartMidlet midlet)
    {
        this.startMidlet = midlet;
        setFullScreenMode(true);
        screenWidth = 240;
        screenHeight = 400;
        try
        {
            Image.createImage("/splash.png");
        } 
        catch (Exception e)
        {
            System.out.println("In Welcome page Image loading=" + e);
        } 
        new ImageLoader();
        menuCanvas = new MenuCanvas(this);
        this.startMidlet.loadSettings();
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    }

    public final void sizeChanged(int w, int h)
    {
        needsLayout = false;
    }

    protected final void showNotify()
    {
        if (refreshTimer == null)
        {
            refreshTimer = new Timer();
            // The first delay of 0 paints the splash at once; after that the canvas repaints every
            // 1000 ms.
            refreshTimer.schedule(new RepaintTask(this),0,1000);
        }
        else if (refreshTimer != null)
        {
            refreshTimer.schedule(new RepaintTask(this), 0, 1000);
        }
    }


    protected final void hideNotify()
    {
        stopTimer();
    }

    public final void paint(Graphics g)
    {
        // frameCount is static and never reset, so only the first three paints of the run show the
        // splash. With 1 s ticks, the menu can appear from the fourth tick, if images are loaded
        // by then.
        frameCount++;
        g.setColor(0x000000);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setFont(font);
        if (frameCount < 4)
        {
            g.drawImage(ImageLoader.splashImage1, (0), (0), Graphics.LEFT | Graphics.TOP);
            return;
        }
        
          if(ImageLoader.loaded)
        {
        stopTimer();
        menuCanvas.showMainMenu();
        ControlPad.init();
	}
    }

    /**
     * The reference is cleared because a cancelled java.util.Timer cannot take new tasks, so
     * showNotify has to create a new one.
     */
    private void stopTimer()
    {
        if (refreshTimer != null)
        {
            refreshTimer.cancel();
            refreshTimer = null;
        }

    }

    public final void requestRepaint()
    {
        repaint();
    }
 }
