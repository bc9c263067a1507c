/*
 * Checks every way play is paused: the pause icon, the right soft key, another screen covering the
 * canvas, and the phone's pauseApp. It resumes by touch or FIRE, or leaves for the menu. It also
 * checks that before play starts, neither a phone pause nor covering changes the state.
 */
package ixroza;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PauseTest extends GameTest {

    @Test
    public void iconSoftKeyCoveringAndThePhonePause() throws Exception {
        toMenu();
        play();
        // The pause icon; (0.399, -0.349) on the pause board resumes play.
        tap(0.899f, -0.849f);
        waitFor(GameState.GAME_PAUSE);
        settle();
        tap(0.399f, -0.349f);
        waitFor(GameState.GAME_PLAY);

        softKey();
        waitFor(GameState.GAME_PAUSE);
        key(Canvas.FIRE);
        waitFor(GameState.GAME_PLAY);

        cover();
        // Checked right after the canvas is hidden, with no wait, so the pause happens as soon as
        // it is covered.
        assertEquals(GameState.GAME_PAUSE, GameState.state);
        Display.getDisplay(midlet).setCurrent(canvas);
        waitUntil("uncovered", canvas::isShown);
        key(Canvas.FIRE);
        waitFor(GameState.GAME_PLAY);

        MIDletBridge.getMIDletAccess().pauseApp();
        // Checked at once after pauseApp returns, so the pause happens within that call.
        assertEquals(GameState.GAME_PAUSE, GameState.state);
        settle();
        tap(-0.28f, -0.349f);
        waitFor(GameState.MAIN_MENU);
    }

    @Test
    public void onlyPlayingPauses() throws Exception {
        toMenu();
        tap(0.05f, 0.0f);
        waitFor(GameState.PLAYMENU);
        key(Canvas.FIRE);
        waitFor(GameState.START_GAME);
        // In START_GAME, neither pauseApp nor covering moves the state to GAME_PAUSE, so UP still
        // starts play.
        MIDletBridge.getMIDletAccess().pauseApp();
        cover();
        Display.getDisplay(midlet).setCurrent(canvas);
        waitUntil("uncovered", canvas::isShown);
        key(Canvas.UP);
        waitFor(GameState.GAME_PLAY);
    }
}
