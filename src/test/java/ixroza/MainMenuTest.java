/*
 * Drives the main menu by touch and by keys: each button opens its screen, the sound entry toggles
 * GameState.soundOn without leaving the menu, and the selection wraps between the first and fourth
 * entries.
 */
package ixroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MainMenuTest extends GameTest {

    @Test
    public void tapsAndKeysOpenTheButtons() throws Exception {
        int[] opened = {GameState.PLAYMENU, GameState.HIGH_SCORE, GameState.GAME_ABOUT};
        for (int i = 0; i < opened.length; i++) {
            toMenu();
            // Buttons sit 0.25 apart: y 0, -0.25 and -0.5 open play, high score and about; the
            // sound toggle at -0.75 is tested after the loop.
            tap(0.05f, -0.25f * i);
            waitFor(opened[i]);
        }
        toMenu();
        assertTrue(GameState.soundOn);
        tap(0.05f, -0.75f);
        waitUntil("sound off", () -> !GameState.soundOn);
        assertEquals(GameState.MAIN_MENU, GameState.state);

        toMenu();
        key(Canvas.DOWN);
        key(Canvas.FIRE);
        waitFor(GameState.HIGH_SCORE);
        toMenu();
        // Three DOWN presses from selection 1 reach 4, the sound entry, and FIRE there turns sound
        // back on, which the earlier tap turned off.
        key(Canvas.DOWN);
        key(Canvas.DOWN);
        key(Canvas.DOWN);
        key(Canvas.FIRE);
        waitUntil("sound on", () -> GameState.soundOn);
        assertEquals(4, canvas.menuSelection);
    }

    @Test
    public void selectionWrapsAround() throws Exception {
        toMenu();
        key(Canvas.UP);
        waitUntil("UP from Play goes to Sound", () -> canvas.menuSelection == 4);
        key(Canvas.DOWN);
        waitUntil("DOWN from Sound goes to Play", () -> canvas.menuSelection == 1);
        assertEquals(GameState.MAIN_MENU, GameState.state);
    }
}
