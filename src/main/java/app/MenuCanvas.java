/*
 * Runs a full-screen menu canvas with three screens picked by screenState: 0 main menu, 1 options
 * menu, 2 level list. Pointer and key handlers pass input to the active menu widget, then dispatch
 * through handleMainMenuAction or handleOptionsAction, while paint draws whichever screen the
 * state names. Both menus share Config.menuLabels, so showMainMenu and showOptionsMenu rebuild
 * that array before each setup. A Timer started by showNotify calls onTick about once a second to
 * repaint, and options and unlocked levels are saved through the midlet's save data.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.ControlPad;

public final class MenuCanvas extends Canvas implements CommandListener {
	public MidletContext midletContext;
	public SoundManager soundManager;
	/**
	 * Picks the screen painted and the input handler: 0 main menu, 1 options, 2 level list; any
	 * other value paints only the splash.
	 */
	public int screenState = 0;
	public MenuButtons mainMenu;
	private Timer timer;
	public OptionsMenuButtons optionsMenu;
	private PlayCanvas gameScreen;
	private HelpCanvas helpScreen;
	private short screenWidth;
	private short screenHeight;

	public static boolean showHints;
	/**
	 * Set true by every pointer press and checked by both menu handlers before they act on a
	 * selection.
	 */
	public static boolean touchEnabled = true;

	private Command okCommand;
	private Command cancelCommand;

	public static Font smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static Font boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	public static Font titleFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
	/**
	 * Count of levels unlocked when the level list opens, saved with the sound and vibration
	 * flags; confirming reset sets it back to 1.
	 */
	public static int unlockedLevels = 1;
	/**
	 * Recomputed by paint for each screen before ControlPad is laid out; the pointer handlers test
	 * bar hits against them, so those tests use the bounds from the latest paint.
	 */
	public static int panelTop;
	public static int panelBottom;
	/**
	 * Fixed at 240x400 by the constructor and used only for the black fill and splash centring.
	 */
	private static int canvasWidth = 0;
	private static int canvasHeight = 0;
	/**
	 * Cycles 1 to 9 in onTick.
	 */
	private int frameCounter = 1;
	/**
	 * True when sizeChanged sees a size with neither width 240 nor height 320; paint then shows a
	 * message and pointerReleased ignores input.
	 */
	private boolean wrongMode;
	/**
	 * Latest touch point, moved to -100 after each release so later hit tests see no touch.
	 */
	private int pointerX;
	private int pointerY;
	/**
	 * Press point kept after release; paint and pointerReleased use it for the back button hit
	 * test.
	 */
	private int lastTouchX;
	private int lastTouchY;
	LevelList levelList;
	public boolean dirty;
	private Alert alert;
	private static boolean levelSelected;

	public MenuCanvas(MidletContext mContext) {
		wrongMode = false;
		pointerX = -10;
		pointerY = -10;
		screenWidth = (short) getWidth();
		screenHeight = (short) getHeight();
		midletContext = mContext;
		setFullScreenMode(true);
		canvasWidth = 240;
		canvasHeight = 400;
		dirty = false;
		mainMenu = new MenuButtons();

		optionsMenu = new OptionsMenuButtons();

		gameScreen = new PlayCanvas(this);
		soundManager = new SoundManager(this);
		helpScreen = new HelpCanvas(mContext.startMidlet, this);
		levelList = new LevelList(mContext.startMidlet.images, mContext.startMidlet);
		// The list's lower bound is the screen height minus the midlet's offsetY; the last
		// argument is the same 90 used as the lock-loop bound in handleMainMenuAction.
		levelList.setup(ImageLoader.levelButtonImage, ImageLoader.lockImage, screenWidth, screenHeight,
				mContext.startMidlet.offsetX, screenHeight - mContext.startMidlet.offsetY, 90);
		// These two commands are reused on the reset alert, and commandAction tells them apart by
		// reference.
		okCommand = new Command("OK", Command.OK, 0);
		cancelCommand = new Command("Cancel", Command.CANCEL, 1);
		this.addCommand(okCommand);
		this.addCommand(cancelCommand);
		this.setCommandListener(this);

	}

	/**
	 * Cancels the refresh timer when the canvas is hidden unless ControlPad reports active;
	 * nulling it lets startTimer build a new one, since a cancelled Timer cannot be rescheduled.
	 */
	public final void hideNotify() {
		if (!ControlPad.isActive()) {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		}
	}

	/**
	 * Restarts ticking whenever the canvas becomes visible; startTimer does nothing if a timer
	 * already runs.
	 */
	public final void showNotify() {
		startTimer();
	}

	/**
	 * In state 0 builds five main-menu labels with FREE APPS when ControlPad.hasFreeApps is true,
	 * otherwise four, and records the choice in freeApps so handleMainMenuAction maps indices the
	 * same way. Both isEnabled branches produce identical labels. Any other state builds the
	 * options menu instead.
	 */
	public final void showMainMenu() {
		if (screenState == 0) {
			if (ControlPad.isEnabled()) {
				if (ControlPad.hasFreeApps()) {
					freeApps = true;
					Config.menuLabels = new String[5];
					Config.menuLabels[0] = "PLAY";
					Config.menuLabels[1] = "OPTIONS";
					Config.menuLabels[2] = "FREE APPS";
					Config.menuLabels[3] = "HELP";
					Config.menuLabels[4] = "EXIT";
					mainMenu.setup(" ", Config.menuLabels, getWidth(), getHeight());
				} else {
					freeApps = false;
					Config.menuLabels = new String[4];
					Config.menuLabels[0] = "PLAY";
					Config.menuLabels[1] = "OPTIONS";
					Config.menuLabels[2] = "HELP";
					Config.menuLabels[3] = "EXIT";
					mainMenu.setup(" ", Config.menuLabels, getWidth(), getHeight());
				}
			}
			else if (ControlPad.hasFreeApps()) {
				freeApps = true;
				Config.menuLabels = new String[5];
				Config.menuLabels[0] = "PLAY";
				Config.menuLabels[1] = "OPTIONS";
				Config.menuLabels[2] = "FREE APPS";
				Config.menuLabels[3] = "HELP";
				Config.menuLabels[4] = "EXIT";
				mainMenu.setup(" ", Config.menuLabels, getWidth(), getHeight());
			} else {
				freeApps = false;
				Config.menuLabels = new String[4];
				Config.menuLabels[0] = "PLAY";
				Config.menuLabels[1] = "OPTIONS";
				Config.menuLabels[2] = "HELP";
				Config.menuLabels[3] = "EXIT";
				mainMenu.setup(" ", Config.menuLabels, getWidth(), getHeight());
			}

			return;
		}
		showOptionsMenu();
	}

	/**
	 * With ControlPad enabled there are six labels, REMOVE ADS at index 2; otherwise five, so
	 * ABOUT, RESET and BACK sit one index lower. handleOptionsAction must use matching indices;
	 * sound and vibration labels follow the current Config flags.
	 */
	private void showOptionsMenu() {

		if (ControlPad.isEnabled()) {
			Config.menuLabels = new String[6];

			if (Config.soundOn) {
				Config.menuLabels[0] = "SOUND ON";
			} else {
				Config.menuLabels[0] = "SOUND OFF";
			}
			Config.menuLabels[3] = "ABOUT";

			Config.menuLabels[2] = "REMOVE ADS";
			if (Config.vibrationOn) {
				Config.menuLabels[1] = "VIBRATION ON";
			} else {
				Config.menuLabels[1] = "VIBRATION OFF";
			}

			Config.menuLabels[4] = "RESET";
			Config.menuLabels[5] = "BACK";
			optionsMenu.setup(" ", Config.menuLabels, getWidth(), getHeight());
		} else {
			System.out.println("---DJ--2--------");
			Config.menuLabels = new String[5];

			if (Config.soundOn) {
				Config.menuLabels[0] = "SOUND ON";
			} else {
				Config.menuLabels[0] = "SOUND OFF";
			}
			Config.menuLabels[2] = "ABOUT";

			if (Config.vibrationOn) {
				Config.menuLabels[1] = "VIBRATION ON";
			} else {
				Config.menuLabels[1] = "VIBRATION OFF";
			}

			Config.menuLabels[3] = "RESET";
			Config.menuLabels[4] = "BACK";
			optionsMenu.setup(" ", Config.menuLabels, getWidth(), getHeight());
		}
	}

	/**
	 * A size passes when width is 240 or height is 320; for example 400x240 matches neither and
	 * sets wrongMode.
	 */
	public final void sizeChanged(int width, int height) {
		if (width == 240) {
			wrongMode = false;
		} else if (height == 320) {
			wrongMode = false;
		} else {
			wrongMode = true;
		}

	}

	/**
	 * Clears to black and centres the splash on the fixed 240x400 area first, then draws the
	 * current screen over it.
	 */
	public final void paint(Graphics g) {
		if (!wrongMode) {

			g.setFont(smallFont);
			g.setColor(0);
			g.fillRect(0, 0, canvasWidth, canvasHeight);
			g.drawImage(ImageLoader.splashImage, canvasWidth / 2, canvasHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
			if (screenState == 2) {
				panelTop = 50;
				panelBottom = getHeight() - 10;

				g.drawImage(ImageLoader.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
				levelList.paintList(g);
				// Restores a full-canvas clip after the list paints so the back button and bars
				// are not cut by any clip set during list painting.
				g.setClip(0, 0, getWidth(), getHeight());
				// Back button is drawn highlighted while the last touch lies on it
				if ((lastTouchX > getWidth() - (ImageLoader.backImage.getWidth())
						&& lastTouchX < getWidth())
						&& (((lastTouchY > getHeight() - (ImageLoader.backImage.getHeight()) - (ImageLoader.bagImage
								.getHeight()) + 10)
								&& (lastTouchY < getHeight() - (ImageLoader.backImage.getHeight())
										- (ImageLoader.bagImage.getHeight()) + 10 + (ImageLoader.backImage
										.getHeight()))))) {
					// Both back images are right-aligned with top at height minus image height
					// minus bagImage height plus 10; e.g. a 400 high canvas, 40 high button and 50
					// high bag give top 320 and a hit band of 320 to 360 exclusive.
					g.drawImage(ImageLoader.backPressedImage, getWidth() - (ImageLoader.backPressedImage.getWidth()),
							(getHeight() - (ImageLoader.backPressedImage.getHeight()))
									- (ImageLoader.bagImage.getHeight()) + 10,
							0);
				} else {
					g.drawImage(ImageLoader.backImage, (getWidth() - (ImageLoader.backImage
							.getWidth())), (getHeight() - (ImageLoader.backImage.getHeight()))
							- (ImageLoader.bagImage.getHeight()) + 10, 0);
				}

				// clampBarSizes runs after every layout call, so drawn bars always reflect the
				// clamped sizes.
				if (ControlPad.isEnabled()) {
					ControlPad.layout(getWidth(), getHeight(), panelTop, panelBottom);
					clampBarSizes();
					if (ControlPad.hasLeftButton()) {
						ControlPad.drawLeft(g);
					}
					if (ControlPad.hasRightButton()) {
						ControlPad.drawRight(g);
					}
				}
			}
			if (screenState == 0) {
				// On a 400 high canvas panelTop = 200 - 80 - 10 = 110 and panelBottom = 400 - 66 =
				// 334.
				panelTop = (getHeight() / 2) - (getHeight() / 5) - 10;
				panelBottom = getHeight() - (getHeight() / 6);
				if (ControlPad.isEnabled()) {
					ControlPad.layout(getWidth(), getHeight(), panelTop, panelBottom);
					clampBarSizes();
					if (ControlPad.hasLeftButton()) {
						ControlPad.drawLeft(g);
					}
					if (ControlPad.hasRightButton()) {
						ControlPad.drawRight(g);
					}
				}

				mainMenu.draw(g);
			} else if (screenState == 1) {
				System.out.println("Screen/////" + screenState);
				// On a 400 high canvas panelTop = 200 - 100 = 100 and panelBottom = 400 - 57 =
				// 343.
				panelTop = (getHeight() / 2) - (getHeight() / 4);
				panelBottom = getHeight() - (getHeight() / 7);
				if (ControlPad.isEnabled()) {
					ControlPad.layout(getWidth(), getHeight(), panelTop, panelBottom);
					clampBarSizes();
					if (ControlPad.hasLeftButton()) {
						ControlPad.drawLeft(g);
					}
					if (ControlPad.hasRightButton()) {
						ControlPad.drawRight(g);
					}
				}

				optionsMenu.draw(g);
			}
		} else {

			// Unsupported size: a white rounded band four font lines tall, centred vertically,
			// holds two horizontally centred message lines.
			g.setColor(0);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(255, 255, 255);
			g.setFont(boldFont);
			g.fillRoundRect(0, (getHeight() / 2) - (boldFont.getHeight() << 1), getWidth(), boldFont.getHeight() << 2,
					10, 10);
			g.setColor(0);
			g.drawString("Not supported in this mode", (getWidth() / 2) - (boldFont.stringWidth("Not supported in this mode")) / 2, (getHeight() / 2) - boldFont.getHeight(), Graphics.TOP | Graphics.LEFT);
			g.drawString("Please turn into Normal mode", (getWidth() / 2) - (boldFont.stringWidth("Please turn into Normal mode")) / 2, (getHeight() / 2), Graphics.TOP | Graphics.LEFT);

		}

	}

	/**
	 * Stores the press in both coordinate pairs, forwards it to the active screen's widget, then
	 * flags a ControlPad bar pressed if the point hits its box. Unlike pointerReleased it also
	 * runs in wrongMode.
	 */
	public final void pointerPressed(int x, int y) {
		lastTouchX = x;
		pointerX = x;
		lastTouchY = y;
		pointerY = y;

		if (screenState == 0) {
			mainMenu.touchX = x;
			mainMenu.touchY = y;
			mainMenu.setTouch(x, y);
		} else if (screenState == 1) {
			optionsMenu.touchX = x;
			optionsMenu.touchY = y;
			optionsMenu.setTouch(x, y);
		} else if (screenState == 2) {
			levelList.onTouchPressed(x, y);
		}

		touchEnabled = true;

		if (ControlPad.isEnabled()) {
			// Left bar box: centre plus or minus half the bar width plus 25, and panelTop - 5 to
			// panelTop + height + 5; e.g. a 240 wide bar on a 240 canvas spans x from -25 to 265.
			// Tested before the right box, so an overlap presses the left bar.
			if (pointerX > (getWidth() / 2) - (ControlPad.leftWidth()) / 2 - 25
					&& pointerX < (getWidth() / 2) + (ControlPad.leftWidth()) / 2 + 25
					&& (pointerY > panelTop - 5 && pointerY < panelTop + (ControlPad.leftHeight()) + 5)) {

				if (ControlPad.isEnabled()) {
					if (ControlPad.hasLeftButton()) {
						ControlPad.setLeftPressed(true);
						ControlPad.setRightPressed(false);
					}
				}

			} else if (pointerX > (getWidth() / 2) - (ControlPad.rightWidth()) / 2 - 25
					&& pointerX < (getWidth() / 2) + (ControlPad.rightWidth()) / 2 + 25
					&& pointerY > panelBottom - (ControlPad.rightHeight()) - 5 && pointerY < panelBottom + 5) {

				if (ControlPad.isEnabled()) {
					if (ControlPad.hasRightButton()) {
						ControlPad.setRightPressed(true);
						ControlPad.setLeftPressed(false);
					}
				}
			} else {
				// A press outside both boxes clears any earlier pressed flags.
				ControlPad.setLeftPressed(false);
				ControlPad.setRightPressed(false);
			}
		}
		repaint();
	}

	/**
	 * Does nothing in wrongMode. Passes the release point to the active menu's setTouch before its
	 * selectedIndex is read, handles level start and back in the list, fires bars tapped during
	 * the press, then runs the selected menu action.
	 */
	public final void pointerReleased(int x, int y) {
		pointerX = x;
		pointerY = y;
		if (!wrongMode) {
			if (screenState == 0) {
				System.out.println("isLandscape false in pointerReleased");
				mainMenu.touchX = x;
				mainMenu.touchY = y;
				mainMenu.setTouch(x, y);
			} else if (screenState == 1) {
				optionsMenu.touchX = x;
				optionsMenu.touchY = y;

				optionsMenu.setTouch(x, y);
			} else if (screenState == 2) {
				System.out.println("level %%%%%%%%%%%%%%%  check=" + gameScreen.level + "--------"
						+ "and selected index=" + levelList.selectedIndex);

				// A level starts only when the list is not dragging and has a selection; the index
				// is zero-based, so level = index + 1.
				if (!levelList.dragging && levelList.selectedIndex >= 0) {
					gameScreen.level = (short) (levelList.selectedIndex + 1);
					System.out.println("touchList.selectedIndex=/" + levelList.selectedIndex);
					System.out.println("level index==" + gameScreen.level);
					// spawnDelayBase follows level mod 5: level 1 gives 12, level 4 gives 6, level
					// 5 gives 4, level 6 gives 12 again.
					if (gameScreen.level % 5 == 0) {
						gameScreen.spawnDelayBase = 4;
					} else if (gameScreen.level % 5 == 1) {
						gameScreen.spawnDelayBase = 12;
					} else if (gameScreen.level % 5 == 2) {
						gameScreen.spawnDelayBase = 10;
					} else if (gameScreen.level % 5 == 3) {
						gameScreen.spawnDelayBase = 8;
					} else if (gameScreen.level % 5 == 4) {
						gameScreen.spawnDelayBase = 6;
					}

					gameScreen.score = 0;
					gameScreen.bagStage = 0;
					// Uses ControlPad.showGame when ControlPad is enabled or an ad is shown, and
					// an ad is ready or shown; otherwise the midlet's showScreen, or the display
					// directly when neither first flag holds.
					if (ControlPad.isEnabled() || ControlPad.isAdShown()) {
						if (ControlPad.isAdReady() || ControlPad.isAdShown()) {
							ControlPad.showGame(gameScreen);
						} else {
							gameScreen.menuCanvas.midletContext.startMidlet.showScreen(gameScreen);
						}
					} else {
						midletContext.startMidlet.display.setCurrent(gameScreen);
					}
					// The starting Cell is queued only after the game screen has been made
					// current.
					gameScreen.cells.addElement(new Cell(1, getWidth() / 2, -20, 15, 0));

					levelSelected = false;
					levelList.clearTouch();

				}

				// Back is decided by the press point in lastTouch, not the release point, using
				// the same band paint highlights.
				if ((lastTouchX > getWidth() - (ImageLoader.backImage.getWidth())
						&& lastTouchX < getWidth())
						&& (((lastTouchY > getHeight() - (ImageLoader.backImage.getHeight()) - (ImageLoader.bagImage
								.getHeight()) + 10)
								&& (lastTouchY < getHeight() - (ImageLoader.backImage.getHeight())
										- (ImageLoader.bagImage.getHeight()) + 10 + (ImageLoader.backImage
										.getHeight()))))) {
					// Both branches return to the main menu; when enabled, ControlPad is also
					// asked to open its menu on this canvas.
					if (ControlPad.isEnabled()) {
						screenState = 0;
						showMainMenu();
						ControlPad.openMenu(this);
					} else {
						screenState = 0;
						showMainMenu();
					}
				}
				repaint();

			}

			// A bar fires on release only when the release point lies in its box and ControlPad
			// reports that bar tapped.
			if (pointerX > (getWidth() / 2) - (ControlPad.leftWidth()) / 2 - 25
					&& pointerX < (getWidth() / 2) + (ControlPad.leftWidth()) / 2 + 25
					&& (pointerY > panelTop - 5 && pointerY < panelTop + (ControlPad.leftHeight()) + 5)) {

				if (ControlPad.isEnabled() && ControlPad.hasLeftButton() && ControlPad.isLeftTapped()) {

					ControlPad.releaseLeft();
					ControlPad.setLeftPressed(false);
					ControlPad.setRightPressed(false);
					repaint();
				}

			}
			// The top margin here is 15 pixels, which differs from the 5 used in pointerPressed.
			if (pointerX > (getWidth() / 2) - (ControlPad.rightWidth()) / 2 - 25
					&& pointerX < (getWidth() / 2) + (ControlPad.rightWidth()) / 2 + 25
					&& pointerY > panelBottom - (ControlPad.rightHeight()) - 15 && pointerY < panelBottom + 5) {

				if (ControlPad.isEnabled() && ControlPad.hasRightButton() && ControlPad.isRightTapped()) {

					ControlPad.releaseRight();
					ControlPad.setRightPressed(false);
					ControlPad.setLeftPressed(false);
					repaint();
				}
			}
			// Pressed flags are cleared on every release, whether or not a bar fired.
			ControlPad.setLeftPressed(false);
			ControlPad.setRightPressed(false);
			// Only the active screen's menu acts; a negative selectedIndex, such as the -1 set
			// after FREE APPS, skips the action.
			if (mainMenu.selectedIndex >= 0 && touchEnabled && screenState == 0) {
				System.out.println("isLandscape false in pointerReleased");

				handleMainMenuAction(mainMenu.selectedIndex);

			} else if (optionsMenu.selectedIndex >= 0 && touchEnabled && screenState == 1) {
				handleOptionsAction(optionsMenu.selectedIndex);
			}
			// Moving all touch points to -100 puts them off-screen so no stale touch remains.
			mainMenu.touchX = -100;
			mainMenu.touchY = -100;
			optionsMenu.touchX = -100;
			optionsMenu.touchY = -100;
			pointerX = -100;
			pointerY = -100;
			repaint();
		}
	}

	/**
	 * Only the level list reacts to drags, scrolling by the vertical coordinate alone.
	 */
	public final void pointerDragged(int x, int y) {
		if (screenState == 2) {
			levelList.dragTo(y);
		}

	}

	/**
	 * Index meanings follow showOptionsMenu: enabled gives 0 sound, 1 vibration, 2 remove ads, 3
	 * about, 4 reset, 5 back; otherwise about, reset and back are 2, 3, 4. Any ControlPad bar
	 * tapped during the touch is released first.
	 */
	private void handleOptionsAction(int optionsAction) {

		if (touchEnabled) {
			if (ControlPad.isEnabled()) {
				if (ControlPad.isLeftTapped()) {
					ControlPad.releaseLeft();
					pointerX = -10;
					ControlPad.setLeftPressed(false);
				} else if (ControlPad.isRightTapped()) {
					ControlPad.releaseRight();
					pointerX = -10;
					ControlPad.setRightPressed(false);
				}
			}
			if (ControlPad.isEnabled()) {

				if (optionsAction == 0) {
					// Toggle sound
					if (Config.menuLabels[optionsAction] == "SOUND ON") {
						Config.menuLabels[optionsAction] = "SOUND OFF";
						Config.soundOn = false;
						midletContext.startMidlet.saveData.saveOptions(unlockedLevels, Config.soundOn, Config.vibrationOn);
					} else {
						Config.menuLabels[optionsAction] = "SOUND ON";
						soundManager.playCatchSound();
						Config.soundOn = true;
						midletContext.startMidlet.saveData.saveOptions(unlockedLevels, Config.soundOn, Config.vibrationOn);
					}
				}

				else if (optionsAction == 3) {
					// Open About Screen
					midletContext.startMidlet.stopGame();
					// The state is already 1 here, so this canvas stays on the options screen
					// after stopGame.
					screenState = 1;
				} else if (optionsAction == 2) {
					// REMOVE ADS exists only in the enabled layout; after clearGame the pointer
					// and main-menu touch move off-screen.
					midletContext.startMidlet.clearGame();
					pointerX = -100;
					mainMenu.touchX = -100;
				}

				else if (optionsAction == 1) {
					// Toggle vibration
					if (Config.menuLabels[optionsAction] == "VIBRATION ON") {
						Config.menuLabels[optionsAction] = "VIBRATION OFF";
						Config.vibrationOn = false;
						midletContext.startMidlet.saveData.saveOptions(unlockedLevels, Config.soundOn, Config.vibrationOn);
					} else {
						Config.menuLabels[optionsAction] = "VIBRATION ON";
						// A 100 ms vibration confirms the switch before the flag is set.
						midletContext.startMidlet.display.vibrate(100);
						Config.vibrationOn = true;
						midletContext.startMidlet.saveData.saveOptions(unlockedLevels, Config.soundOn, Config.vibrationOn);
					}
				} else if (optionsAction == 4) {
					System.out.println("RESET??????????");
					// Reset waits for the alert; commandAction performs it only on OK.
					showAlert("RESET", "Do you really want to reset?");
				} else if (optionsAction == 5) {
					screenState = 0;
					showMainMenu();
					repaint();
				}
			} else {

				// Five-option layout: same toggles, with about, reset and back one index lower and
				// no remove ads.
				if (optionsAction == 0) {
					// Toggle sound
					if (Config.menuLabels[optionsAction] == "SOUND ON") {
						Config.menuLabels[optionsAction] = "SOUND OFF";
						Config.soundOn = false;
						midletContext.startMidlet.saveData.saveOptions(unlockedLevels, Config.soundOn, Config.vibrationOn);
					} else {
						Config.menuLabels[optionsAction] = "SOUND ON";
						soundManager.playCatchSound();
						Config.soundOn = true;
						midletContext.startMidlet.saveData.saveOptions(unlockedLevels, Config.soundOn, Config.vibrationOn);
					}
				}

				else if (optionsAction == 2) {
					// Open About Screen
					midletContext.startMidlet.stopGame();
					screenState = 1;
				}

				else if (optionsAction == 1) {
					// Toggle vibration
					if (Config.menuLabels[optionsAction] == "VIBRATION ON") {
						Config.menuLabels[optionsAction] = "VIBRATION OFF";
						Config.vibrationOn = false;
						midletContext.startMidlet.saveData.saveOptions(unlockedLevels, Config.soundOn, Config.vibrationOn);
					} else {
						Config.menuLabels[optionsAction] = "VIBRATION ON";
						midletContext.startMidlet.display.vibrate(100);
						Config.vibrationOn = true;
						midletContext.startMidlet.saveData.saveOptions(unlockedLevels, Config.soundOn, Config.vibrationOn);
					}
				} else if (optionsAction == 3) {
					System.out.println("RESET??????????");
					showAlert("RESET", "Do you really want to reset?");
				} else if (optionsAction == 4) {
					screenState = 0;
					showMainMenu();
					repaint();
				}

			}
		}
	}

	/**
	 * Set by showMainMenu; true when the five-entry layout is live, which puts help and exit at
	 * indices 3 and 4 instead of 2 and 3.
	 */
	private boolean freeApps;

	/**
	 * Maps a main-menu index via freeApps: 0 level list, 1 options, then FREE APPS if present,
	 * help, exit. The enabled and disabled branches run the same actions; enabled first releases
	 * any tapped bar.
	 */
	private void handleMainMenuAction(int option) {
		if (touchEnabled) {

			if (ControlPad.isEnabled()) {
				if (ControlPad.isLeftTapped()) {
					ControlPad.releaseLeft();
					pointerX = -10;
					ControlPad.setLeftPressed(false);
				} else if (ControlPad.isRightTapped()) {
					ControlPad.releaseRight();
					pointerX = -10;
					ControlPad.setRightPressed(false);
				}
			}
			if (ControlPad.isEnabled()) {
				if (freeApps) {
					System.out.println("Free apps");
					if (option == 0) {
						// Locks every entry but the first, reloads saved options, then unlocks the
						// first unlockedLevels entries and leaves selectedIndex on the last; e.g.
						// unlockedLevels 3 unlocks 0 to 2 and selects 2.
						levelList.itemLocked[0] = false;
						for (int i = 1; i < 90; i++) {
							levelList.itemLocked[i] = true;
						}
						midletContext.startMidlet.saveData.loadOptions();
						if (unlockedLevels > 0) {
							for (int i = 0; i < unlockedLevels; i++) {
								levelList.itemLocked[i] = false;
								levelList.selectedIndex = i;
							}
						}

						// State 2 is set before showScreen so the next paint draws the level list.
						screenState = 2;
						midletContext.startMidlet.showScreen(this);
					} else if (option == 1) {
						screenState = 1;
						showOptionsMenu();
						repaint();
					} else if (option == 2) {
						// Resetting selectedIndex to -1 stops pointerReleased from running a
						// main-menu action until a new selection is made.
						ControlPad.clearPad();
						mainMenu.selectedIndex = -1;
					} else if (option == 3) {
						midletContext.startMidlet.showScreen(helpScreen);
					} else if (option == 4) {
						// Exit leaves this canvas for the midlet's start screen.
						midletContext.startMidlet.showStartScreen();
					}
				} else {
					System.out.println(" Not Free apps");
					if (option == 0) {
						levelList.itemLocked[0] = false;
						for (int i = 1; i < 90; i++) {
							levelList.itemLocked[i] = true;
						}
						midletContext.startMidlet.saveData.loadOptions();
						if (unlockedLevels > 0) {
							for (int i = 0; i < unlockedLevels; i++) {
								levelList.itemLocked[i] = false;
								levelList.selectedIndex = i;
							}
						}

						screenState = 2;
						midletContext.startMidlet.showScreen(this);
					} else if (option == 1) {
						screenState = 1;
						showOptionsMenu();
						repaint();
					} else if (option == 2) {
						midletContext.startMidlet.showScreen(helpScreen);
					} else if (option == 3) {
						midletContext.startMidlet.showStartScreen();
					}
				}
			} else {

				if (freeApps) {
					if (option == 0) {
						levelList.itemLocked[0] = false;
						for (int i = 1; i < 90; i++) {
							levelList.itemLocked[i] = true;
						}
						midletContext.startMidlet.saveData.loadOptions();
						if (unlockedLevels > 0) {
							for (int i = 0; i < unlockedLevels; i++) {
								levelList.itemLocked[i] = false;
								levelList.selectedIndex = i;
							}
						}

						screenState = 2;
						midletContext.startMidlet.showScreen(this);
					} else if (option == 1) {
						screenState = 1;
						showOptionsMenu();
						repaint();
					} else if (option == 2) {

						ControlPad.clearPad();
						mainMenu.selectedIndex = -1;

					} else if (option == 3) {
						midletContext.startMidlet.showScreen(helpScreen);
					} else if (option == 4) {
						midletContext.startMidlet.showStartScreen();
					}
				} else {
					if (option == 0) {
						levelList.itemLocked[0] = false;
						for (int i = 1; i < 90; i++) {
							levelList.itemLocked[i] = true;
						}
						midletContext.startMidlet.saveData.loadOptions();
						if (unlockedLevels > 0) {
							for (int i = 0; i < unlockedLevels; i++) {
								levelList.itemLocked[i] = false;
								levelList.selectedIndex = i;
							}
						}

						screenState = 2;
						midletContext.startMidlet.showScreen(this);
					} else if (option == 1) {
						screenState = 1;
						showOptionsMenu();
						repaint();
					} else if (option == 2) {
						midletContext.startMidlet.showScreen(helpScreen);
					} else if (option == 3) {
						midletContext.startMidlet.showStartScreen();
					}

				}
			}
		}
	}

	/**
	 * Shows an alert with no timeout carrying the shared OK and Cancel commands, so commandAction
	 * receives the answer; the main-menu touch moves off-screen so it is not reused.
	 */
	private void showAlert(String title, String message) {
		alert = new Alert(title, message, null, AlertType.INFO);
		alert.setTimeout(Alert.FOREVER);
		alert.addCommand(okCommand);
		alert.addCommand(cancelCommand);
		alert.setCommandListener(this);
		midletContext.startMidlet.display.setCurrent(alert);
		mainMenu.touchX = -100;
		mainMenu.touchY = -100;
	}

	/**
	 * Forces each bar to at least 240 wide and to height 30 when taller than 25; e.g. 200x40
	 * becomes 240x30, while 300x20 stays unchanged.
	 */
	public static void clampBarSizes() {
		if (ControlPad.isEnabled()) {
			if (ControlPad.leftHeight() > 25) {
				ControlPad.setLeftSize(ControlPad.leftWidth(), 30);
			}
			if (ControlPad.leftWidth() < 240) {
				ControlPad.setLeftSize(240, ControlPad.leftHeight());
			}
			if (ControlPad.rightHeight() > 25) {
				ControlPad.setRightSize(ControlPad.rightWidth(), 30);
			}
			if (ControlPad.rightWidth() < 240) {
				ControlPad.setRightSize(240, ControlPad.rightHeight());
			}
		}
	}

	/**
	 * Keys -5, -6 and KEY_NUM5 (the '5' key) activate the current selection. Every key first
	 * resets the menu highlight.
	 */
	public final void keyPressed(int keycode) {

		if (screenState == 0) {
			mainMenu.reset();
		} else if (screenState == 1) {
			optionsMenu.reset();
		}

		switch (keycode) {
		case -5:
		case -6:
		case Canvas.KEY_NUM5:
			if (screenState == 0) {
				handleMainMenuAction(mainMenu.selectedIndex);
			} else if (screenState == 1) {
				handleOptionsAction(optionsMenu.selectedIndex);
			}
			break;
		}

		// Every key press also advances a tick and repaints, alongside the timer ticks.
		onTick();
	}

	/**
	 * First tick after 100 ms, then every 1000 ms; a non-null timer means one is running, so
	 * repeated calls never stack timers.
	 */
	public final void startTimer() {
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new RefreshTask(this), 100, 1000);
		}
	}

	/**
	 * frameCounter wraps from 10 back to 1. The shared TickCounter.count grows on every tick from
	 * timer or keys; on reaching ControlPad.frameLimit it stops ControlPad animation and restarts
	 * at 0.
	 */
	public final void onTick() {
		frameCounter++;
		if (frameCounter == 10) {
			frameCounter = 1;
		}
		TickCounter.count++;
		if (TickCounter.count >= ControlPad.frameLimit()) {
			ControlPad.setAnimating(false);
			TickCounter.count = 0;

		}
		repaint();
	}

	/**
	 * OK sets unlockedLevels back to 1 and saves it with the current flags; both commands return
	 * to this canvas. They are attached to this canvas as well, so OK there triggers the same
	 * reset.
	 */
	public final void commandAction(Command c, Displayable d) {
		if (c == okCommand) {
			unlockedLevels = 1;
			midletContext.startMidlet.saveData.saveOptions(unlockedLevels, Config.soundOn, Config.vibrationOn);
			midletContext.startMidlet.switchTo(this);
		} else if (c == cancelCommand) {
			midletContext.startMidlet.switchTo(this);
		}

	}
}
