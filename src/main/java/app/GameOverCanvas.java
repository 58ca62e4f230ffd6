package app;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.Sprite;

import unnamed.bk;

// This canvas is displayed when the game is over. It
// allows the player to submit their score to the high-score
// list and return to the main menu
public final class GameOverCanvas extends Canvas implements CommandListener {

    // Reference to the game screen to access game state and methods
    private GameScreen game;

    // Menu strip with the selectable options of this canvas
    private MenuStrip menuStrip;
    // Handler for reading/writing the high-score record store
    private ScoreStore scoreStore;

    // Form for entering the player's name
    private Form submitForm;
    private Command okCommand;
    private Command cancelCommand;
    private TextField name;
    private Alert infoAlert;
    // Selects which result is shown and which options the menu strip offers
    public boolean gameOver;
    // Options shown in the menu strip
    Vector items = new Vector();
    // Name entered by the player
    private String playerName = "";
    // Holds the player's score for submission
    private int score;
    private int textX = 0, rowY = 0;
    /**
     * These start outside the canvas, so no touch is registered before the first press.
     */
    private int x = -10, y = -10;

    /**
     * Creates the result screen for the given game.
     */
    public GameOverCanvas(GameScreen game) {
        super();

        // Full-screen mode shows no soft-key labels, so paint draws its own "Back" label.
        this.setFullScreenMode(true);

        // Save references and initialize UI elements
        this.game = game;
        scoreStore = new ScoreStore();
        menuStrip = new MenuStrip(game.owner.splashScreen.midlet.screenWidth,
                game.owner.splashScreen.midlet.screenHeight);
        menuStrip.setItems(items, -1);
        try {
            menuStrip.loadImages("/button1_s.png", "/button1.png", 100, 40);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        new Sprite(GameImages.bagImage,
                GameImages.bagImage.getWidth(),
                GameImages.bagImage.getHeight());
        //To create the form containing the text field for the player to type 
        //their name
        submitForm = new Form("Submit Score");

        // Define custom commands for OK and Cancel actions
        okCommand = new Command("OK", Command.OK, 0);
        cancelCommand = new Command("Back", Command.BACK, 1);

        // Associate commands to the form and set this class as the listener
        submitForm.addCommand(okCommand);
        submitForm.addCommand(cancelCommand);
        submitForm.setCommandListener(this);

        // Add text field for player name input
        name = new TextField("Name ", null, 40, TextField.ANY);
        submitForm.append(name);

        // Initialize alert to prompt the user to enter a name
        infoAlert = new Alert("Info:",
                "Please enter your name to save", null, AlertType.INFO);
        // The alert stays until the user dismisses it.
        infoAlert.setTimeout(Alert.FOREVER);
    }

    /**
     * Draws the result screen with the score and options, or the high-score
     * list.
     */
    protected final void paint(Graphics g) {
        // Draw background
        g.drawImage(GameImages.backgroundImage, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);

        // Draw popup panel
        g.drawImage(GameImages.popUpImage, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);

        // Text colour
        g.setColor(255, 255, 255);

        // gameStarted selects the high-score list (true) or the result panel with options (false).
        // The two checks are separate, so both read the flag as it is now.
        if (!game.owner.gameStarted) {


            // One tile layer draws three icons by rewriting cell (0,0) before each paint. The
            // layer keeps cell 4 and position (160, 500) afterwards.
            game.itemLayer.setCell(0, 0, 2);
            game.itemLayer.setPosition(50, 45);
            game.itemLayer.paint(g);

            game.itemLayer.setCell(0, 0, 5);
            game.itemLayer.setPosition(100, 500);
            game.itemLayer.paint(g);

            game.itemLayer.setCell(0, 0, 4);
            game.itemLayer.setPosition(160, 500);
            game.itemLayer.paint(g);

            // Draw score and game over message
            if (!gameOver) {
                // Draw "GAME OVER" text
                g.drawImage(GameImages.gameOverImage,
                        getWidth() / 2 - GameImages.gameOverImage.getWidth() / 2,
                        getHeight() / 2 - GameImages.popUpImage.getHeight() / 2 + 10, Graphics.LEFT | Graphics.TOP);
                // Draw game score below
                g.setFont(game.bodyFont);
                // The text's y is the top of the popup plus 50 plus the title image height. With a
                // screen height of 320 and a popup height of 200, that is 110 plus the image
                // height.
                g.drawString("Score: " + game.score,
                        30,
                        getHeight() / 2 - GameImages.popUpImage.getHeight() / 2 + 50 + GameImages.gameOverImage.getHeight(),
                        Graphics.LEFT | Graphics.TOP);

            } else {
                // Draw level completed message and score
                g.drawImage(GameImages.levelCompleteImage,
                        getWidth() / 2 - GameImages.levelCompleteImage.getWidth() / 2,
                        getHeight() / 2 - GameImages.popUpImage.getHeight() / 2 + 10, Graphics.LEFT | Graphics.TOP);
                g.setFont(game.bodyFont);
                g.drawString("Score: " + game.score,
                        30, getHeight() / 2 - GameImages.popUpImage.getHeight() / 2 + 50 + GameImages.levelCompleteImage.getHeight(),
                        Graphics.LEFT | Graphics.TOP);
            }

            menuStrip.paintItems(g);
        }
        if (game.owner.gameStarted) {
            // Draw "HIGH SCORE" header
            g.setColor(255, 255, 255);
            g.setFont(game.bodyFont);
            g.drawString("HIGH SCORE",
                    getWidth() / 2 - game.bodyFont.stringWidth("HIGH SCORE") / 2,
                    game.owner.splashScreen.midlet.screenHeight / 2 - GameImages.popUpImage.getHeight() / 2 + 10, 0);

            // Load high scores from RMS and display them
            scoreStore.load();
            // The row count comes from entries, but the rows are read from the static names and
            // scores arrays. Those arrays must hold at least count elements.
            if (scoreStore.entries.length > 0) {
                textX = 40;
                rowY = game.owner.splashScreen.midlet.screenHeight / 2 - GameImages.popUpImage.getHeight() / 2 + 40;
                // These bottom-edge positions are set only when at least one score exists.
                game.hazardSprite.setRefPixelPosition(0, game.owner.splashScreen.midlet.screenHeight - GameImages.trackImage.getHeight());
                game.bagSprite.setRefPixelPosition(50, game.owner.splashScreen.midlet.screenHeight - GameImages.bagImage.getHeight());
                int count = scoreStore.entries.length;
                // At most five rows are shown. Each row moves rowY down by the font height plus
                // 10, so a 16-pixel font uses 130 pixels below the first row.
                if (scoreStore.entries.length > 5) {
                    count = 5;
                }
                for (int i = 0; i < count; ++i) {
                    String name = ScoreStore.names[i];
                    int score = ScoreStore.scores[i];
                    System.out.println("rmsHandler.read Name-------" + i + ". " + name);
                    System.out.println("rmsHandler.read Score-------" + i + ". " + score);

                    // Draw name and score of each entry
                    g.setFont(game.bodyFont);
                    g.drawString("" + name, textX, rowY, 0);

                    // The score column starts at three quarters of the width, for example x = 180
                    // on a 240-pixel screen.
                    g.drawString("" + score, getWidth() / 2 + getWidth() / 4, rowY, 0);
                    rowY += game.bodyFont.getHeight() + 10;
                }
            } else {
                // Display message if no scores are available
                g.drawString("NO RECORD",
                        getWidth() / 2 - game.bodyFont.stringWidth("NO RECORD") / 2,
                        getHeight() / 2, Graphics.TOP | Graphics.LEFT);
            }
            System.out.println("stringY%%%%%%%%%%" + rowY);

        }
        game.bagSprite.paint(g);

        if (game.owner.gameStarted) {
            g.setColor(0, 0, 0);
            // A black box with a 2-pixel margin keeps the "Back" label readable over the
            // background.
            g.fillRect(getWidth() - game.smallFont.stringWidth("Back") - 2, getHeight() - game.smallFont.getHeight() - 2, game.smallFont.stringWidth("Back") + 3, game.smallFont.getHeight() + 2);
            g.setColor(255, 255, 255);
            g.setFont(game.smallFont);
            g.drawString("Back", getWidth() - game.smallFont.stringWidth("Back"), getHeight() - game.smallFont.getHeight(), 0);
        }
        if (bk.l()) {

            bk.a(getWidth(), this.getHeight(), 5, this.getHeight() - 3);

            if (bk.e() > 40) {
                bk.a(bk.f(), 40);
            }
            if (bk.g() > 40) {
                bk.b(bk.h(), 40);
            }
            if (bk.j()) {
                bk.a(g);
            }
        }

    }

    // Handle pointer presses to select options
    public final void pointerPressed(int x, int y) {
        this.x = x;
        this.y = y;
        menuStrip.pointerX = x;
        menuStrip.pointerY = y;
        menuStrip.setPointer(x, y);
        if (bk.l() && this.x > (this.getWidth() / 2) - (bk.f() / 2) && this.x < (this.getWidth() / 2) + (bk.f() / 2) && this.y > 2 && this.y < 2 + bk.e()) {
            if (bk.l()) {
                if (bk.j()) {
                    bk.a(true);
                    bk.b(false);
                }
            }
        }
        repaint();

    }

    // Handle pointer releases to execute actions based on selection
    public final void pointerReleased(int x, int y) {
        this.x = x;
        this.y = y;
        menuStrip.pointerX = x;
        menuStrip.pointerY = y;
        menuStrip.setPointer(x, y);

        if (this.x > (this.getWidth() / 2) - (bk.f() / 2) && this.x < (this.getWidth() / 2) + (bk.f() / 2) && this.y > 2 && this.y < 2 + bk.e()) {
            if (bk.l()) {
                if (bk.j()) {
                    if (bk.m()) {
                        bk.d();
                        bk.a(false);
                        bk.b(false);
                        repaint();
                    }
                }
            }
        }

        // A negative index means no option is selected.
        if (menuStrip.selectedIndex >= 0) {
            if (!game.owner.gameStarted) {
                if (menuStrip.selectedIndex >= 0) {
                    // With gameOver true the level-complete panel offers two options. With it
                    // false the game-over panel offers three, so the same index means different
                    // actions.
                    if (gameOver) {
                        switch (menuStrip.selectedIndex) {
                            case 0: // Continue with a faster round
                                // Adjust game speed and bar size based on current speed
                                if (game.speed <= 20) {
                                    game.speed = 30;
                                    game.barHeight = 60;
                                    game.barTop = 210;
                                } else {
                                    // Keeps the bar as it was before this round's shrink.
                                    game.fillOffset = game.barTop;
                                    game.fillHeight = game.barHeight;
                                    game.speed -= 5;
                                    game.barHeight -= 5;
                                    game.barTop += 5;
                                }


                                // Reset player sprite to initial state
                                try {
                                    GameImages.bagImage = Image.createImage("/bag.png");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                // A frame size equal to the whole image makes the sprite a single
                                // frame.
                                game.bagSprite.setImage(
                                        GameImages.bagImage,
                                        GameImages.bagImage.getWidth(),
                                        GameImages.bagImage.getHeight());
                                game.bagStage = 0;

                                // Show the game screen, reset fall offset and start timers
                                if (bk.l() || bk.c()) {
                                    bk.c(game);
                                } else {
                                    game.owner.splashScreen.midlet.show(game);
                                }
                                // Set to minus the image height, the same value resetGame uses.
                                game.fallOffset = -GameImages.spreadPowers.getHeight();

                                game.startTimer();

                                // The option list is emptied whenever this screen is left.
                                items.removeAllElements();

                                break;
                            case 1: // Return to main menu
                                resetGame();
                                game.owner.splashScreen.midlet.show(
                                        game.owner);
                                items.removeAllElements();
                                break;
                        }
                    } else {
                        switch (menuStrip.selectedIndex) {
                            case 0: // Allow score submission
                                // Scores of zero or below are refused with a note that stays until
                                // dismissed.
                                if (game.score > 0) {
                                    game.owner.splashScreen.midlet.show(submitForm);
                                } else {
                                    Alert alert;
                                    alert = new Alert("Note", "0 Score can not be submitted.",
                                            null, AlertType.INFO);
                                    alert.setTimeout(Alert.FOREVER);
                                    game.owner.splashScreen.midlet.display.setCurrent(alert);
                                }
                                break;

                            case 1: // Restart game
                                resetGame();

                                // Display the game screen with new settings
                                game.owner.splashScreen.midlet.show(game);
                                game.startTimer();
                                items.removeAllElements();
                                break;

                            case 2: // Return to main menu
                                resetGame();
                                game.owner.splashScreen.midlet.show(
                                        game.owner);
                                items.removeAllElements();
                                break;
                        }
                    }
                }
                // Cleared after handling so a later release does not repeat the action. This
                // happens only on the result panel.
                menuStrip.selectedIndex = -1;
            }
        }
        if (game.owner.gameStarted) {
            // This hit box matches the "Back" label drawn in paint. The bounds are strict, so a
            // touch on the very edge does not count.
            if (x > getWidth() - game.smallFont.stringWidth("Back") && x < getWidth() && y > getHeight() - game.smallFont.getHeight() && y < getHeight()) {
                resetGame();
                game.items.removeAllElements();
                game.owner.showScreen(game.owner);
                game.owner.gameStarted = false;
                game.owner.mainMenu.selection = -1;
                game.owner.optionsMenu.selection = -1;
            }
        }
        // The pointer is parked at -100, outside the canvas, until the next press.
        menuStrip.pointerX = -100;
        menuStrip.pointerY = -100;
        this.x = -100;
        this.y = -100;
        repaint();
    }

    // Pointer drags are ignored
    public final void pointerDragged(int x, int y) {
    }

    // Called when canvas becomes visible, update game state flag    
    public final void showNotify() {
        // This is a static flag, so it is shared with the game screen.
        GameScreen.hidden = false;
    }

    // Called when canvas is hidden, mark the game as hidden
    public final void hideNotify() {
        GameScreen.hidden = true;
    }

    // Handle key presses to navigate through the game options and controls
    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            // These are raw device key codes, not game actions, so other handsets may send
            // different values.
            case -7: // Right soft key: return to main menu
                resetGame();
                game.items.removeAllElements();
                if (bk.l()) {
                    game.owner.mainMenu.selection = -1;
                    bk.a(true);
                } else {
                    game.owner.mainMenu.selection = 0;
                }
                game.owner.splashScreen.midlet.show(
                        game.owner);
                game.owner.gameStarted = false;
                break;
            case -6: // Left soft key
                bk.b(false);
                bk.a(false);
                break;
            case -2: // Down
                bk.b(false);
                bk.a(false);
                break;
            case -1: //Up:
                if (bk.l()) {
                    bk.b(false);
                    bk.a(true);
                }
                break;
        }
        // Only the result panel repaints after a key press.
        if (!game.owner.gameStarted) {
            repaint();
        }
    }

