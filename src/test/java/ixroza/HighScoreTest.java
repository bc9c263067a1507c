/*
 * Checks that a new best is saved to the GAMESCORE record store during play, shown on the high
 * score screen and loaded by a fresh canvas. It also checks that a lower later score changes
 * neither the shown nor the stored best.
 */
package ixroza;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class HighScoreTest extends GameTest {

    /**
     * Reads record 1 as a big-endian int, the form DataOutputStream.writeInt gives.
     */
    static int storedBest() throws Exception {
        RecordStore store = RecordStore.openRecordStore("GAMESCORE", false);
        return new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readInt();
    }

    @Test
    public void aNewBestIsStoredShownAndReadAtTheNextStart() throws Exception {
        // Adding to the current best makes this a new best whatever the other test in this class
        // stored, since both share one JVM and one record store.
        int best = canvas.highScore + 5;
        toMenu();
        play();
        onGame(() -> canvas.score = best);
        waitUntil("stored while playing", () -> canvas.highScore == best);
        // An empty task queued on the event thread runs only after the frame that raised highScore
        // has finished, so that frame's store write is done before the record is read.
        onGame(() -> { });
        assertEquals(best, storedBest());
        gameOver();
        tap(-0.28f, -0.349f);
        waitFor(GameState.MAIN_MENU);
        settle();
        tap(0.05f, -0.25f);
        waitFor(GameState.HIGH_SCORE);
        assertEquals(best, canvas.highScore);
        // A new GameCanvas reads the best from the store, as at the next start.
        assertEquals("read at the next start", best, new GameCanvas(midlet).highScore);
    }

    @Test
    public void aLowerScoreKeepsTheBest() throws Exception {
        int best = canvas.highScore + 2;
        toMenu();
        play();
        onGame(() -> canvas.score = best);
        gameOver();
        toMenu();
        play();
        onGame(() -> canvas.score = best - 1);
        gameOver();
        assertEquals(best, canvas.highScore);
        assertEquals(best, storedBest());
    }
}
