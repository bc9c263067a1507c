package ixroza;

import java.util.TimerTask;

import javax.microedition.lcdui.Display;

public final class AdTask
		extends TimerTask {


	//------------------------------------------------------------------
	public AdTask(FlappySantaStunt midlet, Display display) {

	}
	//------------------------------------------------------------------
	public final void run() {
		throw new UnsupportedOperationException("Not supported yet.");
	}
	//------------------------------------------------------------------
}
