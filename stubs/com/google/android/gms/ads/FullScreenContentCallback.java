/*
 * Lacks AdMob's onAdClicked and onAdImpression callbacks.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's full-screen content callback: what a shown interstitial or app-open ad
 * reports.
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
