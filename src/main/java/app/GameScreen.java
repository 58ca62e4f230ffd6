/*
 * Runs one round of a falling-items catch game on a full-screen MIDP canvas. A java.util.Timer
 * fires every 100 ms, and onTick counts ticks, adds items to the shared items Vector and forces a
 * repaint that finishes before it returns. paint then moves each item and tests it against the
 * player's bag and a strip along the bottom. It also updates the score and a vertical progress bar
 * and decides between level-up and game over. The key, pointer and drag handlers only move playerX
 * or leave the screen, and on either ending paint stops the timer and shows the result canvas.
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

import unnamed.bk;

public final class GameScreen extends Canvas {

	MenuCanvas owner;

    private Random random;
    /**
     * Null whenever no timer runs; startTimer and stopTimer use null as the running flag, because
     * a cancelled Timer cannot be scheduled again.
     */
    private Timer timer;

    /**
     * Left x of the next spawn, drawn from 0 to 219 by onTick or spawnItem.
     */
    private int spawnX = 0;
    /**
     * Starting y of new items; paint sets it to minus the strip height so items begin just above
     * the top edge, and it is 0 only before the first frame.
     */
    public int fallOffset = 0;
    private int currentType = 0;
    /**
     * Progress bar: fillOffset moves the fill's top and fillHeight sets its length; catches,
     * hazards and misses change them by opposite amounts, so the fill's bottom stays at
     * screenHeight/2 + 100.
     */
    public int fillOffset;
    public int fillHeight;
    /**
     * Changed only at level-up here, and barTop + barHeight stays 270 in both branches (130 + 140,
     * then +5/-5, or 220 + 50).
     */
    public int barTop;
    public int barHeight;
    /**
     * Starts equal to speed; a caught good item adds 1, a caught type 6 or 7 subtracts 10, a
     * missed good item subtracts 0.5, and the second level-up branch resets it to speed - 5.
     */
    public double scoreDelta = 0;
    public double speed = 70;

    /**
     * Type for the next spawn; onTick draws 0 to 7 and spawnItem may replace it.
     */
    private int nextType;

    int score = 0;
    private int spawnInterval = 0;

    /**
     * Ticks since the round began; paint reads it to pick spawnInterval, and onTick reads it to
     * skip draws of 5 or more before tick 100.
     */
    int tickCount = 0;

    /**
     * FallingItem objects on screen; onTick adds them through spawnItem, and paint moves and
     * removes them.
     */
    Vector items = new Vector();

    private int fillColor = 0x9cff;
    private int playerX = 180;
    /**
     * Computed once from the bag image present at construction; later image swaps do not move the
     * bag vertically.
     */
    private int playerY = 640 - GameImages.bagImage.getHeight();
    /**
     * spawnTimer counts ticks since the last spawn check; spawnCounter cycles 1 to 46 and picks
     * the branch inside spawnItem.
     */
    int spawnTimer = 0;
    int spawnCounter = 0;
    /**
     * Collision-only sprite, placed 10 px right of the drawn bag and never painted.
     */
    private Sprite catcher;
    Sprite bagSprite;
    /**
     * Never painted; it lies along the bottom edge, and an item that touches it counts as missed.
     */
    Sprite hazardSprite;
    /**
     * One TiledLayer shared by all items: for each item paint sets cell (0,0) to the item's type,
     * moves the layer there, paints it and tests collisions.
     */
    TiledLayer itemLayer;
    public int level = 1;
    /**
     * Set by paint on each frame; while true, pointerReleased does nothing and the bk overlay is
     * skipped.
     */
    private boolean unsupported = false;

    GameOverCanvas resultCanvas;
    private int bagCount = 0;
    /**
     * -100 lies off-screen, so no hit box matches; these values act as "no pointer".
     */
    private int pointerX = -100;
    private int pointerY = -100;
    private int dragX = -100;

    private int releaseX = -100;
    private int releaseY = -100;

    /**
     * Counts caught type 7 items: stages 1 to 3 swap the bag image and stage 4 ends the round.
     */
    public int bagStage = 0;
    /**
     * Used only inside one spawnItem call: at most one counter is raised, and all of them are
     * cleared before it returns.
     */
    private int countType0 = 0;
    private int countType1 = 0;
    private int countType3 = 0;
    private int countType4 = 0;
    private int countType2 = 0;
    private int countType5 = 0;
    
    /**
     * Builds the sprites from the shared GameImages, puts one item in the list and starts the bar
     * at 140 px with its offset at 130.
     */
    public GameScreen(MenuCanvas owner) {
    	setFullScreenMode(true);
    	scoreDelta = speed;
    	this.owner = owner;
        random = new Random();
        
        catcher = new Sprite(GameImages.scaledBag, GameImages.scaledBag.getWidth(), GameImages.scaledBag.getHeight());

        bagSprite = new Sprite(GameImages.bagImage, GameImages.bagImage.getWidth(), GameImages.bagImage.getHeight());
        hazardSprite = new Sprite(GameImages.trackImage, GameImages.trackImage.getWidth(), GameImages.trackImage.getHeight());

        // The strip is cut into 7 equal tiles, which TiledLayer numbers 1 to 7; cell value 0 means
        // an empty cell.
        itemLayer = new TiledLayer(7, 1, GameImages.spreadPowers, GameImages.spreadPowers.getWidth()/7, GameImages.spreadPowers.getHeight());

        // nextType, spawnX and fallOffset are still 0 here, so the first item is type 0 at (0, 0).
        items.addElement(new FallingItem(nextType, spawnX, fallOffset, 15, 0));
        resultCanvas = new GameOverCanvas(this);

        barTop = 130;
        fillOffset = 130;

        barHeight = 140;
        fillHeight = 140;

        level = 1;
    }

    /**
     * startTimer checks for null itself, so this guard only skips a redundant call.
     */
    public void showNotify() {
    	MenuCanvas.hidden = false;
    	if (timer == null) startTimer();
        owner.startTimer();
    }

    /**
     * The round's own timer stops every time the canvas is hidden; the owner's timer stops only
     * when bk.p() returns false.
     */
    public void hideNotify() {
    	MenuCanvas.hidden = true;
    	if (timer != null) stopTimer();
    	if (!bk.p()) {
    		owner.stopTimer();
    	}
    }

    /**
     * Drawing also advances the game: every call moves items, handles collisions and checks for
     * the end of the round, so any extra repaint steps the game as a tick does.
     */
    protected void paint(Graphics g) {
    	if (this.getWidth() > 360 && bk.b().equals("J205")) {    		
    		unsupported = true;
    		g.setColor(0);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
            
            g.setColor(255,255,255);
            
            g.setFont(MenuCanvas.bodyFont);
            
            g.fillRoundRect(0, this.getHeight()/2-MenuCanvas.bodyFont.getHeight()*2, this.getWidth(), MenuCanvas.bodyFont.getHeight()*4, 10, 10);

            g.setColor(0);
            
            g.drawString("Not supported in this mode", this.getWidth()/2-MenuCanvas.bodyFont.stringWidth("Not supported in this mode")/2, this.getHeight()/2-MenuCanvas.bodyFont.getHeight(), Graphics.TOP|Graphics.LEFT);
            g.drawString("Please turn into Normal mode", this.getWidth()/2-MenuCanvas.bodyFont.stringWidth("Please turn into Normal mode")/2, this.getHeight()/2, Graphics.TOP|Graphics.LEFT);
    		
            // Clearing the pointer positions stops a tap made during the message from firing Back
            // or a hit box later.
            pointerX = -100;
            pointerY = -100;
            
            releaseY = -100;
            releaseX = -100;
            
            dragX = -100;
            
    	} else {
    		unsupported = false;
    		
    		g.drawImage(GameImages.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.setColor(fillColor);
            // With screenHeight 640, the fill starts at y = 320 - 170 + 130 = 280 and is 140 tall,
            // so it ends at 420, the same bottom as the 200 px outline drawn from 220.
            g.fillRoundRect(5, owner.splashScreen.midlet.screenHeight / 2
                    - 170 + fillOffset, 11, fillHeight, 15, 15);

            g.setColor(0xffffff);
            g.drawRoundRect(5, owner.splashScreen.midlet.screenHeight / 2
                    - 100, 11, 200, 15, 15);

            // At exactly 100 or 300 ticks no branch matches and the previous value stays, so 14
            // holds through tick 100 and 11 through tick 300; at 100 ms per tick, spawns come
            // about every 1.4 s, then 1.1 s, then 0.9 s.
            if (tickCount < 100)
                spawnInterval = 14;
            else if (tickCount > 100 && tickCount < 300)
                spawnInterval = 11;
            else if (tickCount > 300)
                spawnInterval = 9;

            hazardSprite.setRefPixelPosition(0,
                    this.getHeight() - GameImages.trackImage.getHeight());
            hazardSprite.setFrame(0);
            
            catcher.setRefPixelPosition(playerX + 10, playerY);
            bagSprite.setRefPixelPosition(playerX, playerY);

            catcher.setFrame(0);
            bagSprite.setFrame(0);

            // Only bagSprite is drawn; catcher and hazardSprite take part in collision tests
            // alone.
            bagSprite.paint(g);

            fallOffset = -GameImages.spreadPowers.getHeight();

            for (int i = 0; i < items.size(); i++) {
                FallingItem el = (FallingItem) items.elementAt(i);
                currentType = el.type;

                // Type 0 sets the empty tile, so that item draws nothing and the collision tests
                // find no cell to hit; types 1 to 7 show tiles 1 to 7.
                itemLayer.setCell(0, 0, currentType);
                // the fall speed grows with the number of frames the item has been falling
                el.y += el.speed / 12;
                // speed / 12 is integer division. The step is 0 px for frames 0 to 11 and 1 px
                // for frames 12 to 23, so an item has moved 12 px after 24 frames.
                el.speed++;
                itemLayer.setPosition(el.x, el.y);

                itemLayer.paint(g);

                // The catch test comes first, so an item that touches both sprites counts as
                // caught.
                if (catcher.collidesWith(itemLayer, true)) {
                    if (currentType > 0 && currentType < 6) {
                    	if (!MenuConfig.soundOn) {
                    		owner.infoScreen.playCatch();
                        }
                    	if (!MenuConfig.vibrationOn) {
                    		owner.splashScreen.midlet.display.vibrate(10);
                    	}
                    	
                        scoreDelta = scoreDelta + 1;

                        fillOffset = fillOffset - 2;
                        fillHeight = fillHeight + 2;
                    } else if (currentType >= 6) {
                    	if (currentType == 6) {
                    		if (!MenuConfig.soundOn) {
                    			owner.infoScreen.playHazard();
                            }
                    		if (!MenuConfig.vibrationOn) {
                        		owner.splashScreen.midlet.display.vibrate(10);
                        	}
                    	}
                        scoreDelta = scoreDelta - 10;

                        fillOffset = fillOffset + 20;
                        fillHeight = fillHeight - 20;
                    }

                    // Points per caught type: 1 gives 5, 2 gives 15, 3 gives 100, 4 gives 25 and 5
                    // gives 50; types 6 and 7 give none.
                    if (currentType == 1) {
                        score += 5;
                    } else if (currentType == 2) {
                        score += 15;
                    } else if (currentType == 3) {
                        score += 100;
                    } else if (currentType == 4) {
                        score += 25;
                    } else if (currentType == 5) {
                        score += 50;
                    }

                    items.removeElement(items.elementAt(i));
                    System.gc();
                    itemLayer.setPosition(0, 0);

                    if (currentType == 7) {
                    	if (!MenuConfig.soundOn) {
                    		owner.infoScreen.playBag();
                        }
                    	if (!MenuConfig.vibrationOn) {
                    		owner.splashScreen.midlet.display.vibrate(10);
                    	}
                    	
                    	// GameImages.bagImage is shared, so each swap also shifts the Back button,
                    	// which is placed from this image's height.
                    	bagStage++;
    					try {
    						if (bagStage == 1) {
    							GameImages.bagImage = Image
    									.createImage("/bag-1.png");
    							bagSprite.setImage(GameImages.bagImage,
    									GameImages.bagImage.getWidth(),
    									GameImages.bagImage.getHeight());
    						} else if (bagStage == 2) {
    							GameImages.bagImage = Image
    									.createImage("/bag-2.png");
    							bagSprite.setImage(GameImages.bagImage,
    									GameImages.bagImage.getWidth(),
    									GameImages.bagImage.getHeight());
    						} else if (bagStage == 3) {
    							GameImages.bagImage = Image
    									.createImage("/bag-3.png");
    							bagSprite.setImage(GameImages.bagImage,
    									GameImages.bagImage.getWidth(),
    									GameImages.bagImage.getHeight());
    						}

    					} catch (Exception e) {
    						// On a failed load the trace is printed and the sprite keeps its
    						// previous image.
    						e.printStackTrace();
    					}
                    }
                } else if (hazardSprite.collidesWith(itemLayer, true)) {
                    // Only missed good items cost anything: the fill's top moves down 1, and the
                    // int cast turns 140 - 0.5 = 139.5 into 139, so the height also drops 1 and
                    // the bottom does not move.
                    if (currentType < 6) {
                        scoreDelta = scoreDelta - 0.5;

                        fillOffset = fillOffset + 1;
                        fillHeight = (int) (fillHeight - 0.5);
                    }

                    items.removeElement(items.elementAt(i));
                    System.gc();
                }
            }

            g.setColor(0xffffff);
            g.setFont(MenuCanvas.bodyFont);
            g.drawString("Level : " + level, 15, 45, Graphics.TOP | Graphics.LEFT);
            g.drawString("Score : " + score, this.getWidth()-15-MenuCanvas.bodyFont.stringWidth("Score : " + score), 45, Graphics.TOP
                    | Graphics.LEFT);
            g.setFont(MenuCanvas.titleFont);

            // Game over is tested first, so a frame that reaches bag stage 4 never levels up.
            if (bagStage == 4 || fillHeight <= 0) {
            	// The timer stops before the canvas changes so no tick runs against the ended
            	// round; showNotify starts a new one when this screen returns.
            	stopTimer();
            	try {
    				// The plain bag is restored in the shared image for the next round; a failed
    				// load is ignored and leaves the last stage image in place.
    				GameImages.bagImage = Image
    						.createImage("/bag.png");
    				bagSprite.setImage(GameImages.bagImage,
    						GameImages.bagImage.getWidth(),
    						GameImages.bagImage.getHeight());
    			} catch (Exception e) {
    				
    			}
            	
            	// The loss result gets gameOver false and three entries, while level-up below sets
            	// true with two entries.
            	resultCanvas.gameOver = false;
                resultCanvas.items.addElement("Submit");
                resultCanvas.items.addElement("Replay");
                resultCanvas.items.addElement("Menu");
                
                if (!MenuConfig.soundOn) {
                	owner.infoScreen.playGameOver();
                }
                
                if (!MenuConfig.vibrationOn) {
                	owner.splashScreen.midlet.display.vibrate(10);
                }
                
                owner.splashScreen.midlet.showCanvas(resultCanvas);
                // Emptying the list lets the next round begin with no items left on screen.
                items.removeAllElements();
                System.gc();
            	
            } else if (fillHeight >= 200) {
                level = level + 1;
                // When speed is 20 or less the bar gets fixed values 220/50; otherwise it shrinks
                // from the top by 5, for example 130/140 becomes 135/135.
                if (speed <= 20) {
                	speed = 25;
                    barHeight = 50;
                    barTop = 220;
                } else {
                    scoreDelta = speed - 5;
                    barHeight = barHeight - 5;
                    barTop = barTop + 5;
                }

                stopTimer();
                resultCanvas.gameOver = true;
                resultCanvas.items.addElement("Next");
                resultCanvas.items.addElement("Menu");
            	
            	if (!MenuConfig.soundOn) {
            		owner.infoScreen.playLevelUp();
                }
            	
            	if (!MenuConfig.vibrationOn) {
            		owner.splashScreen.midlet.display.vibrate(10);
            	}
                
                owner.splashScreen.midlet.showCanvas(resultCanvas);
                items.removeAllElements();
                System.gc();
            }

            g.setColor(0x000000);
            // The Back box sits the bag's height plus 10 px above the bottom edge, so it moves
            // whenever bagImage changes size.
            g.fillRect(this.getWidth() - owner.smallFont.stringWidth("Back") - 2, this.getHeight()
                            - owner.smallFont.getHeight() - 2
                            - GameImages.bagImage.getHeight() - 10,
                    owner.smallFont.stringWidth("Back") + 3,
                    owner.smallFont.getHeight() + 2);

            // draw 'Back' button
            if (pointerX > this.getWidth() - owner.smallFont.stringWidth("Back")
                    && pointerX < this.getWidth()
                    && pointerY > this.getHeight() - owner.smallFont.getHeight()
                            - GameImages.bagImage.getHeight() - 10
                    && pointerY < this.getHeight() - GameImages.bagImage.getHeight()) {
                // The highlight lasts only while a press is inside the box, because
                // pointerReleased moves the stored press point off-screen.
                g.setColor(0xffa824);
            } else {
                g.setColor(0xffffff);
            }
            g.setFont(owner.smallFont);
            g.drawString("Back", this.getWidth() - owner.smallFont.stringWidth("Back"),
                            this.getHeight() - owner.smallFont.getHeight()
                                    - GameImages.bagImage.getHeight() - 10,
                            Graphics.TOP | Graphics.LEFT);

    	}
    	
    	// Drawn after the game so it sits on top, and skipped while the message is shown.
    	if (bk.l() && !unsupported) {
            bk.a(this.getWidth(), getHeight(), 0, getHeight()-3);
            
            // cap the arrow sizes
            if (bk.e() > 40) {
            	bk.a(bk.f(), 40);
            }
            if (bk.g() > 40) {
            	bk.b(bk.h(), 40);	
            }
            
            if (bk.j()) bk.a(g);
        }
    }

    /**
     * Delay 0 with a 100 ms period gives a first tick at once and then about ten per second; the
     * null check keeps two timers from running together.
     */
    public void startTimer() {
    	if (timer == null) {
			timer = new Timer();
			timer.schedule(new FrameTask(this), 0, 100);
    	}
    }

    /**
     * cancel() ends a Timer for good, so the field is cleared and startTimer can build a fresh
     * one.
     */
    private void stopTimer() {
    	if (timer != null) {
    		timer.cancel();
    		timer = null;
    	}
    }

    // device key codes: -3 left, -4 right, -7 right soft key, -1 up, -5 select
    protected void keyPressed(int keyCode) {
        if (keyCode == -3) {
        	bk.b(false);
        	bk.a(false);
            // From the start at 180, steps of 20 reach 20 and then 0, where the >= 20 test stops
            // further moves.
            if (playerX >= 20) {
                playerX -= 20;
            }
        } else if (keyCode == -4) {
        	bk.b(false);
        	bk.a(false);
            // A right step happens only if a full 20 px still fits: with a 360 px screen and a 60
            // px bag, playerX goes 280 to 300 and then stops with the bag's right edge at 360.
            if (playerX <= this.getWidth() - GameImages.bagImage.getWidth() - 20)
                playerX += 20;
        } else if (keyCode == -7) {
        	bk.b(false);
        	bk.a(false);
            // Abandons the round and shows the menu; the platform then calls hideNotify, which
            // stops the timer.
            resultCanvas.resetGame();
            items.removeAllElements();
            owner.mainMenu.selectedIndex = -1;
            owner.splashScreen.midlet.showCanvas(owner);
        } else if (keyCode == -1) {
        	if (bk.l()) {
        		bk.b(false);
        		bk.a(true);
        	}
        } else if (keyCode == -5 || keyCode == KEY_NUM5) {
        	if (bk.l() && bk.m()) {
        		bk.d();	// actual action
        	}
        }
    }
    
    protected void keyRepeated(int keyCode) {
    	// Holding a key repeats the same action, so the bag keeps stepping 20 px.
    	keyPressed(keyCode);
    }

    /**
     * The press point is kept for the Back highlight in paint, the drag dead zone and the Back
     * test on release.
     */
    public void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;

        if (bk.l()) {
	        // The hit box is centred at the top of the screen, bk.f() wide and bk.e() tall;
	        // pointerReleased tests the same box.
	        if (pointerX > this.getWidth()/2-bk.f()/2 && pointerX < this.getWidth()/2+bk.f()/2 && pointerY > 0 && pointerY < 0+bk.e()) {
	        	if (bk.l() && bk.j()) {
	        		bk.a(true);
	        		bk.b(false);
	        	}
	        	
	        }
        }
    }

    public void pointerReleased(int x, int y) {
    	if (!unsupported) {
    		
	        releaseX = x;
	        releaseY = y;
	       
	        if (releaseX > this.getWidth()/2-bk.f()/2 && releaseX < this.getWidth()/2+bk.f()/2 && releaseY > 0 && releaseY < 0+bk.e()) {
	        	if (bk.l() && bk.j() && bk.m()) {
	        		bk.d();	// actual action
	        		bk.a(false);
	        		bk.b(false);
	        		this.repaint();
	        	}
	        }
	        
	        // Back is tested with the stored press point, not the release point, so the tap has to
	        // begin on Back; afterwards the point is moved to -10, off-screen.
	        if (pointerX > this.getWidth() - owner.smallFont.stringWidth("Back")
	                && pointerX < this.getWidth()
	                && pointerY > this.getHeight() - owner.smallFont.getHeight()
	                        - GameImages.bagImage.getHeight() - 10
	                && pointerY < this.getHeight() - GameImages.bagImage.getHeight()) {
	            resultCanvas.resetGame();
	            items.removeAllElements();
	            owner.splashScreen.midlet.showCanvas(owner);
	        }
	
	        pointerX = -10;
	        pointerY = -10;
    	}
    }

    public void pointerDragged(int x, int y) {
        dragX = x;
        // Only drags in the lower three quarters move the bag.
        if (x > 0 && x < getWidth() && y > getHeight() / 4 && y < getHeight()) {
            // pointerX is the press point, which dragging never updates, so once the finger is 10
            // px from where it landed the bag tracks every move.
            int diff = pointerX - x;
            if (Math.abs(diff) < 10)
                return;
            dragX = x;

            // Centres the bag on the finger, then clamps its left edge to the range 0 to width -
            // bagWidth.
            playerX = dragX - GameImages.bagImage.getWidth() / 2;
            if (playerX < 0) {
                playerX = 0;
                return;
            }
            if (playerX > this.getWidth()
                    - GameImages.bagImage.getWidth()) {
                playerX = this.getWidth() - GameImages.bagImage.getWidth();

            }
        }
    }

    /**
     * Adds one item per call; for spawnCounter 1 to 25 it uses nextType as drawn by onTick, and
     * for 26 to 46 it draws a new type and maps it through the counters.
     */
    private void spawnItem() {

        for (int i = 0; i < items.size(); i++) {

            FallingItem el = (FallingItem) items.elementAt(i);
            currentType = el.type;

            if (currentType == 7) {
                bagCount++;
            }
        }

        // With more than two type 7 items on screen, the first branch spawns type 0 instead; the
        // second branch overwrites nextType anyway.
        if (bagCount > 2) {
            nextType = 0;
        }

        bagCount = 0;

        if (spawnCounter <= 25) {
            items.addElement(new FallingItem(nextType, // type
                    spawnX, // x
                    fallOffset, // y
                    0, // dy
                    0)); // size
        } else {

            nextType = random.nextInt(7); // 7 instances of items total there
                                            // = 0 - 6
            spawnX = random.nextInt(220);

            // The loop breaks at the first item of the drawn type, so at most one counter becomes
            // 1; a draw of 6 has no counter.
            for (int i = 0; i < items.size(); i++) {
                FallingItem el = (FallingItem) items.elementAt(i);
                currentType = el.type;

                if (nextType == currentType) {

                    if (nextType == 0) {
                        countType0++;
                        break;
                    } else if (nextType == 1) {
                        countType1++;
                        break;
                    } else if (nextType == 2) {
                        countType2++;
                        break;
                    } else if (nextType == 3) {
                        countType3++;
                        break;
                    } else if (nextType == 4) {
                        countType4++;
                        break;
                    } else if (nextType == 5) {
                        countType5++;
                        break;
                    }

                }
            }

            // With all counters 0 the first test passes (0 <= size*40), giving type 0. Otherwise
            // only the raised counter's test passes: countType1 gives 1, countType3 gives 2,
            // countType4 gives 3, countType2 gives 4 and countType5 gives 6. For example, drawing
            // 3 with a type 3 item on screen spawns type 2.
            int which = 7;

            if (countType0 <= items.size() * 40 && countType1 == 0 && countType3 == 0 && countType4 == 0 && countType2 == 0 && countType5 == 0)
            	which = 1;
            else if (countType1 <= items.size() * 25 && countType0 == 0 && countType3 == 0 && countType4 == 0 && countType2 == 0 && countType5 == 0)
            	which = 2;
            else if (countType3 <= items.size() * 20 && countType1 == 0 && countType0 == 0 && countType4 == 0 && countType2 == 0 && countType5 == 0)
            	which = 3;
            else if (countType4 <= items.size() * 10 && countType1 == 0 && countType3 == 0 && countType0 == 0 && countType2 == 0 && countType5 == 0)
            	which = 4;
            else if (countType2 <= items.size() * 5 && countType1 == 0 && countType3 == 0 && countType4 == 0 && countType0 == 0 && countType5 == 0)
            	which = 5;
            else if (countType5 <= items.size() *15 && countType1 == 0 && countType3 == 0 && countType4 == 0 && countType2 == 0 && countType0 == 0)
            	which = 6;
            else which = 7;
            
            switch (which) {

            case 1:
                items.addElement(new FallingItem(0, // type
                        spawnX, // x
                        fallOffset, // y
                        0, // dy
                        0)); // size
                break;

            case 2:
                items.addElement(new FallingItem(1, // type
                        spawnX, // x
                        fallOffset, // y
                        0, // dy
                        0)); // size
                break;

            case 3:
                items.addElement(new FallingItem(2, // type
                        spawnX, // x
                        fallOffset, // y
                        0, // dy
                        0)); // size
                break;

            case 4:
                items.addElement(new FallingItem(3, // type
                        spawnX, // x
                        fallOffset, // y
                        0, // dy
                        0)); // size
                break;

            case 5:
                items.addElement(new FallingItem(4, // type
                        spawnX, // x
                        fallOffset, // y
                        0, // dy
                        0)); // size
                break;

            case 6:
                items.addElement(new FallingItem(6, // type
                        spawnX, // x
                        fallOffset, // y
                        0, // dy
                        0)); // size
                break;

            case 7:
                items.addElement(new FallingItem(5, // type
                        spawnX, // x
                        fallOffset, // y
                        0, // dy
                        0)); // size
                break;
            }

            countType1 = 0;
            countType3 = 0;
            countType4 = 0;
            countType2 = 0;
            countType5 = 0;
            countType0 = 0;
        }
    }

    /**
     * Advances the counters, runs at most one spawn check, then repaints synchronously.
     */
    public void onTick() {
        tickCount++;
        spawnCounter++;

        spawnTimer++;

        // spawnInterval is set in paint, so it is 0 until the first frame has been drawn. The
        // timer may already be past a newly shortened interval, so it need not match exactly.
        if (spawnInterval > 0 && spawnTimer >= spawnInterval) {
            // Draws 0 to 7; type 7 can appear only through spawnItem's first branch, since its
            // second branch yields types 0 to 4 and 6.
            nextType = random.nextInt(8);
            spawnX = random.nextInt(220);

            // Before tick 100 a draw of 5 to 7 skips the spawn but still resets spawnTimer below,
            // so that whole interval adds nothing.
            if (tickCount < 100) {
                if (nextType < 5) spawnItem();
            } else {
                spawnItem();
            }

            spawnTimer = 0;
        }

        // Resetting at 46 makes spawnCounter run 1 to 46 when spawnItem sees it.
        if (spawnCounter > 45) {
            spawnCounter = 0;
        }
        
        // serviceRepaints blocks this timer thread until the pending paint has run, so paint's
        // movement and collision step finishes before onTick returns.
        this.repaint();
        System.gc();
        this.serviceRepaints();
    }


}
