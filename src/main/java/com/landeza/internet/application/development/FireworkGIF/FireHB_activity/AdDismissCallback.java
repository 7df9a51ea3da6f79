/*
 * Runs when the AdMob interstitial shown by ImageClickListener is dismissed. It clears the host
 * FireHB_ImageActivity's interstitialAd, so later qualifying taps move on to the Appnext check or
 * open directly. It then opens the pager at the listener's position.
 */
package com.landeza.internet.application.development.FireworkGIF.FireHB_activity;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Opens the pager once the AdMob interstitial is dismissed.
 */
public class AdDismissCallback extends FullScreenContentCallback {
    public final ImageClickListener clickListener;

    public AdDismissCallback(ImageClickListener imageClickListener) {
        clickListener = imageClickListener;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        FireHB_ImageActivity fireHB_imageActivity = (FireHB_ImageActivity) clickListener.adapter.hostActivity;
        fireHB_imageActivity.interstitialAd = null;
        ImageClickListener.openPagerAfterAd(clickListener, clickListener.position);
    }
}
