/*
 * Static state shared by the MIDlet, the canvas and the touch controller: the current screen or
 * phase code, the sound toggle, a shared Random, and the screen size used for coordinate
 * conversion.
 */
package ixroza;

import java.util.Random;

public final class GameState {
//------------------------------------------------------------------

    public static final int MAIN_MENU = 3;
    public static final int GAME_OVER = 8;
    public static final int HIGH_SCORE = 12;
    public static final int GAME_PLAY = 4;
    public static final int GAME_ABOUT = 6;
    public static final int PLAYMENU = 7;
    public static final int GAME_PAUSE = 11;
    public static final int START_GAME = 10;
    public static final int FALLING = 9;
//------------------------------------------------------------------
    public static boolean soundOn = true;
    public static Random random = new Random();
    /**
     * Holds one of the constants above; handlers switch on it, and any class may change it.
     */
    public static int state;
    //------------------------------------------------------------------
    static int canvasWidth = 0;
    static int canvasHeight;
    static float screenWidth;
    static float screenHeight;

    //------------------------------------------------------------------
    public static float randomOffset(float x, float y) {
        float f1 = random.nextFloat();
        // nextFloat is in [0,1), so the modulo only trims values of 0.9 and above, and the result
        // falls between -1.6 and just under -0.7.
        f1 = (f1 % 0.90000004f)-1.6f;
        return f1;
    }
//------------------------------------------------------------------

    public static boolean randomBoolean() {
        Random rnd = new Random();
        // nextInt can be negative, so % 2 gives -1, 0 or 1; abs folds -1 into 1, making odd values
        // true.
        int i = (rnd.nextInt() % 2);
        i = Math.abs(i);
        if (i<=0) {
            return false;
        } else {
            return true;
        }
    }
}
//------------------------------------------------------------------
