/*
 * The MIDlet entry point. startApp creates the game canvas once, shows it and runs it on its own
 * thread, and schedules a repeating interstitial ad. The ad listener callbacks put the canvas back
 * on screen after an ad is clicked or skipped. pauseApp moves play into GAME_PAUSE and stops
 * sounds, and both pauseApp and destroyApp cancel the ad timer.
 */
package ixroza;

import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import inneractive.InneractiveAdListener;

public class FlappySantaStunt extends MIDlet implements InneractiveAdListener {

    private GameCanvas gameCanvas;
    private Timer adTimer;
    public boolean gamestart;
    /**
     * Creates a new instance of FlappySantaStunt
     */
    public FlappySantaStunt() {
    }

    public void startMainApp() {

        try {
         adTimer = new Timer();
         // The first ad comes after 4 seconds, then one every 20 seconds. A new Timer is made on
         // each start because a cancelled Timer cannot be scheduled again.
         adTimer.schedule(new AdTask(this, Display.getDisplay(this)), 4000, 20000);
            // gamestart stops a resume after pause from creating a second canvas and game thread.
            if (!gamestart) {

                gameCanvas = new GameCanvas(this);
                Display.getDisplay(this).setCurrent(gameCanvas);

                Thread gameThread = new Thread(gameCanvas);
                gameThread.start();
                gamestart = true;
            }
        } catch (Exception ex) {
        }
    }

    protected void startApp() {
        startMainApp();
    }

    protected void pauseApp() {

        try {
            // Only active play is paused; other screens keep their state.
            if (GameState.state == GameState.GAME_PLAY) {
                GameState.state = GameState.GAME_PAUSE;
                gameCanvas.stopSounds();


            }
            adTimer.cancel();

        } catch (Exception e) {
        }
    }

    public void inneractiveOnReceiveAd() {
    }

    public void inneractiveOnFailedToReceiveAd() {
    }

    public void inneractiveOnClickAd() {
        Display.getDisplay(this).setCurrent(gameCanvas);
    }

    public void inneractiveOnSkipAd() {
        Display.getDisplay(this).setCurrent(gameCanvas);
    }

    public void inneractiveOnReceiveDefaultAd() {
    }

    public void constructorMainApp() {
    }

    protected void destroyApp(boolean unconditional) {
        adTimer.cancel();
    }
}
