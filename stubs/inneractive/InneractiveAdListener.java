// Stand-in for the listener type of Inneractive's interstitial ad service, which can't be had
// here: the five callbacks that FlappySantaStunt implements.
package inneractive;

public interface InneractiveAdListener {

    void inneractiveOnReceiveAd();

    void inneractiveOnFailedToReceiveAd();

    void inneractiveOnClickAd();

    void inneractiveOnSkipAd();

    void inneractiveOnReceiveDefaultAd();
}
