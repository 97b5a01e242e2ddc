/*
 * Sets out what every banner offers the game: showing at an edge, hiding, destroying, state and
 * size queries, and a cooldown calculator.
 */
package com.fenvabex.ads;

public interface IGameBanner {
    /** params: where to show the banner, "top" or "bottom". */
    void showBanner(String params);

    void hideBanner();

    void destroyBanner();

    boolean isBannerShown();

    boolean isBannerReady();

    String getBannerSize();

    void setCDCalculator(CDCalculator cdCalculator);
}
