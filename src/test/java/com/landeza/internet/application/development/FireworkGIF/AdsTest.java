/*
 * Checks the banner areas of the three screens and the app-open ad against ad classes that fill
 * only while a network is active. Each test builds activities with Robolectric, switches
 * connectivity with setOnline and lets queued callbacks run with idle: AdMob's banner is expected
 * first, Appnext's only after AdMob fails, and the whole banner area hidden offline. The app-open
 * tests take the process to the background and back with leaveAndComeBack, then read
 * AppOpenManager's static isShowingAd flag and its appOpenAd field.
 */
package com.landeza.internet.application.development.FireworkGIF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.landeza.internet.application.development.FireworkGIF.FireHB_activity.FireHB_GIFActivity;
import com.landeza.internet.application.development.FireworkGIF.FireHB_activity.FireHB_GIFPagerActivity;
import com.landeza.internet.application.development.FireworkGIF.FireHB_activity.FireHB_ImageActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.google.android.gms.ads.appopen.AppOpenAd;

public class AdsTest extends HostTest {

    /**
     * The three activities that carry a banner area; each banner test runs the same checks on
     * every one in turn.
     */
    private static final List<Class<? extends Activity>> SCREENS =
            List.of(FireHB_GIFActivity.class, FireHB_ImageActivity.class, FireHB_GIFPagerActivity.class);

    @Test
    public void onlineEachScreenShowsTheAdmobBanner() {
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // setup runs create through resume; idle then runs what it left queued on the main
            // looper, the ad answers among it, before anything is checked.
            idle();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.linerdata).getVisibility());
            assertShows(activity, R.id.adView, "AdMob");
            // Appnext's banner stays hidden while AdMob's has filled.
            assertEquals(View.GONE, activity.findViewById(R.id.banner).getVisibility());
        }
    }

    @Test
    public void aFailedAdmobBannerGivesWayToAppnexts() {
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // Offline after setup but before idle, so the AdMob load queued by setup is answered
            // while offline and fails, which hides adView; setOnline(false) also saves the network
            // for the later setOnline(true).
            setOnline(false);
            idle();
            assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
            // Back online, the Appnext banner's load is answered during this idle, so it fills.
            setOnline(true);
            idle();
            assertShows(activity, R.id.banner, "Appnext");
        }
    }

    @Test
    public void offlineEachScreenHidesTheBannerArea() {
        // Offline before any activity exists, so every load on every screen fails.
        setOnline(false);
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            idle();
            assertEquals(View.GONE, activity.findViewById(R.id.linerdata).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        }
    }

    @Test
    public void comingToTheForegroundShowsTheAppOpenAdThenLoadsTheNext() {
        AppOpenManager manager = ((FireworkApplication) RuntimeEnvironment.getApplication()).appOpenManager;
        ActivityController<FireHB_GIFActivity> grid = Robolectric.buildActivity(FireHB_GIFActivity.class).setup();
        // setup alone has not loaded the app-open ad; it arrives only with the idle below.
        assertNull(manager.appOpenAd);
        idle();
        AppOpenAd shown = manager.appOpenAd;
        assertNotNull(shown);

        // One second keeps the loaded ad within its lifetime, unlike the five hours of the next
        // test, so it is shown on return.
        leaveAndComeBack(grid, Duration.ofSeconds(1));
        assertEquals("will show ad", ShadowToast.getTextOfLatestToast());
        assertTrue(AppOpenManager.isShowingAd);

        // Calling onStart directly stands for another foreground event; the toast count staying at
        // 1 shows no second show was started.
        manager.onStart(); // while the ad is up: no second one
        assertEquals(1, ShadowToast.shownToastCount());

        // The first idle lets the shown ad be dismissed, clearing both the flag and the ad; the
        // second lets the reload started by the dismissal answer, with a new instance.
        idle();
        assertFalse(AppOpenManager.isShowingAd);
        assertNull(manager.appOpenAd);
        idle();
        assertNotNull(manager.appOpenAd);
        assertNotSame(shown, manager.appOpenAd);
    }

    @Test
    public void anAppOpenAdThatExpiredInTheBackgroundIsDroppedAndAnotherLoaded() {
        AppOpenManager manager = ((FireworkApplication) RuntimeEnvironment.getApplication()).appOpenManager;
        ActivityController<FireHB_GIFActivity> grid = Robolectric.buildActivity(FireHB_GIFActivity.class).setup();
        idle();
        AppOpenAd expired = manager.appOpenAd;

        // Five hours away outlasts the ad, so on return it is not shown and isShowingAd is already
        // false; idle then brings a different ad.
        leaveAndComeBack(grid, Duration.ofHours(5));
        assertFalse(AppOpenManager.isShowingAd);
        idle();
        assertNotNull(manager.appOpenAd);
        assertNotSame(expired, manager.appOpenAd);
    }

    /** The app goes to the background for a while, then comes back to the foreground. */
    private static void leaveAndComeBack(ActivityController<?> screen, Duration away) {
        // pause, stop, restart, start and resume in the order Android calls them;
        // ProcessLifecycleOwner sends its stop 700 ms after the last activity stops, so away must
        // exceed that for the return to count as coming to the foreground.
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(away);
        screen.restart().start().resume();
    }

    /**
     * Checks that the banner is visible and shows the text its ad class sets on filling, which
     * names the network.
     */
    private static void assertShows(Activity activity, int banner, String network) {
        TextView view = activity.findViewById(banner);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(network, view.getText().toString());
    }

    /**
     * The active network saved by setOnline(false) for setOnline(true) to put back; null until the
     * first switch to offline.
     */
    private NetworkInfo network;

    private void setOnline(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only going offline saves the network, so setOnline(true) with no earlier
        // setOnline(false) installs null and leaves the device offline, and two offline calls in a
        // row save null the second time.
        if (!online) {
            network = connectivity.getActiveNetworkInfo();
        }
        shadowOf(connectivity).setActiveNetworkInfo(online ? network : null);
    }
}
