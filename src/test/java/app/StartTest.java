/*
 * Measures how long the splash lasts, then checks the main menu's labels, state and painted
 * colours at a few points.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StartTest {

    @Test
    public void splashThenMainMenuWithItsFiveButtonsAndTheTwoAdBars() throws Exception {
        long started = System.currentTimeMillis();
        MenuCanvas menu = Phone.start("memory");
        // Phone.start returns only once the menu is showing, so the measured time covers the whole
        // splash.
        assertTrue("the splash shows for about three seconds", System.currentTimeMillis() - started > 2500);
        assertArrayEquals(new String[] { "PLAY", "OPTIONS", "FREE APPS", "HELP", "EXIT" }, Config.menuLabels);
        assertEquals(0, menu.screenState);

        Image screen = Phone.paint(menu);
        // Both ad bars are painted in the unpressed bar grey.
        assertEquals("top ad bar", 0xd0d0d0, Phone.pixel(screen, 5, 120));
        assertEquals("bottom ad bar", 0xd0d0d0, Phone.pixel(screen, 5, 320));
        assertEquals("PLAY button", 0x604020, Phone.pixel(screen, 45, 165));
    }
}
