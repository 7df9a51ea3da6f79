package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for AdMob's interstitial ad: filled when online, see AdFill and FullScreenAd.
 */
public class AdmobInterstitial extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialLoadCallback callback) {
        AdFill.answer(context, () -> callback.onAdLoaded(new AdmobInterstitial()),
                () -> callback.onAdFailedToLoad(new AdLoadError(AdLoadError.NO_NETWORK)));
    }
}
