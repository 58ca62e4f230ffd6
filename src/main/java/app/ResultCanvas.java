/*
 * Shows the end-of-level popup over a finished PlayCanvas round and turns touches and keys into
 * the next screen. paint stacks the background, the popup, tiles stamped from the world's cell
 * layer, a win or loss image with the score, the button panel, the bag sprite and, when enabled,
 * the ControlPad. pointerPressed arms a ControlPad side and pointerReleased fires it, then acts on
 * the panel's selection, with the public won flag choosing between the win and loss actions. Game
 * state lives in the PlayCanvas fields, which resetLevel and the win branch rewrite before another
 * screen is shown.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.ControlPad;

// Display the level complete / game over
public final class ResultCanvas extends Canvas implements CommandListener {

    /**
     * Picks the level-complete or game-over branch in both paint and pointerReleased; nothing in
     * this class sets it.
     */
    public boolean won;
    private PlayCanvas world;
    private ButtonPanel buttons;
    /**
     * Start at -10, outside the screen, so no touch position is held until the first press.
     */
    private int pointerX, pointerY;
    /**
     * Handed to the button panel in the constructor and emptied after each selection is handled.
     */
    Vector buttonLabels= new Vector();
    /**
     * Static, so the count carries across instances and rounds; it counts handled selections after
     * a win, and is set back to 1 only by a penalty press.
     */
    private static int nextPressCount=1;
    public ResultCanvas(PlayCanvas world) {
        this.setFullScreenMode(true);  
        this.pointerX = -10; this.pointerY = -10;
        this.world = world;
        // The panel is built for a fixed 240 by 400 area, whatever the real screen size.
        this.buttons = new ButtonPanel(240, 400); 
        // Also loads and scales the button images
        this.buttons.setItems(buttonLabels, -1);
        Image bagImage = ImageLoader.bagImage;
        new Sprite(bagImage, bagImage.getWidth(), bagImage.getHeight());
    }

    /**
     * Draw order is the stacking order: each later call paints over the earlier ones.
     */
    protected final void paint(Graphics g) {
        g.drawImage(ImageLoader.backgroundImage, this.getWidth() / 2, this.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
        g.drawImage(ImageLoader.popupImage, this.getWidth() / 2, this.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
        g.setColor(255, 255, 255);
        // The world's cell layer serves as a stamp: cell (0,0) is set to a tile, the layer is
        // moved and painted, three times, which leaves the world's layer at tile 4 and position
        // (160,310) afterwards.
        world.cellLayer.setCell(0, 0, 2);
        world.cellLayer.setPosition(50,45);
        world.cellLayer.paint(g);
        world.cellLayer.setCell(0, 0, 5);
        world.cellLayer.setPosition(100,310);
        world.cellLayer.paint(g);

        world.cellLayer.setCell(0, 0, 4);
        world.cellLayer.setPosition(160,310);
        world.cellLayer.paint(g);

        if (!won) {
            // The result image sits 60 pixels above the screen centre, over the popup.
            g.drawImage(ImageLoader.gameOverImage, this.getWidth() / 2, (this.getHeight() / 2)-60, Graphics.VCENTER | Graphics.HCENTER);
            g.setFont(MenuCanvas.boldFont);
            // The score goes at x 30 and y equal to the game-over image height plus 145.
            g.drawString("Score: " + world.score, 30, ImageLoader.gameOverImage.getHeight() + 100 + 45, Graphics.TOP | Graphics.LEFT);

        } else {
            g.drawImage(ImageLoader.levelCompleteImage, this.getWidth() / 2, (this.getHeight() / 2)-60, Graphics.VCENTER | Graphics.HCENTER);
            g.setFont(MenuCanvas.boldFont);
            g.drawString("Score: " + world.score, 30, ImageLoader.gameOverImage.getHeight() + 100 + 45, Graphics.TOP | Graphics.LEFT);
         
        }

        buttons.paintItems(g);

        // Painted after the buttons so the bag stays on top.
        world.bagSprite.paint(g);

        if (ControlPad.isEnabled()) {
            // The panel bounds are recomputed on every paint and read by the pointer handlers.
            // Example: height 400 gives top 200 - 100 - 25 = 75 and bottom 397.
            MenuCanvas.panelTop = this.getHeight() / 2 - (this.getHeight() / 4) - 25;
            MenuCanvas.panelBottom = this.getHeight() - 3;
            ControlPad.layout(this.getWidth(), this.getHeight(), MenuCanvas.panelTop, MenuCanvas.panelBottom);
            
            MenuCanvas.clampBarSizes();
            if (ControlPad.hasLeft()) ControlPad.drawLeft(g);
            if (ControlPad.hasRight()) ControlPad.drawRight(g);
        }
    } //the background and other object
   
    /**
     * A press only records the position and arms a ControlPad side; nothing is triggered until the
     * release.
     */
    public final void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;
        buttons.touchX = x;
        buttons.touchY = y;

        buttons.setTouchPosition(x, y);
      
        if (ControlPad.isEnabled()) {
            // Hit box for the left control: centred across, its width plus 25 pixels on each side,
            // and within 5 pixels of the top row. Example: screen width 240 and width 100 accept x
            // from 46 to 194, since the bounds are strict.
            if (pointerX > this.getWidth() / 2 - ControlPad.leftWidth() / 2 - 25 && pointerX < this.getWidth() / 2 + ControlPad.leftWidth() / 2 + 25
                    && pointerY > MenuCanvas.panelTop - 5 && pointerY < MenuCanvas.panelTop + ControlPad.buttonHeight() + 5) {
                // Arming one side disarms the other, so at most one side is armed from a press.
                if (ControlPad.hasLeft()) { ControlPad.setLeftPressed(true); ControlPad.setRightPressed(false);  }
            }
            // Same hit box for the right control, measured up from panelBottom.
            if (pointerX > this.getWidth() / 2 - ControlPad.rightWidth() / 2 - 25 && pointerX < this.getWidth() / 2 + ControlPad.rightWidth() / 2 + 25
                    && pointerY > MenuCanvas.panelBottom - ControlPad.buttonHeight() - 5 && pointerY < MenuCanvas.panelBottom + 5) {
                if (ControlPad.hasRight()) {ControlPad.setLeftPressed(false); ControlPad.setRightPressed(true); }
            }
        }
        repaint();
    }

    /**
     * A side fires only if it was armed by the press and the release lands in the same box; a
     * release elsewhere leaves the flags as they are.
     */
    public final void pointerReleased(int x, int y) {
        pointerX = x;
        pointerY = y;
        buttons.touchX = x;
        buttons.touchY = y;

        buttons.setTouchPosition(x, y);

        if (ControlPad.isEnabled()) {
            if (pointerX > this.getWidth() / 2 - ControlPad.leftWidth() / 2 - 25 && pointerX < this.getWidth() / 2 + ControlPad.leftWidth() / 2 + 25
                    && pointerY > MenuCanvas.panelTop - 5 && pointerY < MenuCanvas.panelTop + ControlPad.buttonHeight() + 5) {
                if (ControlPad.hasLeft() && ControlPad.isLeftPressed()) {
                    ControlPad.triggerLeft();
                    ControlPad.setLeftPressed(false);
                      ControlPad.setRightPressed(false); repaint();
                }
            }
            if (pointerX > this.getWidth() / 2 - ControlPad.rightWidth() / 2 - 25 && pointerX < this.getWidth() / 2 + ControlPad.rightWidth() / 2 + 25
                    && pointerY > MenuCanvas.panelBottom - ControlPad.buttonHeight() - 5 && pointerY < MenuCanvas.panelBottom + 5) {
                if (ControlPad.hasRight() && ControlPad.isRightPressed()) {
                    ControlPad.triggerRight();
                    ControlPad.setLeftPressed(false);
                    ControlPad.setRightPressed(false);
                     repaint();
                }
            }
        }
        // selectedIndex is whatever the panel holds after the touch positions above, with -1
        // meaning no selection.
        if (buttons.selectedIndex >= 0) {
         if (buttons.selectedIndex >= 0) {
            if (won) {
                // Counted for either button after a win.
                nextPressCount++;
                switch (buttons.selectedIndex) {
                    case 0:
                    
                        // Low energy: energy goes back to 10 and the bar to height 45 at top 210,
                        // with no penalty and the counter unchanged.
                        if(world.energy<=5){
                            world.energy=10;
                            world.barHeight=45;
                            world.barTop=210;
                         } else if(nextPressCount<5){  
                            System.out.println("Const y==========="+world.barTop);
                            // No penalty on this press. The bar goes back to the start values
                            // for the next level.
                            world.barTop=world.defaultTop;
                            world.barHeight=world.defaultHeight;
                        }else{
                             world.barTop=world.defaultTop;
                             world.barHeight=world.defaultHeight;
                                // Penalty press: the bar starts from the start values, then energy
                                // drops by 5 and the start values lose 5 pixels of height while
                                // their top moves down 5, so the bottom edge stays put. Example:
                                // top 165, height 105 becomes top 170, height 100.
                                world.energy-=5;
                                world.defaultHeight=world.defaultHeight-5;
                                world.defaultTop=world.defaultTop+5;
                                nextPressCount=1;
                            }
                        // Reloads the bag image from the jar; on failure the trace is printed and
                        // the previous image stays in use.
                        try {
                                ImageLoader.bagImage = Image.createImage("/bag.png");
                            } catch (Exception e) {
                                e.printStackTrace(); 
                        }
                        world.bagSprite.setImage(ImageLoader.bagImage, ImageLoader.bagImage.getWidth(), ImageLoader.bagImage.getHeight());
                        world.bagStage = 0;
                        System.out.println("TouchList.selectedIndex>>>>>OOTSIDE>>>>//" + LevelList.selectedIndex);
                        System.out.println("MainMenu.MAX_LEVEL_UNLOCKED>>>>>OOTSIDE>>>>//" + MenuCanvas.unlockedLevels);
                        // Completing the last unlocked level unlocks the next one
                        if (LevelList.selectedIndex == MenuCanvas.unlockedLevels - 1) {
                            System.out.println("TouchList.selectedIndex>>>>>INSIDE>>>111>//" +LevelList.selectedIndex);
                            System.out.println("MainMenu.MAX_LEVEL_UNLOCKED>>>>>INSIDE>>>111>//" +MenuCanvas.unlockedLevels);
                             // Pre-increment unlocks one more level and selects it. Example:
                             // unlockedLevels 3 with index 2 gives unlockedLevels 4 and index 3.
                             LevelList.selectedIndex = ++MenuCanvas.unlockedLevels - 1;
                            System.out.println("TouchList.selectedIndex>>>>>INSIDE>>222>>//" + LevelList.selectedIndex);
                            System.out.println("MainMenu.MAX_LEVEL_UNLOCKED>>>>>INSIDE>>222>>//" + MenuCanvas.unlockedLevels);
                           
                        }
                        world.score = 0;
                      
                        // In touch mode, or when paused, the ControlPad applies itself to the
                        // world; otherwise the world canvas is shown directly.
                        if ((ControlPad.isEnabled() && ControlPad.isTouchMode()) || ControlPad.isPaused()) { 
                              ControlPad.applyTo(world);
                        } else {
                        world.menuCanvas.midletContext.startMidlet.showScreen(world);
                      
                        }
                        // Same spawn start as resetLevel: minus the powerup image height.
                        world.spawnY = -ImageLoader.powerupImage.getHeight();
                        world.startTimer();
                        buttonLabels.removeAllElements();
                        break;
                    case 1:
                        // Leaving to the menu after a win still unlocks the next level, but only
                        // after resetLevel has restored the start values.
                        resetLevel();
                        if (LevelList.selectedIndex == MenuCanvas.unlockedLevels - 1) {
                            LevelList.selectedIndex = ++MenuCanvas.unlockedLevels - 1;
                        }
                    
                        // screenState 0 is set before the menu is shown.
                        world.menuCanvas.screenState = 0;
                        world.menuCanvas.midletContext.startMidlet.showScreen(world.menuCanvas);
                        buttonLabels.removeAllElements();
                        break;
                }
            } else {
                // After a loss both buttons reset the level; 0 replays it on the world canvas, 1
                // returns to the menu.
                switch (buttons.selectedIndex) {
                    case 0: 
                        resetLevel();
                        world.menuCanvas.midletContext.startMidlet.showScreen(world);
                        world.startTimer();
                        buttonLabels.removeAllElements();
                        break;
                    case 1: 
                        resetLevel();
                        world.menuCanvas.screenState = 0;
                        world.menuCanvas.midletContext.startMidlet.showScreen(world.menuCanvas);
                        buttonLabels.removeAllElements();
                        break;
                }
            }
        }
        // Cleared so the next release does not repeat this selection.
        buttons.selectedIndex = -1;         
    }
      
        buttons.touchX = -100;
        buttons.touchY = -100;
        pointerX = -100;
        pointerY = -100;
      
        repaint();
    }

    /**
     * Dragging is ignored; only press and release positions count.
     */
    public final void pointerDragged(int x, int y) {
    }

    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            // Besides resetting the level, this empties the world's cell list before going back to
            // the menu.
            case -7: // Menu/exit button
                resetLevel();
                world.cells.removeAllElements();
                // With the ControlPad on, the menu opens with no entry selected and the left side
                // armed; otherwise the first entry is selected.
                if (ControlPad.isEnabled()) {
                    world.menuCanvas.mainMenu.selectedIndex = -1;
                    ControlPad.setLeftPressed(true);
                } else {
                    world.menuCanvas.mainMenu.selectedIndex = 0;
                }
                world.menuCanvas.midletContext.startMidlet.showScreen(world.menuCanvas);
                // Set after showScreen, so the flag is false once the menu is on screen.
                world.menuCanvas.dirty = false;
            break;
            case -6:
                // Both flags are cleared, so neither side fires on a later release.
                ControlPad.setRightPressed(false);
                ControlPad.setLeftPressed(false);
            break;
            case -2:
                ControlPad.setRightPressed(false);
                ControlPad.setLeftPressed(false);
            break;
            case -1:
                // Arms the left side the same way a touch on it does, but only when the pad is
                // enabled.
                if (ControlPad.isEnabled()) {
					ControlPad.setRightPressed(false);
					ControlPad.setLeftPressed(true);
                }
			break;
        }
        repaint();
    }

    /**
     * Restores every start value: energy 70, and a bar 105 tall at top 165, so its bottom edge is
     * at 270; the penalty press in pointerReleased keeps that 270 bottom by moving the top down as
     * the height shrinks.
     */
    public final void resetLevel() {
        world.initialEnergy = 70;
        world.defaultHeight = 105;
        world.defaultTop = 165;
        world.score = 0;
        world.energy = world.initialEnergy;
        world.barHeight = world.defaultHeight;
        world.barTop = world.defaultTop;
        // The spawn y is minus the powerup image height, the same value the win branch uses.
        world.spawnY = -ImageLoader.powerupImage.getHeight();
        world.frameCount = 0;
         world.bagStage = 0;
         world.ticksSinceSpawn = 0; 
        try {
           // The bag image is reloaded so the sprite gets a fresh copy; on failure the old image
           // stays.
           ImageLoader.bagImage = Image.createImage("/bag.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
       // regen bag pics
        world.bagSprite.setImage(ImageLoader.bagImage, ImageLoader.bagImage.getWidth(), ImageLoader.bagImage.getHeight());
        
    }

    /**
     * No Command is added in this class, so this listener has nothing to act on.
     */
    public final void commandAction(Command c, Displayable d) {
    }
}
