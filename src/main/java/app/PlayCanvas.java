/*
 * Runs one round of a falling-cell catching game on a full-screen canvas: cells drop from the top
 * and the player steers a bag along the bottom to catch them. A java.util.Timer schedules a
 * TickTask for this canvas every 100 ms. tick() adds new cells to the shared cells vector on a
 * fixed delay, then forces a synchronous repaint. paint() moves every cell, resolves catches and
 * rail hits, updates score, bar and bag stage, and hands control to the result canvas when the
 * round is won or lost. Key and pointer handlers move playerX and leave for the menu; the timer is
 * paused while the canvas is hidden.
 */
package app;

import java.util.Random;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

import unnamed.ControlPad;

public final class PlayCanvas extends Canvas {
    private Random random;
    private Timer timer;
    private int spawnX = 0;
    public int spawnY = 0;
    private int cellType = 0;
    /**
     * barTop and barHeight describe the filled part of the energy bar; every change moves both by
     * equal and opposite amounts, so the bottom edge stays at 270 (105 + 165), which is the bottom
     * of the 70–270 outline drawn in paint.
     */
    public int barTop;
    public int barHeight;
    public int defaultTop;
    public int defaultHeight;
    /**
     * Starts at initialEnergy (95) and moves with the bar: +1 per good catch, -10 per type 6 or 7
     * catch, -0.5 per good cell reaching the rail.
     */
    public double energy = 0.0;
    public double initialEnergy = 95.0;
    private int nextType;
    int score = 0;
    private int spawnDelay = 0;
    Vector cells = new Vector();
    private int barColor = 0x9CFF;
    private int playerX = this.getWidth() / 2;
    private int playerY = this.getHeight() - ImageLoader.bagImage.getHeight();
    /**
     * ticksSinceSpawn is compared with spawnDelay to time spawns; frameCount counts ticks from 1
     * to 46 and then wraps, and its value at spawn time picks the spawn path in tick.
     */
    int ticksSinceSpawn = 0;
    int frameCount = 0;
    /**
     * The catcher is not painted; it is the collision area, placed 10 px right of the painted bag
     * sprite.
     */
    private Sprite catcher;
    Sprite bagSprite;
    private Sprite railSprite;
    TiledLayer cellLayer;
    public int level = 1;
    /**
     * Set by every paint; while true, pointerReleased ignores all releases.
     */
    private boolean unsupportedMode = false;
    private ResultCanvas resultCanvas;
    MenuCanvas menuCanvas;
    private int bagCount = 0;
    /**
     * Copied into spawnDelay on each paint; at 100 ms per tick, 12 means one spawn every 1.2 s.
     */
    protected byte spawnDelayBase = 0;
    /**
     * -100 marks "no touch". It lies outside every hit region, so a stale press cannot trigger the
     * back button.
     */
    private int touchX = -100;
    private int touchY = -100;
    private int dragX = -100;
    private int releaseX = -100;
    private int releaseY = -100;
    /**
     * Counts caught type 7 cells: stages 1 to 3 swap the bag image, stage 4 ends the round as a
     * loss.
     */
    public int bagStage = 0;
    /**
     * type0Count to type5Count are filled and cleared within a single late-path spawn in tick, so
     * they are all 0 between spawns.
     */
    private int type0Count = 0;
    private int type1Count = 0;
    private int type2Count = 0;
    private int type3Count = 0;
    private int type4Count = 0;
    private int type5Count = 0;

