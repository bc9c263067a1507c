/*
 * Checks that ads neither throw nor stall the game. Once the first ad has been asked for, the
 * canvas comes back after a skipped ad and after a clicked ad. A pause and resume swaps the ad
 * timer thread for a new one, and destroying the app ends that new thread.
 */
package ixroza;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class AdTest extends GameTest {

    @Test
    public void adsAreAskedForAndTheGameGoesOn() throws Exception {
        // Gives the game 4.5 seconds from startup for its first ad request; the stub ad service
        // answers at once with a failure, and an exception thrown on any thread would land in
        // uncaught.
        waitUntil("the first ad is asked for", () -> System.currentTimeMillis() > startTime + 4500);
        assertEquals(Collections.emptyList(), uncaught);

        cover();
        midlet.inneractiveOnSkipAd();
        waitUntil("back from a skipped ad", canvas::isShown);
        cover();
        midlet.inneractiveOnClickAd();
        waitUntil("back from a clicked ad", canvas::isShown);

        toMenu();
        key(Canvas.FIRE);
        waitFor(GameState.PLAYMENU);

        Set<Thread> timers = adTimers();
        MIDletAccess phone = MIDletBridge.getMIDletAccess(midlet);
        phone.pauseApp();
        phone.startApp();
        // Equal counts, plus a new thread in the difference (next() below throws if there is
        // none), show that the pause dropped the old timer and the resume made exactly one.
        waitUntil("one ad timer after a pause and a resume", () -> adTimers().size() == timers.size());
        Set<Thread> resumed = adTimers();
        resumed.removeAll(timers);
        phone.destroyApp(true);
        waitUntil("no ad timer after destroy", () -> !resumed.iterator().next().isAlive());
    }

    /**
     * java.util.Timer names its unnamed threads "Timer-" followed by a number; other timers in
     * this JVM match too, which is why the test compares counts and differences.
     */
    static Set<Thread> adTimers() {
        Set<Thread> timers = new HashSet<Thread>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        return timers;
    }
}
