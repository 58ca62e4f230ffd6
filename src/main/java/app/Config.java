/*
 * Holds the shared menu label array and the sound and vibration flags, which the menu screens read
 * and rewrite; the static block sets width 240 and both flags off.
 */
package app;

import javax.microedition.lcdui.Font;

public final class Config {
	public static String[] menuLabels = {"Play", "Scores", "App Power !", "About","Help"};
	public static int baseWidth;
	public static boolean soundOn;
	public static boolean vibrationOn;

	static {
		// Fonts are requested here without keeping the results
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		baseWidth = 240;
		soundOn = false;
		vibrationOn = false;
		Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	}
}
