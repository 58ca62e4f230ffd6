/*
 * Drives the help screen in the emulator, which is started once for the class with the rms option
 * "memory". The tests check four things: that the text wraps and breaks at each mark, that
 * dragging scrolls it, that both ways back return to the menu, and that a landscape screen shows
 * the portrait notice. Each test reaches the help canvas the same way, so all the tests share one
 * MenuCanvas and the static HelpScreen.scrollPos.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class HelpTest {
    static MenuCanvas menu;

    @BeforeClass
    public static void start() throws Exception {
        menu = Phone.start("memory");
    }

    /**
     * The main menu is shown first, so the tap at 120,259 lands on the help entry whatever screen
     * the previous test left.
     */
    static HelpCanvas openHelp() throws Exception {
        Phone.mainMenu(menu);
        Phone.tap(120, 259);
        return Phone.waitFor(HelpCanvas.class);
    }

    @Test
    public void helpShowsTheBackgroundTheTitleAndTheTextWrappedWithABreakAtEachMark() throws Exception {
        HelpCanvas help = openHelp();
        // The wrapped lines are read by reflection from the canvas's scroller field.
        String[] lines = (String[]) Phone.field(Phone.field(help, "scroller"), "lines");
        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        String text = "";
        for (String line : lines) {
            // Each line must fit 240 minus 8 pixels in the small monospace font. The joined text
            // marks every line start with a bar, so each point can be checked to begin a line with
            // "- ".
            assertTrue(line, font.stringWidth(line) <= 240 - 8);
            text += "|" + line;
        }
        for (String point : new String[] { "Collect", "Move", "Don't", "Avoid", "Fill", "You can" }) {
            assertTrue(point, text.contains("|- " + point));
        }

        Image screen = Phone.paint(help);
        // Masking with 0xfefefe drops the lowest bit of each channel, so a one-step rounding in
        // the blend under the overlay still matches.
        assertEquals("background under the dimming overlay", 0x0c243c, Phone.pixel(screen, 3, 240) & 0xfefefe);
        boolean title = false;
        // At least one pure white pixel in x 105 to 134 on row 40 counts as the title.
        for (int x = 105; x < 135; x++) {
            title |= Phone.pixel(screen, x, 40) == 0xffffff;
        }
        assertTrue("the white title", title);

        // Each '>' forces a break, and the text around it comes back trimmed. The trailing mark
        // adds no empty line.
        HelpScreen marked = new HelpScreen("Catch the items > Move the bag >", 240, 400);
        assertArrayEquals(new String[] { "Catch the items", "Move the bag" }, (String[]) Phone.field(marked, "lines"));
    }

    @Test
    public void aDragInTheTextBandScrollsTwelvePixelsAStepAndStopsAtBothEnds() throws Exception {
        openHelp();
        // The press at y 200 lies in the text band. A drag 10 pixels above it already moves one
        // full step of 12.
        Phone.press(120, 200);
        Phone.drag(120, 190);
        assertEquals(12, HelpScreen.scrollPos);
        // Every drag above the press point scrolls one more step even at the same y, so twenty
        // drags reach the end.
        for (int i = 0; i < 20; i++) {
            Phone.drag(120, 150);
        }
        int end = HelpScreen.scrollPos;
        assertTrue("further into the text", end > 12);
        Phone.drag(120, 150);
        assertEquals("stops at the end", end, HelpScreen.scrollPos);

        // A drag below the press point scrolls back one step. Twenty more drags return to 0 and
        // stop there.
        Phone.press(120, 100);
        Phone.drag(120, 110);
        assertEquals(end - 12, HelpScreen.scrollPos);
        for (int i = 0; i < 20; i++) {
            Phone.drag(120, 150);
        }
        assertEquals("stops at the top", 0, HelpScreen.scrollPos);
    }

    @Test
    public void theBackButtonAndTheBackCommandReturnToTheMenuWithTheScrollBackAtTheTop() throws Exception {
        openHelp();
        Phone.press(120, 200);
        Phone.drag(120, 150);
        Phone.press(215, 350);
        // While held, the back button shows its pressed image, sampled at 200,345.
        assertEquals("pressed image", 0xf0a020, Phone.pixel(Phone.paint(Phone.current()), 200, 345));
        Phone.release(215, 350);
        Phone.waitFor(MenuCanvas.class);
        assertEquals(0, HelpScreen.scrollPos);

        HelpCanvas help = openHelp();
        Phone.press(120, 200);
        Phone.drag(120, 150);
        // The back command is sent through the event queue with the help canvas as its
        // displayable.
        Phone.events().commandAction((Command) Phone.field(help, "backCommand"), help);
        Phone.waitFor(MenuCanvas.class);
        assertEquals(0, menu.screenState);
        assertEquals(0, HelpScreen.scrollPos);
    }

    @Test
    public void aLandscapeScreenShowsThePortraitNoticeAndAPortraitOneTheHelp() throws Exception {
        HelpCanvas help = openHelp();
        // Displayable's width and height fields are overwritten by reflection, so paint sees other
        // screen sizes without a new device.
        Field width = Displayable.class.getDeclaredField("width");
        Field height = Displayable.class.getDeclaredField("height");
        width.setAccessible(true);
        height.setAccessible(true);
        int[][] sizes = { { 400, 240 }, { 480, 320 }, { 360, 640 } };
        int[] black = new int[sizes.length];
        for (int i = 0; i < sizes.length; i++) {
            width.setInt(help, sizes[i][0]);
            height.setInt(help, sizes[i][1]);
            black[i] = Phone.pixel(Phone.paint(help), 3, 100);
        }
        width.setInt(help, -1);
        height.setInt(help, -1);
        // Both landscape sizes leave pixel 3,100 black, which is the notice. The 360 by 640
        // portrait draws the help instead.
        assertEquals(0x000000, black[0]);
        assertEquals("landscape with a height of 320", 0x000000, black[1]);
        assertNotEquals("portrait, though not 240 wide", 0x000000, black[2]);
        assertNotEquals(0x000000, Phone.pixel(Phone.paint(help), 3, 100));
    }
}
