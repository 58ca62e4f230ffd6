/*
 * Timer task that asks the given MidletContext to repaint each time the timer fires.
 */
package app;

import java.util.TimerTask;

final class RepaintTask extends TimerTask
{
    private MidletContext canvas;

    public RepaintTask(MidletContext screen)
    {
        canvas = screen;
    }

    public final void run() {
        canvas.requestRepaint();
    }
}
