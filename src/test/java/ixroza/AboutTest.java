/*
 * Opens the about screen from the main menu by keys and by touch, and leaves it both by the right
 * soft key and by tapping its corner button.
 */
package ixroza;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class AboutTest extends GameTest {

    @Test
    public void aboutAndBackBySoftKeyAndByTouch() throws Exception {
        toMenu();
        // toMenu leaves the selection at 1, so two DOWN presses reach the third entry, the about
        // button.
        key(Canvas.DOWN);
        key(Canvas.DOWN);
        key(Canvas.FIRE);
        waitFor(GameState.GAME_ABOUT);
        softKey();
        waitFor(GameState.MAIN_MENU);
        settle();
        tap(0.05f, -0.5f);
        waitFor(GameState.GAME_ABOUT);
        settle();
        tap(0.9f, -0.849f);
        waitFor(GameState.MAIN_MENU);
    }
}
