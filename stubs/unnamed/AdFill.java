package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad networks' servers (AdMob, Appnext), which are not rebuilt here: a load
 * answers once, later, on the main thread, filled when the device reports an active network at
 * that moment, else failed.
 */
public final class AdFill {
    /** How long, in ms, a server takes to answer, and an ad stays on screen. */
    private static final long LATER_MS = 100;

    public static void answer(Context context, Runnable filled, Runnable failed) {
        post(() -> {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // Unlike real servers, never reports no fill while online.
            if (network != null && network.isConnected()) {
                filled.run();
            } else if (failed != null) {
                failed.run();
            }
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, LATER_MS);
    }
}
