package app;

import java.util.TimerTask;

/**
 * Timer task that calls the game's tick on each tick.
 */
final class TickTask extends TimerTask {

private PlayCanvas canvas;

public TickTask(PlayCanvas gCanvas)
{
    canvas = gCanvas;
}

public final void run()
{
    canvas.tick();
}

}
