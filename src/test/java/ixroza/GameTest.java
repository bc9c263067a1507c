package ixroza;

import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the game in MicroEmulator without a window, in this JVM (each test class has a JVM of
 * its own), and plays it as a person would: keys and taps go through the emulator's display.
 */
public abstract class GameTest {

    static FlappySantaStunt midlet;
    static GameCanvas canvas;
    static long startTime;
    /**
     * Vectors, because the default handler may add from any thread while a test reads.
     */
    static final List<Integer> startStates = new Vector<Integer>();
    static final List<Throwable> uncaught = new Vector<Throwable>();

    @BeforeClass
    public static void startGame() throws Exception {
        // Exceptions from every thread are kept, so a test can assert that none occurred.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        startTime = System.currentTimeMillis();
        startStates.clear();
        Headless.main(new String[] {"--resizableDevice", "240", "320", "--usesystemclassloader", "ixroza.FlappySantaStunt"});
        // Startup gets 20 s to reach the main menu; on a timeout the tests go on with whatever
        // state was reached.
        long end = System.currentTimeMillis() + 20000;
        while (GameState.state != GameState.MAIN_MENU && System.currentTimeMillis() < end) {
            // A change is noted only when the state differs from the last entry; one shorter than
            // the 2 ms poll can be missed.
            if (startStates.isEmpty() || startStates.get(startStates.size() - 1) != GameState.state) {
                startStates.add(GameState.state);
            }
            Thread.sleep(2);
        }
        // The final state is always added, so the list ends with MAIN_MENU unless startup timed
        // out.
        startStates.add(GameState.state);
        midlet = (FlappySantaStunt) MIDletBridge.getCurrentMIDlet();
        canvas = (GameCanvas) Display.getDisplay(midlet).getCurrent();
    }

    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(2);
        }
        // The condition is checked once more, so a timeout fails the test and the message gives
        // the current state.
        assertTrue(what + " (state " + GameState.state + ")", condition.getAsBoolean());
    }

    static void waitFor(int state) throws InterruptedException {
        waitUntil("state " + state, () -> GameState.state == state);
    }

    /** Waits for the screen's boards and buttons to slide into place. */
    static void settle() throws InterruptedException {
        // slideOffset is negative while things slide in and rises toward 0.
        waitUntil("sliding stops", () -> canvas.slideOffset > -0.001f);
    }

    /** Runs a change on the emulator's event thread, between two frames. */
    static void onGame(Runnable change) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // callSerially runs the change on the event thread, so no frame sees it half done.
        Display.getDisplay(midlet).callSerially(() -> {
            change.run();
            done.countDown();
        });
        // Fails if the event thread has not run the change within 15 s.
        assertTrue(done.await(15, TimeUnit.SECONDS));
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static void key(int gameAction) {
        display().keyPressed(canvas.getKeyCode(gameAction));
    }

    static void softKey() {
        // -7 is the right soft key, as ExitTest and PauseTest use it.
        display().keyPressed(-7);
    }

    /** Taps the screen where the game draws a thing at (x, y), both from -1 to 1. */
    static void tap(float x, float y) {
        // Game y points up and screen y points down. On 240x320, (0.05, -0.5) gives pixel (126,
        // 240).
        int px = (int) ((x + 1) * canvas.getWidth() / 2);
        int py = (int) ((1 - y) * canvas.getHeight() / 2);
        display().pointerPressed(px, py);
        display().pointerReleased(px, py);
    }

    /** Another screen covers the game, as an ad or a phone call would. */
    static void cover() throws InterruptedException {
        // Showing a Form hides the canvas, as an incoming call would.
        Display.getDisplay(midlet).setCurrent(new Form("covering"));
        waitUntil("covered", () -> !canvas.isShown());
    }

    static void toMenu() throws InterruptedException {
        onGame(() -> {
            // Jumps to the menu with no slide, with Play (selection 1) chosen.
            GameState.state = GameState.MAIN_MENU;
            canvas.slideOffset = 0;
            canvas.menuSelection = 1;
        });
    }

    /** Main menu -> help -> tap to play -> playing, by touch. */
    static void play() throws InterruptedException {
        settle();
        tap(0.05f, 0.0f);
        waitFor(GameState.PLAYMENU);
        settle();
        tap(0.0f, -0.749f);
        waitFor(GameState.START_GAME);
        tap(0.0f, 0.5f);
        waitFor(GameState.GAME_PLAY);
    }

    /** Drops the bird below the screen and waits for the game over board. */
    static void gameOver() throws InterruptedException {
        onGame(() -> {
            // Near the bottom edge and moving down, so the next frames end the round.
            canvas.player.y = -0.99f;
            canvas.player.velocity = -0.05f;
        });
        waitFor(GameState.GAME_OVER);
        settle();
    }
}
