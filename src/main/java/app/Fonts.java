package app;

import javax.microedition.lcdui.Font;

/**
 * Shared fonts. buttonFont is the font of the menu button labels.
 */
public final class Fonts {
	public static Font buttonFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
}
