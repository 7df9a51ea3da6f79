package unnamed;

import android.app.Activity;

/**
 * Stand-in for what AdMob's interstitial and app-open ads share: a filled ad shows once, reports
 * that it showed, then, posted, that it was dismissed, to the callback set by then.
 */
public abstract class FullScreenAd {
    private FullScreenAdCallback callback;
    private boolean shown;

    public void setFullScreenContentCallback(FullScreenAdCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
        AdFill.post(() -> {
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
