/*
 * Checks that startup went through states 0 and 2 and then reached the main menu with no input, as
 * startGame recorded each state change.
 */
package ixroza;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class StartTest extends GameTest {

    @Test
    public void logoThenSplashThenMainMenuByThemselves() {
        assertEquals(Arrays.asList(0, 2, GameState.MAIN_MENU), startStates);
    }
}
