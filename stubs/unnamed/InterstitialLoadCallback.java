package unnamed;

/**
 * Stand-in for AdMob's interstitial load callback.
 */
public abstract class InterstitialLoadCallback {
    public void onAdLoaded(AdmobInterstitial interstitialAd) {
    }

    public void onAdFailedToLoad(AdLoadError loadAdError) {
    }
}
