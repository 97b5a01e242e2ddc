/*
 * Called when an interstitial finishes; the tests expect one call per close.
 */
package com.fenvabex.ads;

/**
 * The game's cooldown calculator for interstitials, handed in through setCDCalculator.
 */
public interface CDCalculator {
    void refreshOnPlayFinish();
}
