package app;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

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
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        settle();
    }

    static void key(int keyCode) {
        display().keyPressed(keyCode);
        display().keyReleased(keyCode);
        settle();
    }

    static void drag(int x, int fromY, int toY) {
        display().pointerPressed(x, fromY);
        display().pointerDragged(x, toY);
        display().pointerReleased(x, toY);
        settle();
    }

    /** Runs the task on the host's event thread, between two paints, and waits for it. */
    static void onEventThread(Runnable task) {
        Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(task);
        settle();
    }

    /** Waits until the host's event thread has handled all that was queued before. */
    static void settle() {
        final Object done = new Object();
        synchronized (done) {
            Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(new Runnable() {
                public void run() {
                    synchronized (done) {
                        done.notifyAll();
                    }
                }
            });
            try {
                done.wait(5000);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static <T> T waitFor(final Class<T> screen) throws Exception {
        waitUntil(screen.getSimpleName() + " shown", new Callable<Boolean>() {
            public Boolean call() {
                return screen.isInstance(current());
            }
        });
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
    static void startRunning(final GameCanvas game) throws Exception {
        tap(120, 160);
        waitUntil("the panda walks on the ground", new Callable<Boolean>() {
            public Boolean call() {
                return Panda.state == Panda.STATE_IDLE && !game.player.canMove;
            }
        });
    }

    /** Moves the map so that the panda stands a column before the flag, then waits for the result screen. */
    static void reachFlag(final GameCanvas game) throws Exception {
        onEventThread(new Runnable() {
            public void run() {
                game.board.scrollHorizontally(-(LevelLoader.levelWidth - 1 - game.player.getColumn()) * 40);
            }
        });
        waitUntil("the result screen", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return intField(game, "screenState") >= 3;
            }
        });
    }
}
