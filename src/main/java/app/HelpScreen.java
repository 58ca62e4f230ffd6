/*
 * Word-wraps a help text to the screen width and draws it as a vertically scrolling block with a
 * scroll-bar thumb beside it. The constructor wraps the lines and works out the content height,
 * the viewport height and the thumb length. setTouchY records a touch y; onPointerDragged then
 * scrolls 12 px, clamps scrollPos and moves the thumb. paintText draws the title, clips to the
 * text area and shifts every line up by scrollPos. When ControlPad is visible, its layout shifts
 * by HelpCanvas.scrollPosition.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.ControlPad;

final class HelpScreen {
	private Font font;
	private int lineGap = 2;
	private int padding = 1;
	private int width = 0;
	private int height = 0;
	private int textWidth = 0;
	private int viewHeight = 0;
	public static int scrollPos = 0;
	private int contentHeight = 0;
	private String[] lines = null;
	private int barWidth = 4;
	private static int thumbOffset = 0;
	private int thumbLength = 0;
	private int barColor = 0xffffff;

    public HelpScreen( String text,int w,int h) {

            this.width = w;
            this.height = h;
            font = Font.getFont(Font.FACE_MONOSPACE, 0, Font.SIZE_SMALL);
            lineHeight = font.getHeight();
            this.textWidth = width - (4*2);
            // topMargin is declared further down, but field initialisers run before the
            // constructor body, so it is already 30 here. With h=400 and a 15 px font: 400 - 30 -
            // 2 - 60 - 25 = 283.
            this.viewHeight = (height - (2*lineHeight) - (2 * padding))-(2*topMargin)-(25);
        try {
                lines = wrapText(text,font,textWidth);
                // Each line takes the font height plus lineGap, and HelpCanvas.scrollPosition is
                // added on top.
                this.contentHeight = (lines.length *  (lineGap + font.getHeight())) + HelpCanvas.scrollPosition;
                // The thumb is view²/content long, capped at the view height; 283 view over 566
                // content gives 141. A contentHeight of 0 throws ArithmeticException, which lands
                // in the catch below.
                this.thumbLength = Math.min(viewHeight, ((viewHeight * viewHeight) / contentHeight));
                this.thumbOffset = 0;
                scrollPos = 0;
        } catch (Exception e) {
            	System.out.println("Exception in SetText = "+e);
        }
    }
    /**
     * scrollPos is clamped to the range 0 to max(0, content - view), then mapped proportionally
     * onto the thumb. For example, content 566, view 283 and scrollPos 283 give a thumb offset of
     * 141.
     */
    private void scrollBy(int offset) {

		this.scrollPos += offset;

		if (this.scrollPos < 0) {
			this.scrollPos = 0;
		} else if (this.scrollPos > contentHeight - viewHeight) {
			this.scrollPos = Math.max(0, contentHeight - viewHeight);
		}

		this.thumbOffset = (viewHeight * scrollPos) / contentHeight;
	}
    /**
     * Greedy wrapping: words are split at single spaces, and each word joins the current line
     * while the words plus one space between each still fit in width. Otherwise the line is stored
     * and the word starts a new one. A word wider than width still gets a line of its own.
     */
    private static String[] wrapText(String text, Font f, int width) {

		Vector lines = new Vector();
		StringBuffer line = new StringBuffer();
		int lineWidth = 0;
		int s = 0;
		int e = text.indexOf(' ');

		if (e == -1) {
			e = text.length();
		}

		int spaceWidth = f.stringWidth(" ");
		int wordWidth = 0;
		String word = null;

		while (e != -1) {

                    word = text.substring(s, e);
                    wordWidth = f.stringWidth(word);

                    // a ">" token forces a line break
                    if (word.equals(">")) {

			word = text.substring(s + 1, e);
			lines.addElement(line.toString());
			line.delete(0, line.length());
			line.setLength(0);
			lineWidth = 0;
                    }

                    lineWidth += wordWidth;

                    if (line.length() > 0) {
			lineWidth += spaceWidth;
                    }

                    if ((line.length() > 0) && (lineWidth > width)) {
			lines.addElement(line.toString());
			line.setLength(0);
			line.append(word);
			lineWidth = wordWidth;
                    } else {
			if (line.length() > 0) {
				line.append(' ');
                        }
			line.append(word);
                    }

                    // The loop ends after the word that reaches the end of the text.
                    if (e == text.length()) {
			break;
                    }

                    s = e + 1;
                    e = text.indexOf(' ', s);

                    if (e == -1) {
			e = text.length();
                    }
		}

		if (line.length() > 0) {
            lines.addElement(line.toString());
		}

		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
    }
 
    public final void paintText(Graphics g) {

            g.setFont(font);
            g.setColor(0xffffff);
	    g.drawString("Help", width/2, 45, Graphics.HCENTER|Graphics.BASELINE);
            g.setClip(0, 0, width, height);
            if( ControlPad.isVisible()){
            g.setClip(0, 0+HelpCanvas.scrollPosition, width, height-120);
            }
            else
            {
             g.setClip(0, (45+font.getHeight()), width, viewHeight);
            }
            g.setFont(font);
            if (lines != null) {
         	for (int i = 0; i < lines.length; i++) {
		if( ControlPad.isVisible())
		{
                    	g.drawString(lines[i], 5, 10+HelpCanvas.scrollPosition+(i * (font.getHeight() + lineGap)-scrollPos)-30,Graphics.LEFT |Graphics.TOP);
		}
		else
		{
			g.drawString(lines[i], 5, (45+font.getHeight())+(i * (font.getHeight() + lineGap)-scrollPos),Graphics.LEFT |Graphics.TOP);
		}
		}
            }
            g.setClip(0, 0, width, height);
            g.setColor(barColor);
            // The thumb sits 20 px right of the text width; it is shifted down by scrollPosition
            // plus topMargin and shortened by twice scrollPosition.
            g.fillRect((this.textWidth ) + 20, thumbOffset+HelpCanvas.scrollPosition+topMargin,
				this.barWidth, (thumbLength-(2*HelpCanvas.scrollPosition)) );
    }
    	/**
    	 * Only the direction counts: any drag above the recorded touch scrolls 12 px further into
    	 * the text, whatever the distance. lastTouchY is not updated here, so the direction is
    	 * always measured from the y given to setTouchY.
    	 */
    	public final void onPointerDragged(int x, int y) {

		if (lastTouchY > y) {
			this.scrollBy(12);
		} else {
			this.scrollBy(-12);
		}
	}
	private int topMargin = 30;
	private int lastTouchY;
        private int lineHeight = 1;
	public final void onPointerPressed(int x, int y) {
	}
	
	public final void setTouchY(int x, int y) {

		this.lastTouchY = y;
	}
}
