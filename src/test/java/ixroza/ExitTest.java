/*
 * Checks both ways out of the game: tapping the exit icon ends the MIDlet, then startGame boots a
 * new one, and the right soft key (key code -7) ends that.
 */
package ixroza;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends GameTest {

    @Test
    public void exitIconAndRightSoftKeyEndTheGame() throws Exception {
        settle();
        tap(0.88f, -0.849f);
        waitUntil("the exit icon ends the game", () -> MIDletBridge.getCurrentMIDlet() != midlet);

        startGame();
        softKey();
        waitUntil("the right soft key ends the game", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
