package unnamed;

/**
 * Stand-in for AdMob's full-screen content callback: what a shown interstitial or app-open ad
 * reports.
 */
public abstract class FullScreenAdCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdShowError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
