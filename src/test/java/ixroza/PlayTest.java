/*
 * Plays rounds by keys and taps and checks the game's motion and rules. UP and taps make the bird
 * rise, and pipes and clouds scroll. Placing a pipe so its gap holds the bird scores one candy
 * without a crash. Placing one on the bird throws it down with particles and ends the round with
 * the score kept.
 */
package ixroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PlayTest extends GameTest {

    @Test
    public void aRoundFromHelpToGameOver() throws Exception {
        toMenu();
        key(Canvas.FIRE);
        waitFor(GameState.PLAYMENU);
        key(Canvas.FIRE);
        waitFor(GameState.START_GAME);
        // Read before play starts, so the scroll is measured from the round's first frame.
        float pipeX = canvas.pipes[0].x;
        key(Canvas.UP);
        waitFor(GameState.GAME_PLAY);

        float y = canvas.player.y;
        key(Canvas.UP);
        waitUntil("UP flaps", () -> canvas.player.y > y + 0.05f);
        // A negative velocity means the UP flap's rise is over, so the next rise measured comes
        // from the tap.
        waitUntil("falls again", () -> canvas.player.velocity < 0);
        float y2 = canvas.player.y;
        tap(0.0f, 0.5f);
        waitUntil("a tap flaps", () -> canvas.player.y > y2 + 0.05f);
        assertTrue("pipes scroll", canvas.pipes[0].x < pipeX - 0.1f);
        assertTrue("backgrounds scroll", canvas.clouds[0].value < -0.1f);

        waitFor(GameState.GAME_OVER);
    }

    @Test
    public void aCandyInTheGapScoresAndAPipeThrowsTheBirdDown() throws Exception {
        toMenu();
        play();
        // 0.65 of a pipe image's height in normalized units; placing pipe 0 that far below the
        // bird, at the bird's x, leaves the bird in the gap.
        float gap = TouchController.toNormalizedY(canvas.pipeImages[0].getHeight()) * 0.65f;
        onGame(() -> {
            // Zeroing the velocity keeps the bird from drifting out of the gap before the candy is
            // reached.
            canvas.player.velocity = 0;
            canvas.pipes[0].setPosition(canvas.player.x, canvas.player.y - gap, 4);
        });
        waitUntil("candy picked up", () -> canvas.score == 1);
        assertEquals("the gap is passable", GameState.GAME_PLAY, GameState.state);

        // Pipe 1 placed right on the bird is a hit, so play must go to FALLING and then GAME_OVER.
        onGame(() -> canvas.pipes[1].setPosition(canvas.player.x, canvas.player.y, 0));
        waitFor(GameState.FALLING);
        assertTrue("particles thrown", canvas.particles[0].life > 0.5f);
        waitFor(GameState.GAME_OVER);
        assertEquals(1, canvas.score);
    }
}
