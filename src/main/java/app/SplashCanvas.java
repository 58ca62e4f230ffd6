/*
 * Full-screen splash that shows the intro image for the first three paints, then hands over to the
 * main menu once Assets reports loaded. While visible it runs a one-second timer task, and hiding
 * it cancels the timer. The paint counter is static, so it is shared across instances.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdManager;

public final class SplashCanvas extends Canvas {
	
	public StartMidlet midlet;

	private Timer splashTimer;
	public MenuCanvas menuCanvas;
	private boolean needsLayout = false;
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	private static int frame = 0;
	private Font titleFont;

	public SplashCanvas(StartMidlet midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
		screenWidth = midlet.screenWidth;
		screenHeight = midlet.screenHeight;

		try {
			Image.createImage("/logo.png");
		} catch (Exception e) {

			System.out.println("In Welcome page Image loading=" + e);
		}
		new Assets();
		menuCanvas = new MenuCanvas(this);
		titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
				Font.SIZE_MEDIUM);
	}

	public void sizeChanged(int w, int h) {
		needsLayout = false;
	}

	protected void showNotify() {
		// stopTimer drops the cancelled timer, so a fresh Timer is made after each hide; the other
		// branch adds a second task to a timer that is still running.
		if (splashTimer == null) {
			splashTimer = new Timer();
			splashTimer.schedule(new SplashTask(this), 0, 1000);
		} else if (splashTimer != null) {
			splashTimer.schedule(new SplashTask(this), 0, 1000);
		}

	}

	protected void hideNotify() {
		stopTimer();
	}

	public void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.setFont(titleFont);
		if (frame < 3 && frame >= 0) {
			g.drawImage(Assets.introSplash, 0, 0, Graphics.LEFT | Graphics.TOP);
		} else if (frame >= 3) {
			if (Assets.loaded) {
				stopTimer();
				System.out.println("$$$$$$$$$$$$");
				menuCanvas.showMainMenu();
				System.out.println("$$$$$$11111111$$$$$$");
				AdManager.onMenuShown();
			}

		}

		frame++;
	}

	private void stopTimer() {
		if (splashTimer != null) {
			splashTimer.cancel();
			splashTimer = null;
		}
	}

	public void repaintScreen() {
		repaint(); // Paint

	}

}
