/*
 * Fills whenever online, ignoring the ad unit and request.
 */
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import unnamed.AdFill;
import unnamed.FullScreenAd;

/**
 * Stand-in for AdMob's interstitial ad: filled when online, see AdFill and FullScreenAd.
 */
public class InterstitialAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        AdFill.answer(context, () -> callback.onAdLoaded(new InterstitialAd()),
                () -> callback.onAdFailedToLoad(new LoadAdError(LoadAdError.NO_NETWORK)));
    }
}