    public PlayCanvas(MenuCanvas menuCanvas) {
        this.setFullScreenMode(true);
        this.energy = this.initialEnergy;
        this.menuCanvas = menuCanvas;
        this.random = new Random();
        this.catcher = new Sprite(ImageLoader.smallBagImage, ImageLoader.smallBagImage.getWidth(), ImageLoader.smallBagImage.getHeight());
        this.bagSprite = new Sprite(ImageLoader.bagImage, ImageLoader.bagImage.getWidth(), ImageLoader.bagImage.getHeight());
        this.railSprite = new Sprite(ImageLoader.trackImage, ImageLoader.trackImage.getWidth(), ImageLoader.trackImage.getHeight());
        // The powerup strip is cut into 7 equal tiles, so a cell's type is used directly as the
        // tile index: 1–7 pick a tile and 0 leaves the cell empty.
        this.cellLayer = new TiledLayer(7, 1, ImageLoader.powerupImage, ImageLoader.powerupImage.getWidth() / 7, ImageLoader.powerupImage.getHeight());
        // The Cell constructor does not keep the 15, so this first cell starts at speed 0 like the
        // spawned ones and stays still for its first 12 frames (speed / 12 == 0).
        this.cells.addElement(new Cell(this.nextType, this.spawnX, this.spawnY, 15, 0));
        this.resultCanvas = new ResultCanvas(this);
        this.defaultTop = 105;
        this.barTop = 105;
        this.defaultHeight = 165;
        this.barHeight = 165;
        // Field initializers ran before full-screen mode was set, so the player position is
        // computed again with the full-screen size.
        this.playerX = this.getWidth() / 2;
        this.playerY = this.getHeight() - ImageLoader.bagImage.getHeight();
        this.level = 1;
        this.spawnDelayBase = 12;
    }

    /**
     * Starts the tick timer only when none is running, so returning to this screen does not stack
     * a second 100 ms task.
     */
    public final void showNotify() {
        MenuCanvas.showHints = false;
        if (this.timer == null) {
            this.startTimer();
        }
        this.menuCanvas.startTimer();
    }

    /**
     * Stopping the timer on hide pauses spawning and movement until showNotify starts a new one.
     */
    public final void hideNotify() {
        if (this.timer != null) {
            this.stopTimer();
        }
    }

