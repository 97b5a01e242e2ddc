/*
 * Sets out what every rewarded ad offers the game: showing, readiness, destroying and a cache
 * check.
 */
package com.fenvabex.ads;

public interface IGameRewardedAd {
    void showRewardedAd();

    boolean isRewardedAdReady();

    void destroyRewardedAd();

    void doCacheCheck();
}
