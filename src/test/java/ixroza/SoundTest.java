/*
 * Checks the game's MMAPI sound effects through the Java Sound clips beneath them in
 * MicroEmulator. All four clips load at startup, a flap with sound off leaves its clip silent, a
 * flap with sound on plays it, and pauseApp stops it.
 */
package ixroza;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;
import javax.sound.sampled.Clip;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class SoundTest extends GameTest {

    /** The Java Sound clip behind one of the game's MMAPI Players in MicroEmulator. */
    static Clip clip(int sound) throws Exception {
        // Both fields are private: sounds holds the game's Players, and MicroEmulator's Player
        // class keeps its Clip in clip, so two reflective reads are needed.
        Field sounds = GameCanvas.class.getDeclaredField("sounds");
        sounds.setAccessible(true);
        Player player = ((Player[]) sounds.get(canvas))[sound];
        Field clip = player.getClass().getDeclaredField("clip");
        clip.setAccessible(true);
        return (Clip) clip.get(player);
    }

    @Test
    public void effectsPlayOnlyWithSoundOnAndPauseStopsThem() throws Exception {
        // Effects 0 to 3; an open clip means it was loaded at startup.
        for (int k = 0; k < 4; k++) {
            assertTrue("effect " + k + " loaded", clip(k).isOpen());
        }
        toMenu();
        tap(0.05f, -0.75f);
        waitUntil("sound off", () -> !GameState.soundOn);
        play();
        float y = canvas.player.y;
        key(Canvas.UP);
        waitUntil("flaps", () -> canvas.player.y > y + 0.05f);
        // The same Clip object is kept for the later part with sound on, so its running state
        // shows whether the flap played.
        Clip flap = clip(0);
        assertTrue("silent flap", flap.isOpen() && !flap.isRunning());

        toMenu();
        tap(0.05f, -0.75f);
        waitUntil("sound on", () -> GameState.soundOn);
        play();
        key(Canvas.UP);
        waitUntil("the flap sounds", () -> flap.isRunning());
        MIDletBridge.getMIDletAccess().pauseApp();
        // Checked right after pauseApp returns, so the stop happens within that call.
        assertFalse("pause stops it", flap.isRunning());
    }
}
