package ixroza;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class AdTest extends GameTest {

    @Test
    public void adsAreAskedForAndTheGameGoesOn() throws Exception {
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
    }
}
