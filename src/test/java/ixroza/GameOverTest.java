/*
 * Plays a round ending on score 3 and watches the game over board count up to it and record the
 * best. It then tries the board's three exits: retry by touch into a fresh round, a key choice
 * into help, and another into the main menu.
 */
package ixroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class GameOverTest extends GameTest {

    @Test
    public void scoreCountsUpThenRetryOrMenu() throws Exception {
        play();
        onGame(() -> canvas.score = 3);
        gameOver();
        // painter is private, so reflection reaches the TouchController that holds shownScore.
        Field field = GameCanvas.class.getDeclaredField("painter");
        field.setAccessible(true);
        TouchController painter = (TouchController) field.get(canvas);
        int[] shown = new int[1];
        // Polled every 2 ms; shown counts polls that saw 1 or 2, which proves the board steps
        // through values rather than jumping from 0 to 3.
        waitUntil("counts up", () -> {
            if (painter.shownScore > 0 && painter.shownScore < 3) {
                shown[0]++;
            }
            return painter.shownScore == 3;
        });
        assertTrue("counted through 1 and 2", shown[0] > 0);
        assertEquals(3, canvas.highScore);

        tap(0.399f, -0.349f);
        waitFor(GameState.START_GAME);
        assertEquals("a fresh round", 0, canvas.score);
        key(Canvas.UP);
        waitFor(GameState.GAME_PLAY);
        gameOver();
        // Two LEFT presses then one RIGHT, and FIRE, lead to help, while a single RIGHT and FIRE
        // below lead to the main menu.
        key(Canvas.LEFT);
        key(Canvas.LEFT);
        key(Canvas.RIGHT);
        key(Canvas.FIRE);
        waitFor(GameState.PLAYMENU);

        key(Canvas.FIRE);
        key(Canvas.UP);
        waitFor(GameState.GAME_PLAY);
        gameOver();
        key(Canvas.RIGHT);
        key(Canvas.FIRE);
        waitFor(GameState.MAIN_MENU);
    }
}
