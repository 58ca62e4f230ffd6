package app;

import java.util.TimerTask;

/**
 * Timer task that calls the game's tick on each tick.
 */
final class TickTask extends TimerTask {

private GameCanvas2 canvas;

public TickTask(GameCanvas2 gCanvas)
{
    canvas = gCanvas;
}

public final void run()
{
    canvas.tick();
}

}
