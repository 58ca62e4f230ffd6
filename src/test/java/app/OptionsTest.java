/*
 * Exercises the options screen, which the main menu opens at tap 120,203 with screenState 1. The
 * tests cover the sound and vibration toggles and their saved values, reset with its confirmation
 * alert, remove ads, about, back, and the main menu's free apps entry. One emulator is shared by
 * the class.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.ControlPad;

public class OptionsTest {
    static MenuCanvas menu;

    @BeforeClass
    public static void start() throws Exception {
        menu = Phone.start("memory");
    }

    static void openOptions() throws Exception {
        Phone.mainMenu(menu);
        Phone.tap(120, 203);
        assertEquals(1, menu.screenState);
    }

    /**
     * Answers the alert by sending the menu canvas command held in the named field, then waits for
     * the menu to come back.
     */
    static void choose(String command) throws Exception {
        Alert alert = Phone.waitFor(Alert.class);
        Phone.events().commandAction((Command) Phone.field(menu, command), alert);
        Phone.waitFor(MenuCanvas.class);
    }

    @Test
    public void soundAndVibrationFlipTheirLabelAndFlagAndAreSaved() throws Exception {
        openOptions();
        assertArrayEquals(new String[] { "SOUND OFF", "VIBRATION OFF", "REMOVE ADS", "ABOUT", "RESET", "BACK" },
                Config.menuLabels);
        // Rows sit 28 pixels apart: 146 is sound and 174 is vibration.
        Phone.tap(120, 146);
        Phone.tap(120, 174);
        assertEquals("SOUND ON", Config.menuLabels[0]);
        assertEquals("VIBRATION ON", Config.menuLabels[1]);
        assertTrue(Config.soundOn && Config.vibrationOn);
        // loadOptions reads the stored values back, so the asserts check what was saved and not
        // only the flags in Config.
        SettingsStore.loadOptions();
        assertTrue("saved sound", SettingsStore.soundOn);
        assertTrue("saved vibration", SettingsStore.vibrationOn);

        Phone.tap(120, 146);
        assertEquals("SOUND OFF", Config.menuLabels[0]);
        assertFalse(Config.soundOn);
        SettingsStore.loadOptions();
        assertFalse(SettingsStore.soundOn);
        assertTrue(SettingsStore.vibrationOn);
    }

    @Test
    public void resetAsksThenOkLeavesOnlyLevelOneAndCancelChangesNothing() throws Exception {
        openOptions();
        // Five unlocked levels are set directly, so cancel can be seen to keep them and ok to drop
        // them to 1.
        MenuCanvas.unlockedLevels = 5;
        Phone.tap(120, 258);
        choose("cancelCommand");
        assertEquals(5, MenuCanvas.unlockedLevels);
        assertEquals(1, menu.screenState);

        Phone.tap(120, 258);
        choose("okCommand");
        assertEquals(1, MenuCanvas.unlockedLevels);
        assertEquals(1, menu.screenState);
        SettingsStore.loadOptions();
        assertEquals(1, SettingsStore.maxLevelUnlocked);
    }

    @Test
    public void removeAdsIsAnsweredUnpaidAboutStaysAndBackReturns() throws Exception {
        openOptions();
        Phone.tap(120, 202);
        // The request is recorded in ControlPad.requests. The pad stays enabled, and pixel 5,110
        // stays 0xd0d0d0.
        assertTrue(ControlPad.requests.contains("REMOVE ADS"));
        assertTrue("the bars stay", ControlPad.isEnabled());
        assertEquals(0xd0d0d0, Phone.pixel(Phone.paint(menu), 5, 110));

        // About leaves the menu canvas current in state 1.
        Phone.tap(120, 230);
        assertSame(menu, Phone.current());
        assertEquals(1, menu.screenState);

        // Back returns to state 0, and the labels switch to the main menu's, with PLAY first.
        Phone.tap(120, 286);
        assertEquals(0, menu.screenState);
        assertEquals("PLAY", Config.menuLabels[0]);
    }

    @Test
    public void freeAppsReachesTheAdLibraryAndTheMenuStaysUsable() throws Exception {
        Phone.mainMenu(menu);
        // The tap at 231 on the main menu sends "FREE APPS". The menu then still opens options.
        Phone.tap(120, 231);
        assertTrue(ControlPad.requests.contains("FREE APPS"));
        assertSame(menu, Phone.current());
        Phone.tap(120, 203);
        assertEquals(1, menu.screenState);
    }
}
