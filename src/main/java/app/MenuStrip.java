/*
 * Draws menu labels as button images and finds the one under the last pointer position. setPointer
 * stores the coordinates. Each paintItems call lays the buttons out again from a fixed base point.
 * It draws the hovered button with selectedImage and dark text, draws the rest with normalImage
 * and white text, and records the hovered index. Fewer than three items form one row; with three
 * or more, the first sits alone above a row of the others.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuStrip {
	/**
	 * Starting at -10 keeps the pointer left of every button, so nothing is highlighted before
	 * setPointer is called.
	 */
	public int pointerX = -10, pointerY = -10;
	/**
	 * Written only on a hit, so it keeps its last value when the pointer leaves all buttons; -1
	 * means nothing has been hit yet.
	 */
	public int selectedIndex = -1;
	public int screenHeight;
	Vector items;
	public Image selectedImage;
	public Image normalImage;
	public Image barImage;
	public Image extraImage;
	private Font labelFont;
	public int padding = 20;
	private int startX = 0;
	private int startY = 0;
	

	/**
	 * Builds an Assets instance; paintItems later reads the heights of its static popUpImage and
	 * gameOverImage.
	 */
	public MenuStrip(int frameWidth, int frameHeight) {
		items = new Vector();
		screenHeight = frameHeight;
		labelFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
				Font.SIZE_MEDIUM);
		new Assets();

	}

	/**
	 * normalImage and selectedImage must be set first; the base-point line runs outside the try,
	 * so a null normalImage throws to the caller, while failures inside the loops are caught.
	 */
	public void paintItems(Graphics g) {

		startX = 50;
		// Example: popup height 200, game-over height 60 and button height 40 give y = 360 - 100 +
		// 60 + 50 + 40 = 410.
		startY = 360 - (Assets.popUpImage.getHeight() / 2) + Assets.gameOverImage.getHeight()+50+normalImage.getHeight();

		try {
			g.setFont(labelFont);
			System.out.println("item.length------" + items.size());
			if (items.size() < 3) {
				for (int index = 0; index < items.size(); index++) {

					// Strict comparisons, so a pointer exactly on a button's edge is not a hit;
					// labels are centred using selectedImage's size for both images.
					if (pointerX > startX
							&& pointerX < startX + selectedImage.getWidth()
							&& pointerY > startY
							&& pointerY < startY + selectedImage.getHeight()) {
						g.drawImage(selectedImage, startX, startY,
								Graphics.LEFT | Graphics.TOP);
						selectedIndex = index;
						g.setColor(0x00000000);
						g.drawString(items.elementAt(index).toString(), startX
								+ (selectedImage.getWidth() / 2)
								- (labelFont.stringWidth(items
										.elementAt(index).toString()) / 2),
								startY + (selectedImage.getHeight() / 2)
										- (labelFont.getHeight() / 2),
								Graphics.LEFT | Graphics.TOP);

					} else {

						g.drawImage(normalImage, startX, startY,
								Graphics.LEFT | Graphics.TOP);
						g.setColor(255, 255, 255);
						g.drawString(items.elementAt(index).toString(), startX
								+ (selectedImage.getWidth() / 2)
								- (labelFont.stringWidth(items
										.elementAt(index).toString()) / 2),
								startY + (selectedImage.getHeight() / 2)
										- (labelFont.getHeight() / 2),
								Graphics.LEFT | Graphics.TOP);

					}

					 // Example: buttons 100 wide put two items at x 50 and 160.
					 startX = startX+ selectedImage.getWidth() + 10;
					System.out.println("drawX----111111111--------" + startX);
					System.out.println("drawY----111111111--------" + startY);

				}
			} else {

				for (int index = 0; index < items.size(); index++) {

					if (index <= 0) {
						// The first item sits on its own row above the others
						 startX = (startX + 2*selectedImage.getWidth())-40;
						startY = startY- selectedImage.getHeight()-25;
						
						if (pointerX > startX
								&& pointerX < startX + selectedImage.getWidth()
								&& pointerY > startY
								&& pointerY < startY + selectedImage.getHeight()) {
							g.drawImage(selectedImage, startX, startY,
									Graphics.LEFT | Graphics.TOP);
							selectedIndex = index;
							g.setColor(0x00000000);
							g.drawString(items.elementAt(index).toString(), startX
									+ (selectedImage.getWidth() / 2)
									- (labelFont.stringWidth(items
											.elementAt(index).toString()) / 2),
									startY + (selectedImage.getHeight() / 2)
											- (labelFont.getHeight() / 2),
									Graphics.LEFT | Graphics.TOP);

						} else {

							g.drawImage(normalImage, startX, startY,
									Graphics.LEFT | Graphics.TOP);
							g.setColor(255, 255, 255);
							g.drawString(items.elementAt(index).toString(), startX
									+ (selectedImage.getWidth() / 2)
									- (labelFont.stringWidth(items
											.elementAt(index).toString()) / 2),
									startY + (selectedImage.getHeight() / 2)
											- (labelFont.getHeight() / 2),
									Graphics.LEFT | Graphics.TOP);

						}
					} else if (index > 0) {
						 
						if (pointerX > startX
								&& pointerX < startX + selectedImage.getWidth()
								&& pointerY > startY
								&& pointerY < startY + selectedImage.getHeight()) {
							g.drawImage(selectedImage, startX, startY,
									Graphics.LEFT | Graphics.TOP);
							selectedIndex = index;
							g.setColor(0x00000000);
							g.drawString(items.elementAt(index).toString(), startX
									+ (selectedImage.getWidth() / 2)
									- (labelFont.stringWidth(items
											.elementAt(index).toString()) / 2),
									startY + (selectedImage.getHeight() / 2)
											- (labelFont.getHeight() / 2),
									Graphics.LEFT | Graphics.TOP);

						} else {

							g.drawImage(normalImage, startX, startY,
									Graphics.LEFT | Graphics.TOP);
							g.setColor(255, 255, 255);
							g.drawString(items.elementAt(index).toString(), startX
									+ (selectedImage.getWidth() / 2)
									- (labelFont.stringWidth(items
											.elementAt(index).toString()) / 2),
									startY + (selectedImage.getHeight() / 2)
											- (labelFont.getHeight() / 2),
									Graphics.LEFT | Graphics.TOP);

						}

					}
					// After the first item the base point is restored, so item 1 starts at x 50
					// and later items step by button width plus 30: 50, 180, 310 for buttons 100
					// wide.
					if(index>=0 && index<=0){
						startX =  50;
						startY = 360- (Assets.popUpImage.getHeight() / 2) + Assets.gameOverImage.getHeight()+50+normalImage.getHeight();

					}else{
					startX = startX + selectedImage.getWidth() + 30;}
					System.out.println("drawX-----2222222-------" + startX);
					System.out.println("drawY-----2222222-------" + startY);

				}
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Only stores the coordinates; the highlight and selectedIndex change on the next paintItems
	 * call.
	 */
	public void setPointer(int x, int y) {
		pointerX = x;
		pointerY = y;

		System.out.println("----XX---" + pointerX);
		System.out.println("----YY---" + pointerY);

	}

}
