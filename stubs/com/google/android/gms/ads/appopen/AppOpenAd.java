/*
 * Fills whenever online, ignoring ad unit, request and orientation, unlike AdMob.
 */
package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import unnamed.AdFill;
import unnamed.FullScreenAd;

/**
 * Stand-in for AdMob's app-open ad: filled when online, see AdFill and FullScreenAd;
 * it expires four hours after it loads.
 */
public class AppOpenAd extends FullScreenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback callback) {
        AdFill.answer(context, () -> callback.onAdLoaded(new AppOpenAd()),
                () -> callback.onAdFailedToLoad(new LoadAdError(LoadAdError.NO_NETWORK)));
    }

    /** App-open ads expire four hours after they load. */
    @Override
    protected long lifetimeMs() {
        return 4 * 60 * 60 * 1000L;
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
