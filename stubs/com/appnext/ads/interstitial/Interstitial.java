package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.core.callbacks.OnAdClosed;

import unnamed.AdFill;

/**
 * Stand-in for Appnext's interstitial: loaded when online (see AdFill), else left unloaded; it
 * shows once and then, posted, reports its close to the callback set by then.
 */
public class Interstitial {
    private final Context context;
    private boolean loaded;
    private OnAdClosed onAdClosed;

    /**
     * placementId is ignored in this stub, unlike Appnext, whose interstitial loads ads for that
     * placement.
     */
    public Interstitial(Context context, String placementId) {
        this.context = context;
    }

    public void loadAd() {
        AdFill.answer(context, () -> loaded = true, null);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void showAd() {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdFill.post(() -> {
            if (onAdClosed != null) {
                onAdClosed.onAdClosed();
            }
        });
    }

    public void setOnAdClosedCallback(OnAdClosed onAdClosed) {
        this.onAdClosed = onAdClosed;
    }
}
