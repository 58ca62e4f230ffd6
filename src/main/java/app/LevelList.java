/*
 * Lays out a scrollable grid of 90 numbered level buttons and tracks which one is touched. Each
 * button carries a frame from a number sprite strip, and levels at or beyond
 * MenuCanvas.unlockedLevels get a lock overlay. setup must run first: it works out the column and
 * row counts, the row height and the scroll bounds. onTouchPressed stores a touch, dragTo moves
 * scrollY within its limits, and paintList draws rows downward from scrollY. While no drag is in
 * progress, paintList also sets selectedIndex from the touch. clearTouch moves the touch
 * off-screen.
 */
package app;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class LevelList {
	private int touchX, touchY;
	private int lastTouchY;
	private int contentWidth;
	private int drawY;
	private int gap = 5;
	private int listWidth;
	private int viewHeight;
	boolean dragging = false;
	private int scrollY;
	private int upperLimit, bottomY;
	private int topY;
	private int columns;
	private int rows;
	private int visibleRows;
	private int itemCount;
	private int paddingLeft;
	private Sprite numberSprite;
	private int baseY;
	private int rowHeight;
	private int visibleHeight;
	private int thumbHeight;
	/**
	 * Static, and reset to -1 at the start of every paintList, so it names only the level hit
	 * during the latest paint.
	 */
	public static int selectedIndex = -1;
	private Image itemImage;
	private Image overlayImage;
        private int rowStartIndex = 0;
	/**
	 * One entry per level index 0-89, all false at first. A true entry makes a touch on that level
	 * clear selectedIndex instead of setting it.
	 */
	boolean itemLocked[] = new boolean[90];

    public LevelList(ImageLoader imageLoader, StartMidlet midlet)
    {
		System.out.println("constructor loaded of Touchlist");
	}

	/**
	 * width becomes the list width, height the full view height, top the list's top y, and bottom
	 * the bottom y of the visible area. The rows argument is overwritten by the computed count.
	 */
	public final void setup(Image image, Image lock,int width, int height,int top,int bottom, int rows) {

		itemImage = image;
		overlayImage = lock;
		itemCount = 90;
		this.baseY = top;
		this.topY = top;
		this.visibleHeight = bottom;
		this.listWidth = width;
		this.viewHeight = height;
		paddingLeft = 10;

		contentWidth = listWidth - paddingLeft;
		Image numbersImage = null;
		try {
			numbersImage = Image.createImage("/numbersprite.png");
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The strip is cut into 100 equal-width frames, and frame index equals level index.
		numberSprite = new Sprite(numbersImage, numbersImage.getWidth() / 100, numbersImage
				.getHeight());
		rowHeight = itemImage.getHeight() + gap;
		// columns = (width - 20) / (button width + 5). A 240 px list with 40 px buttons gives
		// 220/45 = 4 columns, then 90/4 = 22 rows plus one for the leftover 2 items, 23 rows in
		// all.
		columns = (contentWidth - paddingLeft)
				/ (ImageLoader.levelButtonImage.getWidth() + gap);
		this.rows = itemCount / columns;
		if ((itemCount % columns) != 0){
			this.rows++;
		}

		// The first row's centre sits half a row below the top. topY is reset to this value and
		// becomes the upper scroll limit that dragTo uses.
		scrollY = (short) (baseY + rowHeight / 2);
		drawY = scrollY;
		topY = scrollY;

		// visibleRows counts whole rows between baseY and the visible bottom. upperLimit is two
		// rows above the bottom of that window; dragTo never lets the end of the list rise above
		// it.
		visibleRows = (short) ((visibleHeight - baseY) / rowHeight);
		upperLimit = (short) ((scrollY + ((visibleRows * rowHeight) - (2 * rowHeight))));
		bottomY = (short) (scrollY + (rows * rowHeight));
		contentWidth = (short) (columns * rowHeight);
		visibleHeight = (short) (visibleRows * rowHeight);
		// Thumb length = (visible px / rows) * visible rows, with the division truncated first.
		// For example, 6 rows of 50 px over 23 rows gives 13 * 6 = 78 px.
		thumbHeight = (short) ((visibleRows * rowHeight / rows) * visibleRows);

		lastTouchY = -50;
	}

	public final void paintList(Graphics g)
    {
		try {
			// The clip starts half a row above the first row's centre, so the top row's upper half
			// is not cut off.
			g.setClip(0, topY - rowHeight / 2, listWidth, visibleHeight
					+ rowHeight / 2 + 10);
			drawY = scrollY;
                        // Cleared on every paint, so a selection survives only while the touch
                        // stays on an item.
                        selectedIndex=-1;
			if (itemCount > 0) {
				for (int i = 0; i < this.rows; i++) {
					rowStartIndex = i * this.columns;
					for (int j = 0; j < columns; j++) {
						if (rowStartIndex + j < itemCount) {

							// The hit box is one button plus gap wide and one row plus gap tall,
							// centred vertically on drawY.
							if (touchX > (paddingLeft + j
									* (itemImage.getWidth() + gap))
									&& touchX < ((paddingLeft + itemImage
											.getWidth() + gap) + j
											* (itemImage.getWidth() + gap))
									&& touchY > drawY - (rowHeight / 2 + gap/2)
									&& touchY < drawY + (rowHeight / 2 + gap/2)) {

								// Whatever image setup stored is replaced here by
								// ImageLoader.levelButtonImage.
								itemImage = ImageLoader.levelButtonImage;
								if (!dragging) {
                                                                    System.out.println("is ^^^^^^^^ "+itemLocked[rowStartIndex + j] +"and index=="+ (rowStartIndex + j));
									if (!itemLocked[rowStartIndex + j]) {
										selectedIndex = rowStartIndex + j;
                                                                                System.out.println("selectyed index======="+selectedIndex);
									} else {
										selectedIndex = -1;
									}
									g.setColor(255, 0, 0);
									// The button centre x is paddingLeft + (w+gap)/2 + (w+gap)*j.
									// With w=40, column 0 is at x=32 and column 1 at x=77.
									g
											.drawImage(
													itemImage,
													paddingLeft
															+ (itemImage
																	.getWidth() + gap)
															/ 2
															+ (itemImage
																	.getWidth() + gap)
															* j,
													drawY,
													Graphics.HCENTER
															| Graphics.VCENTER);
									numberSprite
											.setFrame((rowStartIndex + j));
									// The number frame goes a fifth of the button width in from
									// its left edge and a sixth of its height below the row top.
									numberSprite
											.setRefPixelPosition(paddingLeft
													+ (itemImage.getWidth() + gap)
													* j
													+ itemImage.getWidth() / 5,
													drawY - rowHeight / 2
															+ itemImage
																	.getHeight()
															/ 6);
									numberSprite.paint(g);
									// Indices at or beyond unlockedLevels get the lock overlay;
									// for example, unlockedLevels 3 locks indices 3 to 89.
									if (MenuCanvas.unlockedLevels <= 90
											&& (rowStartIndex + j) >= MenuCanvas.unlockedLevels) {
										g
												.drawImage(
														overlayImage,
														paddingLeft
																+ (itemImage
																		.getWidth() + gap)
																/ 2
																+ (itemImage
																		.getWidth() + gap)
																* j,
														drawY,
														Graphics.HCENTER
																| Graphics.VCENTER);
									}
								} else {
									if (!dragging) {
										selectedIndex = rowStartIndex + j;
									}
									g.setColor(0, 0, 255);
									g
											.drawImage(
													itemImage,
													paddingLeft
															+ (itemImage
																	.getWidth() + gap)
															/ 2
															+ (itemImage
																	.getWidth() + gap)
															* j,
													drawY,
													Graphics.HCENTER
															| Graphics.VCENTER);
									numberSprite
											.setFrame((rowStartIndex + j));
									numberSprite
											.setRefPixelPosition(paddingLeft
													+ (itemImage.getWidth() + gap)
													* j
													+ itemImage.getWidth() / 5,
													drawY - rowHeight / 2
															+ itemImage
																	.getHeight()
															/ 6);
									numberSprite.paint(g);
									if (MenuCanvas.unlockedLevels <= 90
											&& (rowStartIndex + j) >= MenuCanvas.unlockedLevels) {
										g
												.drawImage(
														overlayImage,
														paddingLeft
																+ (itemImage
																		.getWidth() + gap)
																/ 2
																+ (itemImage
																		.getWidth() + gap)
																* j,
														drawY,
														Graphics.HCENTER
																| Graphics.VCENTER);
									}
								}

							} else {
								itemImage = ImageLoader.levelButtonImage;
								g.setColor(0, 0, 255);
								g
										.drawImage(
												itemImage,
												paddingLeft
														+ (itemImage.getWidth() + gap)
														/ 2
														+ (itemImage.getWidth() + gap)
														* j,
												drawY,
												Graphics.HCENTER
														| Graphics.VCENTER);
								numberSprite.setFrame(rowStartIndex + j);
								numberSprite.setRefPixelPosition(paddingLeft
										+ (itemImage.getWidth() + gap) * j
										+ itemImage.getWidth() / 5, drawY
										- rowHeight / 2
										+ itemImage.getHeight() / 6);
								numberSprite.paint(g);
								if (MenuCanvas.unlockedLevels <= 90
										&& (rowStartIndex + j) >= MenuCanvas.unlockedLevels) {
									g
											.drawImage(
													overlayImage,
													paddingLeft
															+ (itemImage
																	.getWidth() + gap)
															/ 2
															+ (itemImage
																	.getWidth() + gap)
															* j,
													drawY,
													Graphics.HCENTER
															| Graphics.VCENTER);
								}
							}
						}
					}
					// rowHeight already includes one gap, so each step down is the image height
					// plus two gaps.
					drawY += rowHeight + gap;
				}

				// The scroll bar is drawn only when there are more rows than fit in the window.
				if (rows > visibleRows) {
					int dialWidth = 2 * gap - 4;
					int dialHeight = visibleRows * rowHeight;
					int thumbOffset = 0;
					int passedRows = 0;

					// topY exceeds scrollY once the list has scrolled down. For example, 100 px
					// scrolled with 50 px rows, 23 rows and 6 visible gives 2 rows passed, and
					// 2*50/23*6 = 24 px of thumb offset.
					if (topY > scrollY) {
						passedRows = (topY - scrollY) / rowHeight;
						thumbOffset = passedRows * rowHeight / rows
								* visibleRows;
					}
					g.setColor(0x254117);
					g.fillRect((paddingLeft + contentWidth + 4 * gap + 2) + 10,
							(baseY + thumbOffset), dialWidth - 2, thumbHeight);
					g.setColor(0xffffff);
					g.drawRect(paddingLeft + contentWidth + 4 * gap + 10,
							baseY, dialWidth, dialHeight + 2 * gap);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Restores the full-view clip for whatever is drawn after the list.
		g.setClip(0, 0, listWidth, viewHeight);
	}

	/**
	 * A press outside the visible window parks the touch at -10 so no item matches it. Every press
	 * clears dragging.
	 */
	public final void onTouchPressed(int x, int y)
    {
		if (y > (topY - rowHeight / 2)
				&& y < ((topY - rowHeight / 2) + visibleHeight)) {
			touchX = x;
			touchY = y;
			lastTouchY = y;
		} else {
			touchX = -10;
			touchY = -10;
			lastTouchY = -100;
		}
		dragging = false;
	}

	public final void clearTouch() {
		dragging = false;
		touchX = -10;
		touchY = -10;
		lastTouchY = -100;
	}

	/**
	 * A move of less than 8 px from the press point counts as a tap. Each move scrolls by the
	 * distance from the previous one, kept in lastTouchY. Scrolling up stops once the list end
	 * reaches upperLimit, and scrolling down stops at topY.
	 */
	public final void dragTo(int y) {
		if (Math.abs(touchY - y) < 8) {
			dragging = false;
			return;
		} else {
			if (y > topY - rowHeight / 2
					&& y < ((topY - rowHeight / 2)) + visibleHeight) {
				dragging = true;
				if (y < lastTouchY) {
					scrollY -= (lastTouchY - y);
					bottomY = (short) (scrollY + (rows * rowHeight));
					if (bottomY <= upperLimit) {
						scrollY = (short) (upperLimit - (rows * rowHeight));
					}
				} else if (y > lastTouchY) {
					scrollY += (y - lastTouchY);
					if (scrollY >= topY) {
						scrollY = topY;
					}
				}
				lastTouchY = y;
			}
		}
		drawY = scrollY;
	}

}
