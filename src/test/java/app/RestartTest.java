/*
 * Starts the MIDlet three times on a record store kept in a fresh temporary home folder and checks
 * what each start reads back. restart clears the in-memory settings first, so after a start they
 * can hold only stored values. exit leaves through EXIT and the exit screen, then waits until the
 * MIDlet has ended. Sound stays on across starts, and a lower unlocked count does not overwrite a
 * higher stored one.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.ControlPad;

/** Two and three starts of the MIDlet on one record store kept in files. */
public class RestartTest {

    static MenuCanvas restart() throws Exception {
        // Both the game's copies and SettingsStore's copies are cleared, so anything seen after
        // the start was read from the files.
        MenuCanvas.unlockedLevels = 1;
        Config.soundOn = false;
        SettingsStore.maxLevelUnlocked = 1;
        SettingsStore.soundOn = false;
        return Phone.start("file");
    }

    static void exit() throws Exception {
        // EXIT opens the exit screen; a press and release on it ends the MIDlet, and the wait
        // lasts until the bridge no longer reports it as current.
        Phone.tap(120, 287);
        assertSame(ControlPad.menuScreen(), Phone.current());
        Phone.press(120, 200);
        Phone.events().pointerReleased(120, 200);
        Phone.waitUntil(() -> MIDletBridge.getCurrentMIDlet() != Phone.midlet);
    }

    @Test
    public void exitKeepsTheOptionsAndOnlyARiseInTheUnlockedLevelsForTheNextStart() throws Exception {
        // A new temporary home for each run means the first start reads an empty store.
        System.setProperty("user.home", Files.createTempDirectory("phone").toString());
        MenuCanvas menu = restart();
        Phone.tap(120, 203);
        Phone.tap(120, 146);
        Phone.tap(120, 286);
        MenuCanvas.unlockedLevels = 3;
        exit();

        menu = restart();
        assertTrue(Config.soundOn);
        assertEquals(3, MenuCanvas.unlockedLevels);
        Phone.tap(120, 175);
        assertFalse(menu.levelList.itemLocked[2]);
        assertTrue(menu.levelList.itemLocked[3]);
        Phone.tap(215, 350);
        MenuCanvas.unlockedLevels = 2;
        exit();

        restart();
        assertEquals(3, MenuCanvas.unlockedLevels);
    }
}
