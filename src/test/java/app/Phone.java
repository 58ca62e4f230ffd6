package app;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game headless in MicroEmulator, as the README's start does in a window, and hands
 * touches and keys to the current screen through the emulator's event queue, as a finger would.
 */
final class Phone {
    static StartMidlet midlet;

    /** Starts the MIDlet and waits until the main menu follows the splash. */
    static MenuCanvas start(String rms) throws Exception {
        Headless.main(new String[] { "--device", "device/device.xml", "--rms", rms, "--appclassloader", "system",
                "app.StartMidlet" });
        midlet = (StartMidlet) MIDletBridge.getCurrentMIDlet();
        return waitFor(MenuCanvas.class);
    }

    /** Shows the main menu again, whatever the menu canvas showed last. */
    static void mainMenu(MenuCanvas menu) {
        menu.screenState = 0;
        menu.showMainMenu();
    }

    static Displayable current() {
        return midlet.display.getCurrent();
    }

    static <T> T waitFor(Class<T> screen) throws Exception {
        for (int i = 0; i < 100 && !screen.isInstance(current()); i++) {
            Thread.sleep(100);
        }
        return screen.cast(current());
    }

    static void waitUntil(java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    static void tap(int x, int y) throws Exception {
        press(x, y);
        release(x, y);
    }

    static void press(int x, int y) throws Exception {
        events().pointerPressed(x, y);
        settle();
    }

    static void drag(int x, int y) throws Exception {
        events().pointerDragged(x, y);
        settle();
    }

    static void release(int x, int y) throws Exception {
        events().pointerReleased(x, y);
        settle();
    }

    static void key(int code) throws Exception {
        events().keyPressed(code);
        settle();
    }

    /** Paints the screen into an image on the emulator's event thread, where its own paints run. */
    static Image paint(Displayable screen) throws Exception {
        Image image = Image.createImage(240, 400);
        Method paint = screen.getClass().getDeclaredMethod("paint", Graphics.class);
        paint.setAccessible(true);
        onEventThread(() -> {
            try {
                paint.invoke(screen, image.getGraphics());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return image;
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The emulator's event queue of the current screen. */
    static DisplayAccess events() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** Waits until the queued events and the repaints they asked for have run. */
    private static void settle() throws Exception {
        onEventThread(() -> { });
        events().serviceRepaints();
        onEventThread(() -> { });
    }

    private static void onEventThread(Runnable task) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        midlet.display.callSerially(() -> {
            task.run();
            done.countDown();
        });
        done.await(5, TimeUnit.SECONDS);
    }
}