    /**
     * Painting also advances the game: cell motion, collisions, scoring and the win or lose check
     * all happen here, so motion follows the number of paints rather than the number of ticks.
     */
    protected final void paint(Graphics graphics) {
        // On a screen wider than 250 px with phone model "J205", only a notice is drawn and the
        // game step is skipped, so cells stay where they are.
        if (this.getWidth() > 250 && ControlPad.getPhoneModel().equals("J205")) {
            this.unsupportedMode = true;
            graphics.setColor(0);
            graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
            graphics.setColor(255, 255, 255);
            graphics.setFont(MenuCanvas.boldFont);
            graphics.fillRoundRect(0, this.getHeight() / 2 - (MenuCanvas.boldFont.getHeight() << 1), this.getWidth(), MenuCanvas.boldFont.getHeight() << 2, 10, 10);
            graphics.setColor(0);
            graphics.drawString("Not supported in this mode", this.getWidth() / 2 - MenuCanvas.boldFont.stringWidth("Not supported in this mode") / 2, this.getHeight() / 2 - MenuCanvas.boldFont.getHeight(), Graphics.TOP | Graphics.LEFT);
            graphics.drawString("Please turn into Normal mode", this.getWidth() / 2 - MenuCanvas.boldFont.stringWidth("Please turn into Normal mode") / 2, this.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
            // Clearing every touch position to -100 stops a press made under the notice from
            // counting once normal mode returns.
            this.touchX = -100;
            this.touchY = -100;
            this.releaseX = -100;
            this.releaseY = -100;
            this.dragX = -100;
        } else {
            this.unsupportedMode = false;
            graphics.drawImage(ImageLoader.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            graphics.setColor(this.barColor);
            graphics.fillRoundRect(5, this.barTop, 11, this.barHeight, 15, 15);
            graphics.setColor(255, 255, 255);
            graphics.drawRoundRect(5, 70, 11, 200, 15, 15);
            // spawnDelay is 0 until the first paint; tick increments ticksSinceSpawn before its ==
            // test, so no cell spawns before the first paint.
            this.spawnDelay = this.spawnDelayBase;
            this.railSprite.setRefPixelPosition(0, this.getHeight() - ImageLoader.trackImage.getHeight());
            this.railSprite.setFrame(0);
            // With the default reference pixel, positions are top-left corners; the catcher sits
            // 10 px right of the bag's left edge.
            this.catcher.setRefPixelPosition(this.playerX + 10, this.playerY);
            this.bagSprite.setRefPixelPosition(this.playerX, this.playerY);
            this.catcher.setFrame(0);
            this.bagSprite.setFrame(0);
            this.bagSprite.paint(graphics);
            // Cells spawned from now on start one tile height above the screen and slide into
            // view; the constructor's first cell used y = 0.
            this.spawnY = -ImageLoader.powerupImage.getHeight();

            for(int index = 0; index < this.cells.size(); ++index) {
                Cell cell = (Cell)this.cells.elementAt(index);
                this.cellType = cell.type;
                this.cellLayer.setCell(0, 0, this.cellType);
                // falling cells accelerate a little every frame
                cell.y += cell.speed / 12;
                // Integer division gives a step of 0 px for the first 12 paints, 1 px for the next
                // 12, 2 px for the next 12, so after 36 paints a cell has fallen 12 + 24 = 36 px.
                ++cell.speed;
                this.cellLayer.setPosition(cell.x, cell.y);
                this.cellLayer.paint(graphics);
                // Pixel-level collision ignores transparent pixels and empty tiles, and the catch
                // test runs before the rail test, so a cell touching both counts as caught.
                if (this.catcher.collidesWith(this.cellLayer, true)) {
                    if (this.cellType > 0 && this.cellType < 6) {
                        if (Config.soundOn) {
                            this.menuCanvas.soundManager.playCatchSound();
                        }

                        if (Config.vibrationOn) {
                            this.menuCanvas.midletContext.startMidlet.display.vibrate(100);
                        }

                        // Each good catch grows the bar by 2 px upward; from 165, 18 catches with
                        // no losses reach 201 and win the round.
                        ++this.energy;
                        this.barTop -= 2;
                        this.barHeight += 2;
                    } else if (this.cellType >= 6) {
                        if (this.cellType == 6) {
                            if (Config.soundOn) {
                                this.menuCanvas.soundManager.playNegativeSound();
                            }

                            if (Config.vibrationOn) {
                                this.menuCanvas.midletContext.startMidlet.display.vibrate(100);
                            }
                        }

                        this.energy -= 10.0;
                        this.barTop += 20;
                        this.barHeight -= 20;
                    }

                    // Each of types 1 to 5 is worth 5 points; types 0, 6 and 7 add nothing.
                    if (this.cellType == 1) {
                        this.score += 5;
                    } else if (this.cellType == 2) {
                        this.score += 5;
                    } else if (this.cellType == 3) {
                        this.score += 5;
                    } else if (this.cellType == 4) {
                        this.score += 5;
                    } else if (this.cellType == 5) {
                        this.score += 5;
                    }

                    // removeElement takes the first equal element, which is the one at index. The
                    // next cell moves into index, so the index steps back to reach it this frame.
                    this.cells.removeElement(this.cells.elementAt(index));
                    --index;
                    this.cellLayer.setPosition(0, 0);
                    if (this.cellType == 7) {
                        if (Config.soundOn) {
                            this.menuCanvas.soundManager.playBombSound();
                        }

                        if (Config.vibrationOn) {
                            this.menuCanvas.midletContext.startMidlet.display.vibrate(100);
                        }

                        // ImageLoader.bagImage is static, so after a swap the back button position
                        // and the drag and key bounds use the new image's size.
                        ++this.bagStage;

                        try {
                            if (this.bagStage == 1) {
                                ImageLoader.bagImage = Image.createImage("/bag-1.png");
                                this.bagSprite.setImage(ImageLoader.bagImage, ImageLoader.bagImage.getWidth(), ImageLoader.bagImage.getHeight());
                            } else if (this.bagStage == 2) {
                                ImageLoader.bagImage = Image.createImage("/bag-2.png");
                                this.bagSprite.setImage(ImageLoader.bagImage, ImageLoader.bagImage.getWidth(), ImageLoader.bagImage.getHeight());
                            } else if (this.bagStage == 3) {
                                ImageLoader.bagImage = Image.createImage("/bag-3.png");
                                this.bagSprite.setImage(ImageLoader.bagImage, ImageLoader.bagImage.getWidth(), ImageLoader.bagImage.getHeight());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (this.railSprite.collidesWith(this.cellLayer, true)) {
                    System.out.println("diamond hits rail");
                    // A good cell (type below 6) reaching the rail shrinks the bar by 1 px: 165 -
                    // 0.5 = 164.5 truncates to 164, and barTop moves down 1 to keep the bottom
                    // edge fixed; types 6 and 7 are removed at no cost.
                    if (this.cellType < 6) {
                        this.energy -= 0.5;
                        ++this.barTop;
                        this.barHeight = (int) (this.barHeight - 0.5);
                    }

                    this.cells.removeElement(this.cells.elementAt(index));
                    --index;
                } else if (cell.y > this.getHeight()) {
                    // Type 0 cells draw nothing and hit nothing; they are dropped once below the
                    // screen.
                    this.cells.removeElement(cell);
                    --index;
                }
            }

            graphics.setFont(MenuCanvas.boldFont);
            graphics.drawString("Level : " + this.level, 15, 30, Graphics.TOP | Graphics.LEFT);
            graphics.drawString("Score : " + this.score, this.getWidth() - 15 - MenuCanvas.boldFont.stringWidth("Score : " + this.score), 30, Graphics.TOP | Graphics.LEFT);
            graphics.setFont(MenuCanvas.titleFont);
            // The loss test runs first: the round is lost once bagStage reaches 4 or the bar is
            // empty, even if a win was also possible this frame.
            if (!(this.bagStage != 4 && this.barHeight > 0)) {
                System.out.println("check 111111111111");
                this.stopTimer();

                try {
                    // The plain bag image is restored so the next round starts at stage 0 looks; a
                    // load failure is ignored and the last stage image stays.
                    ImageLoader.bagImage = Image.createImage("/bag.png");
                    this.bagSprite.setImage(ImageLoader.bagImage, ImageLoader.bagImage.getWidth(), ImageLoader.bagImage.getHeight());
                } catch (Exception ignored) {
                }

                this.resultCanvas.won = false;
                // resultCanvas shows these labels as its buttons; this is the loss pair, the win
                // branch adds "Next" instead of "Replay".
                this.resultCanvas.buttonLabels.addElement("Replay");
                this.resultCanvas.buttonLabels.addElement("Menu");
                if (Config.soundOn) {
                    this.menuCanvas.soundManager.playGameOverSound();
                }

                if (Config.vibrationOn) {
                    this.menuCanvas.midletContext.startMidlet.display.vibrate(100);
                }

                // The timer was stopped above, so no further ticks spawn cells once the result
                // screen is shown.
                this.menuCanvas.midletContext.startMidlet.showScreen(this.resultCanvas);
                this.cells.removeAllElements();
            } else if (this.barHeight >= 200) {
                ++this.level;
                this.stopTimer();
                this.resultCanvas.won = true;
                this.resultCanvas.buttonLabels.addElement("Next");
                this.resultCanvas.buttonLabels.addElement("Menu");
                if (Config.soundOn) {
                    this.menuCanvas.soundManager.playLevelCompleteSound();
                }

                if (Config.vibrationOn) {
                    this.menuCanvas.midletContext.startMidlet.display.vibrate(100);
                }

                this.menuCanvas.midletContext.startMidlet.showScreen(this.resultCanvas);
                this.cells.removeAllElements();
            }

            // While the press lies inside this region, backPressedImage is drawn in place of
            // backImage as a pressed state.
            if (this.touchX > this.getWidth() - ImageLoader.backImage.getWidth() && this.touchX < this.getWidth() && this.touchY > this.getHeight() - ImageLoader.backImage.getHeight() - ImageLoader.bagImage.getHeight() - 10 && this.touchY < this.getHeight() - ImageLoader.backImage.getHeight() - ImageLoader.bagImage.getHeight() - 10 + ImageLoader.backImage.getHeight()) {
                graphics.drawImage(ImageLoader.backPressedImage, this.getWidth() - ImageLoader.backPressedImage.getWidth(), this.getHeight() - ImageLoader.backPressedImage.getHeight() - ImageLoader.bagImage.getHeight() - 10, 0);
            } else {
                graphics.drawImage(ImageLoader.backImage, this.getWidth() - ImageLoader.backImage.getWidth(), this.getHeight() - ImageLoader.backImage.getHeight() - ImageLoader.bagImage.getHeight() - 10, 0);
            }

            // The control pad is laid out along the bottom 3 px of the screen, and any bar or
            // slider height above 10 is set to 30 before it is drawn.
            if (ControlPad.isEnabled()) {
                ControlPad.setBounds(this.getWidth(), this.getHeight(), 0, this.getHeight() - 3);
                if (ControlPad.getBarHeight() > 10) {
                    ControlPad.setSize(ControlPad.getBarWidth(), 30);
                }

                if (ControlPad.getSliderHeight() > 10) {
                    ControlPad.setSliderPosition(ControlPad.getSliderWidth(), 30);
                }

                if (ControlPad.isVisible()) {
                    ControlPad.draw(graphics);
                }
            }

        }
    }

    /**
     * The first tick runs at once, then every 100 ms, on the timer's own thread.
     */
    public final void startTimer() {
        if (this.timer == null) {
            this.timer = new Timer();
            this.timer.schedule(new TickTask(this), 0L, 100L);
        }

    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again, so the field is nulled and startTimer
     * creates a fresh one next time.
     */
    private void stopTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

    }

    /**
     * Key codes -3 and -4 move the bag 20 px left or right, -7 leaves for the menu, -1 and -5 or 5
     * act on the control pad.
     */
    protected final void keyPressed(int keyCode) {
        if (keyCode == -3) {
            ControlPad.setLeft(false);
            ControlPad.setRight(false);
            // Moving left only from 20 or more keeps playerX at 0 or above; from 15 the key does
            // nothing rather than clamping.
            if (this.playerX >= 20) {
                this.playerX -= 20;
            }
        } else if (keyCode == -4) {
            ControlPad.setLeft(false);
            ControlPad.setRight(false);
            // The bag's right edge stays within the screen: with width 240 and a 60 px bag,
            // playerX can reach at most 180.
            if (this.playerX <= this.getWidth() - ImageLoader.bagImage.getWidth() - 20) {
                this.playerX += 20;
            }
        } else {
            if (keyCode == -7) {
                ControlPad.setLeft(false);
                ControlPad.setRight(false);
                // Leaving by key resets the level, drops all falling cells and clears the main
                // menu selection before the menu is shown.
                this.resultCanvas.resetLevel();
                this.cells.removeAllElements();
                this.menuCanvas.mainMenu.selectedIndex = -1;
                this.menuCanvas.midletContext.startMidlet.showScreen(this.menuCanvas);
            } else if (keyCode == -1) {
                if (ControlPad.isEnabled()) {
                    ControlPad.setLeft(false);
                    ControlPad.setRight(true);
                }
            } else if ((keyCode == -5 || keyCode == Canvas.KEY_NUM5) && ControlPad.isEnabled() && ControlPad.canFire()) {
                ControlPad.fire();
            }

        }
    }

    /**
     * Held keys repeat the same action, so holding a move key keeps stepping the bag 20 px at a
     * time.
     */
    protected final void keyRepeated(int keyCode) {
        this.keyPressed(keyCode);
    }

    /**
     * The press point is kept for the back button test in pointerReleased and as the origin for
     * the drag distance.
     */
    public final void pointerPressed(int x, int y) {
        this.touchX = x;
        this.touchY = y;
        // A press inside the control pad bar, centred at the top of the screen, sets its right
        // flag while the pad is enabled and visible.
        if (ControlPad.isEnabled() && this.touchX > this.getWidth() / 2 - ControlPad.getBarWidth() / 2 && this.touchX < this.getWidth() / 2 + ControlPad.getBarWidth() / 2 && this.touchY > 0 && this.touchY < 0 + ControlPad.getBarHeight() && ControlPad.isEnabled() && ControlPad.isVisible()) {
            ControlPad.setRight(true);
            ControlPad.setLeft(false);
        }

    }

    public final void pointerReleased(int x, int y) {
        if (!this.unsupportedMode) {
            this.releaseX = x;
            this.releaseY = y;
            // A release inside that same top-centre bar fires the pad when it can fire, then
            // clears both direction flags.
            if (this.releaseX > this.getWidth() / 2 - ControlPad.getBarWidth() / 2 && this.releaseX < this.getWidth() / 2 + ControlPad.getBarWidth() / 2 && this.releaseY > 0 && this.releaseY < 0 + ControlPad.getBarHeight() && ControlPad.isEnabled() && ControlPad.isVisible() && ControlPad.canFire()) {
                ControlPad.fire();
                ControlPad.setRight(false);
                ControlPad.setLeft(false);
            }

            // The back button test uses the press position, not the release position, so pressing
            // the button and sliding off still leaves the round.
            if (this.touchX > this.getWidth() - ImageLoader.backImage.getWidth() && this.touchX < this.getWidth() && this.touchY > this.getHeight() - ImageLoader.backImage.getHeight() - ImageLoader.bagImage.getHeight() - 10 && this.touchY < this.getHeight() - ImageLoader.backImage.getHeight() - ImageLoader.bagImage.getHeight() - 10 + ImageLoader.backImage.getHeight()) {
                // Releasing over the back button marks index 0 false and 1–89 true. It
                // then marks the first unlockedLevels entries false again, and leaves the round
                // for the main menu.
                this.menuCanvas.levelList.itemLocked[0] = false;

                for(int levelIndex = 1; levelIndex < 90; ++levelIndex) {
                    this.menuCanvas.levelList.itemLocked[levelIndex] = true;
                }

                SettingsStore.loadOptions();
                if (MenuCanvas.unlockedLevels > 0) {
                    for(int levelIndex = 0; levelIndex < MenuCanvas.unlockedLevels; ++levelIndex) {
                        this.menuCanvas.levelList.itemLocked[levelIndex] = false;
                    }
                }

                this.resultCanvas.resetLevel();
                this.cells.removeAllElements();
                this.menuCanvas.midletContext.startMidlet.showScreen(this.menuCanvas);
            }

            // Clearing the press to -10 puts it left of the back button region, so the pressed
            // image is no longer drawn after release.
            this.touchX = -10;
            this.touchY = -10;
        }
    }

    protected final void pointerDragged(int x, int y) {
        // The distance is measured from the press point, which drags do not update: a press at 100
        // that drags to 103 is ignored, at 106 it moves the bag.
        int distance = x > this.touchX ? x - this.touchX : this.touchX - x;
        // Drags in the top quarter of the screen, or within 5 px of the press, leave the bag where
        // it is.
        if (x > 0 && x < this.getWidth() && y > this.getHeight() / 4 && y < this.getHeight() && distance > 5) {
            this.dragX = x;
            // The bag is centred under the finger and clamped: with width 240 and a 60 px bag, a
            // drag to x = 20 gives -10, which becomes 0.
            this.playerX = this.dragX - ImageLoader.bagImage.getWidth() / 2;
            if (this.playerX < 0) {
                this.playerX = 0;
            } else if (this.playerX > this.getWidth() - ImageLoader.bagImage.getWidth()) {
                this.playerX = this.getWidth() - ImageLoader.bagImage.getWidth();
            }

        }
    }

    /**
     * Runs once per timer tick: counts ticks, spawns one cell when the spawn delay is reached,
     * wraps frameCount, then repaints and waits for paint to finish.
     */
    public final void tick() {
        ++this.frameCount;
        ++this.ticksSinceSpawn;
        // An exact match is needed, and ticksSinceSpawn goes back to 0 after each spawn, so a cell
        // is added every spawnDelay ticks.
        if (this.ticksSinceSpawn == this.spawnDelay) {
            // The early roll covers types 0 to 7, including type 7; spawnX is drawn from 0 to 219
            // whatever the screen width.
            this.nextType = this.random.nextInt(8);
            this.spawnX = this.random.nextInt(220);
            for(int index = 0; index < this.cells.size(); ++index) {
                Cell cell = (Cell)this.cells.elementAt(index);
                this.cellType = cell.type;
                if (this.cellType == 7) {
                    ++this.bagCount;
                }
            }

            // With three or more type 7 cells already falling, the roll becomes 0, an empty cell,
            // so no fourth one is added.
            if (this.bagCount > 2) {
                this.nextType = 0;
            }

            this.bagCount = 0;
            // Spawns falling in ticks 26 to 46 of each frameCount cycle use the matched path
            // below; earlier spawns add the rolled type directly.
            if (this.frameCount > 25) {
                // The late roll covers 0 to 6, so type 7 cells only come from the early path; the
                // type 7 cap above does not apply here.
                this.nextType = this.random.nextInt(7);
                this.spawnX = this.random.nextInt(220);

                // The search stops at the first falling cell whose type equals the roll and raises
                // one counter for that roll, so at most one counter ends up at 1.
                for(int index = 0; index < this.cells.size(); ++index) {
                    Cell cell = (Cell)this.cells.elementAt(index);
                    this.cellType = cell.type;
                    if (this.nextType == this.cellType) {
                        if (this.nextType == 0) {
                            ++this.type0Count;
                            break;
                        }

                        if (this.nextType == 1) {
                            ++this.type1Count;
                            break;
                        }

                        if (this.nextType == 2) {
                            ++this.type4Count;
                            break;
                        }

                        if (this.nextType == 3) {
                            ++this.type2Count;
                            break;
                        }

                        if (this.nextType == 4) {
                            ++this.type3Count;
                            break;
                        }

                        if (this.nextType == 5) {
                            ++this.type5Count;
                            break;
                        }
                    }
                }

                // pick the spawn choice from the match counts gathered above
                int choice = this.type0Count > this.cells.size() * 40 || this.type1Count != 0 || this.type2Count != 0 || this.type3Count != 0 || this.type4Count != 0 || this.type5Count != 0 ? (this.type1Count > this.cells.size() * 25 || this.type0Count != 0 || this.type2Count != 0 || this.type3Count != 0 || this.type4Count != 0 || this.type5Count != 0 ? (this.type2Count > this.cells.size() * 20 || this.type1Count != 0 || this.type0Count != 0 || this.type3Count != 0 || this.type4Count != 0 || this.type5Count != 0 ? (this.type3Count > this.cells.size() * 10 || this.type1Count != 0 || this.type2Count != 0 || this.type0Count != 0 || this.type4Count != 0 || this.type5Count != 0 ? (this.type4Count > this.cells.size() * 5 || this.type1Count != 0 || this.type2Count != 0 || this.type3Count != 0 || this.type0Count != 0 || this.type5Count != 0 ? (this.type5Count > this.cells.size() * 15 || this.type1Count != 0 || this.type2Count != 0 || this.type3Count != 0 || this.type4Count != 0 || this.type0Count != 0 ? 7 : 6) : 5) : 4) : 3) : 2) : 1;
                if (choice == 1) {
                    this.cells.addElement(new Cell(0, this.spawnX, this.spawnY, 0, 0));
                } else if (choice == 2) {
                    this.cells.addElement(new Cell(1, this.spawnX, this.spawnY, 0, 0));
                } else if (choice == 3) {
                    this.cells.addElement(new Cell(2, this.spawnX, this.spawnY, 0, 0));
                } else if (choice == 4) {
                    this.cells.addElement(new Cell(3, this.spawnX, this.spawnY, 0, 0));
                } else if (choice == 5) {
                    this.cells.addElement(new Cell(4, this.spawnX, this.spawnY, 0, 0));
                } else if (choice == 7) {
                    this.cells.addElement(new Cell(5, this.spawnX, this.spawnY, 0, 0));
                } else {
                    this.cells.addElement(new Cell(6, this.spawnX, this.spawnY, 0, 0));
                    System.out.println("black diamond is drawing");
                }

                // Resetting the counters here means each late-path spawn is decided only by the
                // cells falling at that moment.
                this.type1Count = 0;
                this.type2Count = 0;
                this.type3Count = 0;
                this.type4Count = 0;
                this.type5Count = 0;
                this.type0Count = 0;
            } else {
                // The early path adds the rolled type as is, which may be 0 (empty) or 7.
                this.cells.addElement(new Cell(this.nextType, this.spawnX, this.spawnY, 0, 0));
            }

            this.ticksSinceSpawn = 0;
        }

        // frameCount goes from 1 up to 46 and is then set to 0, so the next tick counts 1 again
        // and the two spawn paths alternate in 46-tick cycles.
        if (this.frameCount > 45) {
            this.frameCount = 0;
        }

        // serviceRepaints blocks until the requested paint has run, so this tick's movement,
        // collisions and any switch to the result screen finish before tick returns.
        this.repaint();
        this.serviceRepaints();
    }
}
