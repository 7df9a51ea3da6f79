package unnamed;

import android.app.Activity;
import android.os.SystemClock;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Stand-in for what AdMob's interstitial and app-open ads share: a filled ad shows once, reports
 * that it showed, then, posted, that it was dismissed, to the callback set by then. Shown after
 * its lifetime, it reports instead that it failed to show.
 */
public abstract class FullScreenAd {
    private final long loadedAt = SystemClock.elapsedRealtime();
    private FullScreenContentCallback callback;
    private boolean shown;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** How long after its load the ad can be shown, in ms. */
    protected long lifetimeMs() {
        return Long.MAX_VALUE;
    }

    public void show(Activity activity) {
        // Reuse is ignored silently here, where AdMob reports failure to show.
        if (shown) {
            return;
        }
        if (SystemClock.elapsedRealtime() - loadedAt > lifetimeMs()) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new AdError());
            }
            return;
        }
        shown = true;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
        // Dismisses itself without user action, unlike AdMob.
        AdFill.post(() -> {
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
