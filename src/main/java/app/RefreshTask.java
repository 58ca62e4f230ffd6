/*
 * Timer task that passes each scheduled run to the menu canvas's onTick.
 */
package app;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {
	
private MenuCanvas canvas;

public RefreshTask(MenuCanvas mCanvas)
{
    canvas = mCanvas;
}

public final void run()
{
    canvas.onTick();           
}

}
