/*
 * Turns pointer events into game actions and supplies the coordinate and drawing helpers the
 * canvas uses. Positions are in normalized units from -1 to 1 with y up, mapped to pixels through
 * GameState.screenWidth and screenHeight. handlePointer hit-tests the current screen's buttons to
 * set gameCanvas.menuSelection, then on a type 2 event performs that action, changes
 * GameState.state and clears the selection. spawnParticles starts a particle burst and switches
 * the game to FALLING.
 */
package ixroza;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TouchController {

    //------------------------------------------------------------------
    GameCanvas gameCanvas;
    int frame = 0;
    /**
     * Set to zero when a particle burst starts.
     */
    int collisionFrames;
    int candyIndex = 0, shownScore = 0;

    TouchController(GameCanvas canvas) {
        gameCanvas = canvas;
    }
//------------------------------------------------------------------

    final static float toNormalizedY(int pixelY) {
        // Converts a pixel length, not a position, because it adds no offset: the full height
        // spans 2 units, so 80 pixels on a 320-pixel height becomes 0.5.
        return ((pixelY / GameState.screenHeight) * 2.0f);
    }

    final static float toNormalizedX(int pixelX) {
        return ((pixelX / GameState.screenWidth) * 2.0f);
    }
//------------------------------------------------------------------

    final void drawNormalized(Graphics g, Image i, float x, float y) {
        // The anchor centres the image on the converted point.
        g.drawImage(i, toPixelX(x), toPixelY(y), Graphics.VCENTER | Graphics.HCENTER);
    }
//------------------------------------------------------------------

    // Event type 0 starts a touch (jump, start play), type 2 activates the selected button.
    public final boolean handlePointer(int type, int x, int y) {
        // Each case first clears menuSelection, then sets it from this event's position, so a
        // selection reflects only the current touch.
        switch (GameState.state) {
            case GameState.GAME_PLAY:
                gameCanvas.menuSelection = 0;

                // The pause icon sits near the bottom-right corner. Its hit box extends 0.4 of the
                // icon's size plus 5 pixels each side of centre: a 40-pixel icon accepts taps
                // within 21 pixels.
                if (overlaps(toPixelX(0.899f), toPixelY(-0.849f), gameCanvas.pausedIcon.getWidth() * 0.4f, gameCanvas.pausedIcon.getHeight() * 0.4f, x, y, 5f)) {
                    gameCanvas.menuSelection = 1;
                }

                // A press anywhere except the pause icon sets an upward velocity, which
                // Bird.update's gravity then wears down.
                if (type == 0 && gameCanvas.menuSelection == 0) {
                    gameCanvas.player.velocity = Bird.jumpSpeed;
                    gameCanvas.playSound(0);
                }
                // Pausing takes a type 2 event over the icon; a type 0 press on it neither jumps
                // nor pauses.
                if (type == 2 && gameCanvas.menuSelection == 1) {
                    GameState.state = GameState.GAME_PAUSE;
                    gameCanvas.slideOffset = -30f;
                    gameCanvas.menuSelection = 0;
                }
                break;

            case GameState.MAIN_MENU:
                //------------MenuSelection---------
                gameCanvas.menuSelection = 0;
                // Four stacked buttons sit 0.25 apart, starting at the centre, all using
                // aboutButton's size. They respond only once slideOffset is above -0.01, so taps
                // are ignored while it is still near the -30 set on entering.
                for (int i = 0; i<4; i++) {
                    if ((gameCanvas.slideOffset > -0.01f)
                            && overlaps(toPixelX(0.05f), toPixelY(0.0f - (0.25f * i)), gameCanvas.aboutButton.getWidth() * 0.5f, gameCanvas.aboutButton.getHeight() * 0.5f, x, y, 5f)) {
                        gameCanvas.menuSelection = i + 1;
                    }

                }
                // The exit button's height follows slideOffset, so its hit box moves with the
                // sliding menu.
                if (overlaps(toPixelX(0.88f), toPixelY(gameCanvas.slideOffset - 0.849f), gameCanvas.exitButton.getWidth() * 0.5f, gameCanvas.exitButton.getHeight() * 0.5f, x, y, 5f)) {
                    gameCanvas.menuSelection = 5;
                }

                // Only a release acts, and it uses the selection just computed from that same
                // event's position.
                if (type == 2) {

                    switch (gameCanvas.menuSelection) {
                        case 1:
                            GameState.state = GameState.PLAYMENU;
                            gameCanvas.slideOffset = -30f;
                            break;

                        case 2:
                            gameCanvas.slideOffset = -30f;
                            GameState.state = GameState.HIGH_SCORE;
                            break;

                        case 3:
                            gameCanvas.slideOffset = -30f;
                            GameState.state = GameState.GAME_ABOUT;

                            break;

                        case 4:
                            // Toggling sound stays on MAIN_MENU and does not touch slideOffset.
                            GameState.soundOn = !GameState.soundOn;
                            break;

                        case 5:
                            //--------------ExitGame----------------
                            gameCanvas.exitApp();
                            break;
                    }
                    //---------------------------------
                    gameCanvas.menuSelection = 0;
                }
                break;



            case GameState.GAME_PAUSE:
                gameCanvas.menuSelection = 0;
                // On the pause screen, the left button returns to the main menu and the right one
                // resumes play; both use retryButton's size.
                if (overlaps(toPixelX(-0.28f), toPixelY(-gameCanvas.slideOffset - 0.349f), gameCanvas.retryButton.getWidth() * 0.4f, gameCanvas.retryButton.getHeight() * 0.4f, x, y, 5f)) {
                    gameCanvas.menuSelection = 1;
                }
                if (overlaps(toPixelX(0.399f), toPixelY(gameCanvas.slideOffset - 0.349f), gameCanvas.retryButton.getWidth() * 0.4f, gameCanvas.retryButton.getHeight() * 0.4f, x, y, 5f)) {
                    gameCanvas.menuSelection = 2;
                }
                if (type == 2) {

                    switch (gameCanvas.menuSelection) {


                        case 1:
                            gameCanvas.slideOffset = -30f;
                            GameState.state = GameState.MAIN_MENU;
                            break;

                        case 2:
                            GameState.state = GameState.GAME_PLAY;
                            break;
                    }
                    gameCanvas.menuSelection = 0;
                }
                break;

            case GameState.GAME_OVER:
                gameCanvas.menuSelection = 0;
                // On game over, the two buttons' x also shifts with slideOffset; at an offset of 0
                // they sit at -0.28 and 0.399.
                if (overlaps(toPixelX(gameCanvas.slideOffset - 0.28f), toPixelY(gameCanvas.slideOffset - 0.349f), gameCanvas.retryButton.getWidth() * 0.4f, gameCanvas.retryButton.getHeight() * 0.4f, x, y, 5f)) {
                    gameCanvas.menuSelection = 1;
                }
                if (overlaps(toPixelX(-gameCanvas.slideOffset + 0.399f), toPixelY(gameCanvas.slideOffset - 0.349f), gameCanvas.retryButton.getWidth() * 0.4f, gameCanvas.retryButton.getHeight() * 0.4f, x, y, 5f)) {
                    gameCanvas.menuSelection = 2;
                }
                if (type == 2) {

                    switch (gameCanvas.menuSelection) {

                        case 1:
                            gameCanvas.slideOffset = -30f;
                            GameState.state = GameState.MAIN_MENU;
                            break;
                        case 2:
                            GameState.state = GameState.START_GAME;
                            // Retry resets the canvas and waits in START_GAME for a press before
                            // play begins.
                            gameCanvas.reset();
                            break;
                    }
                    gameCanvas.menuSelection = 0;
                }
                break;

            case GameState.GAME_ABOUT:
            case GameState.HIGH_SCORE:
                gameCanvas.menuSelection = 0;
                // These two screens share one back button, which returns to MAIN_MENU.
                if (overlaps(toPixelX(0.9f), toPixelY(-gameCanvas.slideOffset - 0.849f), gameCanvas.backButton.getWidth() * 0.4f, gameCanvas.backButton.getHeight() * 0.4f, x, y, 5f)) {
                    gameCanvas.menuSelection = 3;
                }
                if (type == 2) {

                    switch (gameCanvas.menuSelection) {
                        case 1:
                            gameCanvas.openFacebook();
                            break;
                        case 2:
                            gameCanvas.openStore();
                            break;
                        case 3:
                            GameState.state = GameState.MAIN_MENU;
                            gameCanvas.slideOffset = -30f;
                            break;
                    }
                    //---------------------------------
                    gameCanvas.menuSelection = 0;
                }
                break;

            case GameState.PLAYMENU:
                gameCanvas.menuSelection = 0;
                // The play menu hit-tests only the centre play button, which sets selection 2.
                if (overlaps(toPixelX(0f), toPixelY(gameCanvas.slideOffset - 0.749f), gameCanvas.playButtons[1].getWidth() * 0.4f, gameCanvas.playButtons[1].getHeight() * 0.4f, x, y, 5f)) {
                    gameCanvas.menuSelection = 2;
                }

                if (type == 2) {

                    switch (gameCanvas.menuSelection) {
                        case 1:
                            gameCanvas.openStore();
                            break;


                        case 2:
                            //----------PLAY---------
                            GameState.state = GameState.START_GAME;
                            gameCanvas.reset();
                            break;

                        case 3:
                            gameCanvas.openFacebook();
                            break;
                    }
                    gameCanvas.menuSelection = 0;
                }
                break;




            case GameState.START_GAME:
                // A press here only starts play; it does not also jump, because the GAME_PLAY case
                // is not reached for this event.
                if (type == 0) {
                    GameState.state = GameState.GAME_PLAY;
                }
                break;
        }

        // A press on a button plays click sound 1. In GAME_PLAY the jump sound plays only when no
        // button was hit, so each press gives at most one sound.
        if (type == 0) {
            if (gameCanvas.menuSelection != 0) {
                gameCanvas.playSound(1);
            }
        }

        float up = -0.7f;
        float down = 0.0f;
        float left = 0.7f;
        float right = 0.0f;
        float drawSize = 0.2f;

        overlaps(up, down, drawSize, drawSize, pixelToNormX(x), pixelToNormY(y), 0.1f);
        overlaps(left, down, drawSize, drawSize, pixelToNormX(x), pixelToNormY(y), 0.1f);
        overlaps(right, up, drawSize, drawSize, pixelToNormX(x), pixelToNormY(y), 0.1f);
        overlaps(right, left, drawSize, drawSize, pixelToNormX(x), pixelToNormY(y), 0.1f);
        // Every event is reported as handled.
        return true;
    }
//------------------------------------------------------------------

    final void spawnParticles(float x, float y) {

        // Every particle restarts at (x, y) with life 1.0 and a random velocity.
        for (int loop = 0; loop<gameCanvas.particles.length; loop++) {

            // nextInt(15) gives 0 to 14, so horizontal speed reaches at most 0.014 either way, and
            // vertical speed reaches at most 0.0014, ten times smaller. randomBoolean picks each
            // sign.
            float velX = (GameState.randomBoolean()) ? +((GameState.random.nextInt(15)) / 1000f) : -((GameState.random.nextInt(15)) / 1000f);
            float velY = (GameState.randomBoolean()) ? -((GameState.random.nextInt(15)) / 10000f) : +((GameState.random.nextInt(15)) / 10000f);

            Particle particle = gameCanvas.particles[loop];
            particle.life = 1.0f;
            particle.x = x;
            particle.y = y;
            particle.velX = velX;
            particle.velY = velY;

            // Starting a burst moves the game to FALLING and restarts the collision frame count.
            GameState.state = GameState.FALLING;
            collisionFrames = 0;
        }
    }
//------------------------------------------------------------------

    final void drawScore(Graphics g, int val, float xp, float yp, int spacing) {
        // Draws the score digit by digit: subtracting 48 turns a character into its digit, so '7'
        // (55) becomes index 7 into fontDigits. A minus sign gives -3, which the range check
        // skips.
        String temp = "" + val;

        // Digits are spaced 0.7 of a digit image's width apart in normalized units, so
        // neighbouring digits overlap slightly.
        float distance = toNormalizedX(gameCanvas.fontDigits[0].getWidth()) * 0.7f;

        for (int loop = 0; loop<temp.length(); loop++) {
            int number = temp.charAt(loop) - 48;
            if ((number >= 0) && (number<gameCanvas.fontDigits.length)) {
                drawNormalized(g, gameCanvas.fontDigits[number], xp + loop * distance, yp);
            }
        }
    }
//------------------------------------------------------------------

    static boolean overlaps(float x1, float y1, float w1, float h1, float x2, float y2, float tolerance) {
        // A box test with half-extents: with a centre x of 100, w1 of 16 and a tolerance of 5, any
        // x from 79 to 121 passes, and y is checked the same way.
        return (((Math.abs(x2 - x1) <= (w1 + tolerance)) && (Math.abs(y2 - y1) <= (h1 + tolerance))));
    }
//------------------------------------------------------------------

    private static int toPixelX(float normalized) {
        // Maps -1..1 to 0..width: on a 240-pixel width, 0.5 gives 1.5*240/2 = 180.
        return (int) (((normalized + 1) * GameState.screenWidth) / 2);
    }
//------------------------------------------------------------------

    private static int toPixelY(float normalized) {
        // Y is flipped, so normalized 1 is pixel row 0; on a 320-pixel height, -0.849 gives
        // 1.849*320/2 = 295.
        return (int) (((1 - normalized) * GameState.screenHeight) / 2);
    }

    private static float pixelToNormX(float pixelX) {
        // The inverse of toPixelX: pixel 180 of 240 gives -1 + 1.5 = 0.5.
        return ((-1) + (pixelX / GameState.screenWidth) * 2);
    }

    private static float pixelToNormY(float pixelY) {
        // The inverse of toPixelY, negated so that lower pixel rows become lower normalized y.
        return -((-1) + (pixelY / GameState.screenHeight) * 2);
    }
//------------------------------------------------------------------
}
