package app;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Starts app.StartMidlet in MicroEmulator's headless host with the 240x320 touch device, and
 * drives it with the pointer and key events that a user's taps make.
 */
final class Phone {

    private Phone() {
    }

    /** Starts the MIDlet and waits for the main menu. */
    static MenuCanvas start() throws Exception {
        Headless.main(new String[] {"--device", "org/microemu/device/large/device.xml",
                "--appclassloader", "system", "app.StartMidlet"});
        return waitFor(MenuCanvas.class);
    }

    /** Starts the MIDlet again in the same host, with the same record stores. */
    static MenuCanvas restart() throws Exception {
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        return waitFor(MenuCanvas.class);
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    static void tap(int x, int y) {
        DisplayAccess display = display();
        display.pointerPressed(x, y);
        display.pointerReleased(x, y);
        settle(display.getDisplay());
    }

    static void key(int keyCode) {
        DisplayAccess display = display();
        display.keyPressed(keyCode);
        display.keyReleased(keyCode);
        settle(display.getDisplay());
    }

    static void drag(int x, int fromY, int toY) {
        DisplayAccess display = display();
        display.pointerPressed(x, fromY);
        display.pointerDragged(x, toY);
        display.pointerReleased(x, toY);
        settle(display.getDisplay());
    }

    /** Runs the task on the host's event thread, between two paints, and waits for it. */
    static void onEventThread(Runnable task) {
        display().getDisplay().callSerially(task);
        settle();
    }

    static void settle() {
        settle(display().getDisplay());
    }

    /** Waits until the display's event thread has handled all that was queued before. */
    static void settle(Display display) {
        final CountDownLatch done = new CountDownLatch(1);
        display.callSerially(done::countDown);
        try {
            done.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    static <T> T waitFor(final Class<T> screen) throws Exception {
        waitUntil(screen.getSimpleName() + " shown", () -> screen.isInstance(current()));
        settle();
        return screen.cast(current());
    }

    static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for: " + what);
            }
            Thread.sleep(10);
        }
    }

    /** Reads a field that the screens keep to themselves, such as GameCanvas.screenState. */
    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static int intField(Object owner, String name) throws Exception {
        return ((Integer) field(owner, name)).intValue();
    }

    /** From the menu: Play, then the level's cell in the 3x3 grid of level select. */
    static GameCanvas play(int level) throws Exception {
        tap(55, 115);
        waitFor(LevelSelectCanvas.class);
        tap(50 + 70 * ((level - 1) % 3), 80 + 70 * ((level - 1) / 3));
        return waitFor(GameCanvas.class);
    }

    /** Taps "tap to start" and waits until the panda has walked in and stands on the ground. */
    static void startRunning(GameCanvas game) throws Exception {
        tap(120, 160);
        waitUntil("the panda walks on the ground", () -> Panda.state == Panda.STATE_IDLE && !game.player.canMove);
    }

    /** Taps "tap to start" and waits until the panda has fallen into the first gap. */
    static void fallIntoTheFirstGap() throws Exception {
        tap(120, 160);
        waitUntil("the panda falls", () -> Panda.state == Panda.STATE_DEAD);
        settle();
    }

    /** Moves the map so that the panda stands a column before the flag, then waits for the result screen. */
    static void reachFlag(GameCanvas game) throws Exception {
        onEventThread(() -> game.board.scrollHorizontally(-(LevelLoader.levelWidth - 1 - game.player.getColumn()) * 40));
        waitUntil("the result screen", () -> intField(game, "screenState") >= 3);
    }
}
