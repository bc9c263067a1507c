/*
 * A TimerTask that, each time its timer fires, asks InneractiveAd to show an interstitial ad on
 * the given Display. The MIDlet is passed in as the ad's owner and listener.
 */
package ixroza;

import java.util.TimerTask;

import javax.microedition.lcdui.Display;

import inneractive.InneractiveAd;

public final class AdTask
		extends TimerTask {

	private FlappySantaStunt midlet;
	private Display display;

	//------------------------------------------------------------------
	public AdTask(FlappySantaStunt midlet, Display display) {
		this.midlet = midlet;
		this.display = display;
	}
	//------------------------------------------------------------------
	public final void run() {
		InneractiveAd.displayInterstitialAd(display, midlet);
	}
	//------------------------------------------------------------------
}
