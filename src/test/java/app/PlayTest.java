/*
 * Drives the game through the Phone helper with taps, keys and drags, then reads fields of the
 * menu, game and result screens to check levels, scoring and unlocking. One MIDlet started before
 * all tests is shared, and each test ends back on the menu so the next can reopen the level list.
 * openLevelList must run before tapLevel, and play combines both and waits for the game screen.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlayTest {
    /**
     * Shared by every test; tests leave it on the main menu or the level list, never inside a
     * game.
     */
    static MenuCanvas menu;

    @BeforeClass
    public static void start() throws Exception {
        menu = Phone.start("memory");
    }

    /**
     * The unlocked count is set after returning to the main menu but before tapping PLAY, so the
     * level list is built from it; screenState 2 is the level list.
     */
    static void openLevelList(int unlocked) throws Exception {
        Phone.mainMenu(menu);
        MenuCanvas.unlockedLevels = unlocked;
        Phone.tap(120, 175);
        assertEquals(2, menu.screenState);
    }

    static void tapLevel(int level) throws Exception {
        // Cells form a grid of four columns 45 px apart from x 32 and rows 50 px apart from y 102;
        // level 6 (index 5) is column 1, row 1, so it is tapped at (77, 152).
        Phone.tap(32 + 45 * ((level - 1) % 4), 102 + 50 * ((level - 1) / 4));
    }

    static PlayCanvas play(int level, int unlocked) throws Exception {
        openLevelList(unlocked);
        tapLevel(level);
        return Phone.waitFor(PlayCanvas.class);
    }

    static void leave(PlayCanvas game) throws Exception {
        // Key -7 leaves the game and lands on the level list, which lets the level loop below tap
        // the next level without reopening it.
        Phone.key(-7);
        Phone.waitFor(MenuCanvas.class);
    }

    /** Puts an item of the given type just above the catcher, so the next frame catches it. */
    static void drop(PlayCanvas game, int type) {
        game.cells.addElement(new Cell(type, game.bagSprite.getX() + 15, game.bagSprite.getY() - 5, 0, 0));
    }

    static ResultCanvas finish(PlayCanvas game, int barHeight, int type) throws Exception {
        // The bar is preset next to an end so that the one caught item ends the level and brings
        // up the result screen.
        game.barHeight = barHeight;
        drop(game, type);
        return Phone.waitFor(ResultCanvas.class);
    }

    @Test
    public void levelListLocksFromTheUnlockedCountAndStartsTheTappedLevelWithItsGroupsDelay() throws Exception {
        // With 6 unlocked, indices 0 to 5 are open and every index from 6 up to 89 is locked.
        openLevelList(6);
        assertFalse(menu.levelList.itemLocked[5]);
        assertTrue(menu.levelList.itemLocked[6]);
        assertTrue(menu.levelList.itemLocked[89]);
        Image list = Phone.paint(menu);
        // These are the grid cells of level 6 and level 7.
        assertEquals("open level", 0x3070c0, Phone.pixel(list, 77, 152));
        assertEquals("lock overlay", 0x505050, Phone.pixel(list, 122, 152));

        tapLevel(7);
        assertSame("a locked level does nothing", menu, Phone.current());

        // Levels 1 to 5 step the delay down by 2 from 12, and level 6 starts the next group again
        // at 12.
        int[] delays = { 12, 10, 8, 6, 4, 12 };
        for (int level = 1; level <= 6; level++) {
            tapLevel(level);
            PlayCanvas game = Phone.waitFor(PlayCanvas.class);
            assertEquals(level, game.level);
            assertEquals("spawn delay of level " + level, delays[level - 1], game.spawnDelayBase);
            leave(game);
        }
    }

    @Test
    public void aDragScrollsTheListAndStopsAtItsTop() throws Exception {
        openLevelList(90);
        // Two 25 px moves scroll the list by 50 px, one row, so the first cell now holds level 5,
        // and a release after dragging starts no level.
        Phone.press(32, 300);
        Phone.drag(32, 275);
        Phone.drag(32, 250);
        Phone.release(32, 250);
        assertSame("a drag starts no level", menu, Phone.current());
        tapLevel(1);
        PlayCanvas game = Phone.waitFor(PlayCanvas.class);
        assertEquals("two moves of 25 px scroll one row up", 5, game.level);
        leave(game);

        // A 180 px drag down would scroll past the top, so scrolling stops there and level 1 is
        // back in the first cell.
        Phone.press(32, 120);
        Phone.drag(32, 300);
        Phone.release(32, 300);
        tapLevel(1);
        game = Phone.waitFor(PlayCanvas.class);
        assertEquals(1, game.level);
        leave(game);
    }

    @Test
    public void keysAndADragMoveTheBag() throws Exception {
        PlayCanvas game = play(1, 1);
        // playerX is read by reflection; key -3 moves it 20 px left and each key -4 20 px right,
        // so one left and two rights end at x + 20.
        int x = (Integer) Phone.field(game, "playerX");
        Phone.key(-3);
        assertEquals(x - 20, Phone.field(game, "playerX"));
        Phone.key(-4);
        Phone.key(-4);
        assertEquals(x + 20, Phone.field(game, "playerX"));
        Phone.press(100, 300);
        Phone.drag(200, 300);
        // Dragging centres the 58 px bag on the finger (x - 29); at 239 that would be 210, so it
        // is held at 240 - 58 = 182.
        assertEquals("centred under the finger", 200 - 29, Phone.field(game, "playerX"));
        Phone.drag(239, 300);
        assertEquals("kept on screen", 240 - 58, Phone.field(game, "playerX"));
        leave(game);
    }

    @Test
    public void itemsFallFasterFrameByFrameAndCatchesAndMissesChangeScoreAndBar() throws Exception {
        PlayCanvas game = play(1, 1);
        // The game is left before painting by hand, so the frame counts below come only from these
        // paint calls.
        leave(game);
        game.cells.removeAllElements();
        Image frame = Image.createImage(240, 400);
        Cell item = new Cell(1, 0, 0, 0, 0);
        game.cells.addElement(item);
        // From y 0 the item is at 12 after 24 frames and at 36 after 36, so it falls 24 px in the
        // third dozen frames.
        for (int frames = 1; frames <= 36; frames++) {
            game.paint(frame.getGraphics());
            if (frames == 24) {
                assertEquals(12, item.y);
            }
        }
        assertEquals("twice as fast in the third dozen frames", 36, item.y);
        game.cells.removeAllElements();
        int bar = game.barHeight;

        // Catching type 3 adds 5 to the score and 2 to the bar and removes the item.
        drop(game, 3);
        game.paint(frame.getGraphics());
        assertEquals(5, game.score);
        assertEquals(bar + 2, game.barHeight);
        assertEquals(0, game.cells.size());

        drop(game, 6);
        game.paint(frame.getGraphics());
        assertEquals("the negative item scores nothing", 5, game.score);
        assertEquals(bar - 18, game.barHeight);

        // Type 7 costs another 20 and raises the bag to stage 1, whose image is 33 px tall against
        // 30 at stage 0.
        drop(game, 7);
        game.paint(frame.getGraphics());
        assertEquals(bar - 38, game.barHeight);
        assertEquals(1, game.bagStage);
        assertEquals("the bag grows", 33, ImageLoader.bagImage.getHeight());

        // Both items start at y 384 and reach the bottom within two frames; the missed type 2
        // costs the bar 1 while the missed type 6 costs nothing, and both are removed.
        game.cells.addElement(new Cell(2, 0, 400 - 6 - 10, 0, 0));
        game.cells.addElement(new Cell(6, 0, 400 - 6 - 10, 0, 0));
        game.paint(frame.getGraphics());
        game.paint(frame.getGraphics());
        assertEquals("only the good item on the rail costs the bar", bar - 39, game.barHeight);
        assertEquals(0, game.cells.size());
        ((ResultCanvas) Phone.field(game, "resultCanvas")).resetLevel();
    }

    @Test
    public void levelCompleteThenNextPlaysTheNextLevelFromTheStartValuesAndUnlocksIt() throws Exception {
        PlayCanvas game = play(1, 1);
        // 199 plus a caught type 1 completes the level.
        ResultCanvas result = finish(game, 199, 1);
        assertTrue(result.won);
        assertEquals("[Next, Menu]", result.buttonLabels.toString());

        // The result buttons sit at (80, 263) and (170, 263); Next reuses the same game screen
        // with level 2 unlocked and the bar reset.
        Phone.tap(80, 263);
        assertSame(game, Phone.waitFor(PlayCanvas.class));
        assertEquals(2, game.level);
        assertEquals(2, MenuCanvas.unlockedLevels);
        assertEquals(game.defaultHeight, game.barHeight);
        // Half a second later the game must still be showing, so the reset values did not end the
        // level again.
        Thread.sleep(500);
        assertSame("the next level is played, not ended at once", game, Phone.current());
        drop(game, 1);
        Phone.waitUntil(() -> game.score == 5);
        assertEquals(5, game.score);
        leave(game);
    }

    @Test
    public void levelCompleteThenMenuUnlocksOnlyAfterTheLastUnlockedLevel() throws Exception {
        // Completing level 2 with 2 unlocked raises the count to 3, while completing level 1 with
        // 3 unlocked leaves it at 3.
        ResultCanvas result = finish(play(2, 2), 199, 1);
        Phone.tap(170, 263);
        assertSame(menu, Phone.waitFor(MenuCanvas.class));
        assertEquals(0, menu.screenState);
        assertEquals(3, MenuCanvas.unlockedLevels);

        result = finish(play(1, 3), 199, 1);
        Phone.tap(170, 263);
        Phone.waitFor(MenuCanvas.class);
        assertEquals(3, MenuCanvas.unlockedLevels);
    }

    @Test
    public void gameOverOnAnEmptyBarOrTheFourthBombThenReplayOrMenu() throws Exception {
        PlayCanvas game = play(1, 1);
        // A bar of 15 minus the 20 of type 6 empties it and loses the level.
        ResultCanvas result = finish(game, 15, 6);
        assertFalse(result.won);
        assertEquals("[Replay, Menu]", result.buttonLabels.toString());
        Phone.tap(80, 263);
        assertSame(game, Phone.waitFor(PlayCanvas.class));
        assertEquals("replay starts from the start values", 105, game.barHeight);
        assertEquals(0, game.score);
        Thread.sleep(300);
        assertSame(game, Phone.current());

        // With three bombs already counted, one more type 7 ends the game even though the bar is
        // full enough.
        game.bagStage = 3;
        result = finish(game, 150, 7);
        assertFalse(result.won);
        assertEquals("the bag is back at its first stage", 30, ImageLoader.bagImage.getHeight());
        Phone.tap(170, 263);
        Phone.waitFor(MenuCanvas.class);
        assertEquals(0, menu.screenState);
    }

    @Test
    public void theGamesBackButtonAndTheListsBackButtonReturn() throws Exception {
        PlayCanvas game = play(1, 1);
        // The game's back button returns to the level list, and the list's back button at (215,
        // 350) returns to the main menu.
        Phone.tap(215, 340);
        Phone.waitFor(MenuCanvas.class);
        assertEquals("back on the level list", 2, menu.screenState);
        Phone.tap(215, 350);
        assertEquals(0, menu.screenState);
        assertEquals("PLAY", Config.menuLabels[0]);
    }
}