    // Reset game parameters to initial state
    public final void resetGame() {

        // These three are set first because speed, barHeight and barTop are copied from them
        // below. The result is speed 70, with a bar of height 140 whose top is at 130 and bottom
        // at 270.
        game.scoreDelta = 70;
        game.fillHeight = 140;
        game.fillOffset = 130;

        game.score = 0;
        game.bagStage = 0;
        game.speed = game.scoreDelta;
        game.barHeight = game.fillHeight;
        game.barTop = game.fillOffset;
        game.fallOffset = -GameImages.spreadPowers.getHeight();

        // Reset timers and counters
        game.tickCount = 0;
        game.spawnCounter = 0;
        game.spawnTimer = 0;


        // Reset player sprite image
        try {
            GameImages.bagImage = Image.createImage("/bag.png");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        game.bagSprite.setImage(
                GameImages.bagImage,
                GameImages.bagImage.getWidth(),
                GameImages.bagImage.getHeight());
    }

    // Handle command actions (OK and Cancel in the name submission form)
    public final void commandAction(Command c, Displayable d) {
        // Back returns to this canvas without writing anything.
        if (c == cancelCommand) {
            game.owner.splashScreen.midlet.show(this);
        }

        if (c == okCommand) {
            // Copied before resetGame below sets game.score to 0, so the submitted value is the
            // finished round's score.
            score = game.score; //To get the score value
            playerName = name.getString(); //To get the name value
            System.out.println("Textfield text is---" + playerName);
            // Only an empty name is refused. A name of spaces passes and is written as is.
            if (playerName.length() <= 0) {
                game.owner.splashScreen.midlet.show(infoAlert);
            } else {
                System.out.println("score%%%%%%%%%%" + score);
                scoreStore.write(playerName, score);
                resetGame();
                if (bk.l()) {
                    game.owner.mainMenu.selection = -1;
                } else {
                    game.owner.mainMenu.selection = 0;
                }
                game.owner.splashScreen.midlet.show(
                        game.owner);
                items.removeAllElements();
            }
        }
    }
}
