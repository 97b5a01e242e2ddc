/*
 * A splash ad can be shown and destroyed, and nothing else.
 */
package com.fenvabex.ads;

public interface IGameSplashAd {
    void showSplash();

    void destroySplash();
}
