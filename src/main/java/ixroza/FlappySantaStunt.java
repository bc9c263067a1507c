package ixroza;

import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class FlappySantaStunt extends MIDlet {

    private GameCanvas gameCanvas;
    public boolean gamestart;
    /**
     * Creates a new instance of FlappySantaStunt
     */
    public FlappySantaStunt() {
    }

    public void startMainApp() {

        try {
         Timer adTimer = new Timer();
         adTimer.schedule(new AdTask(this, Display.getDisplay(this)), 4000, 20000);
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
            if (GameState.state == GameState.GAME_PLAY) {
                GameState.state = GameState.GAME_PAUSE;
                gameCanvas.stopSounds();


            }

        } catch (Exception e) {
        }
    }

    public void inneractiveOnReceiveAd() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void inneractiveOnFailedToReceiveAd() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void inneractiveOnClickAd() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void inneractiveOnSkipAd() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void inneractiveOnReceiveDefaultAd() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void constructorMainApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
