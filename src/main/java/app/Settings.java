/*
 * Holds shared static settings: five menu labels, plus sound and vibration flags that start false
 * when the class loads; the fonts fetched here are not kept.
 */
package app;

import javax.microedition.lcdui.Font;

public final class Settings {
	public static String menuLabels[] = { "Play", "Scores", "App Power !",
			"About", "Help" };
	public static boolean soundOn;
	public static boolean vibrationOn;

	static {
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		soundOn = false;
		vibrationOn = false;
		Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
				Font.SIZE_MEDIUM);
		Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
				Font.SIZE_MEDIUM);
	}
}
