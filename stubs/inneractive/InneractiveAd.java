// Stand-in for Inneractive's interstitial ad service, which can't be had here: with no ad
// network it shows nothing and tells the listener that no ad was received.
package inneractive;

import javax.microedition.lcdui.Display;

public final class InneractiveAd {

    /**
     * Unlike the real service, which can show an ad, this stub ignores the display and calls the
     * listener before returning.
     */
    public static void displayInterstitialAd(Display display, InneractiveAdListener listener) {
        listener.inneractiveOnFailedToReceiveAd();
    }
}
