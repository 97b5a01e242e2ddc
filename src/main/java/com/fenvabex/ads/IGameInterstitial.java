/*
 * Sets out what every interstitial offers the game: showing, readiness, a cache check, destroying,
 * and a cooldown calculator.
 */
package com.fenvabex.ads;

public interface IGameInterstitial {
    void showInterstitial();

    boolean isInterstitialReady();

    void doCacheCheck();

    void destroyInterstitial();

    void setCDCalculator(CDCalculator cdCalculator);
}
