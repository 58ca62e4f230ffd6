package app;

/**
 * Menu ticks counted since the ad bar animation last restarted; MenuCanvas.onTick resets it.
 */
public final class TickCounter {
	public static int count = 0;
}
