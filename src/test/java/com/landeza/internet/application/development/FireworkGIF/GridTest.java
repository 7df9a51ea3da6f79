/*
 * Tests the two grid screens: starting from the launcher, two columns with one cell per bundled
 * resource in resource order, the back button, and how a tap opens the pager through the
 * interstitial ads. Cells are fetched by adapter position from the layout manager, and each pager
 * start is read from Robolectric's record of started intents together with the static
 * SelectedPosition set by the tap.
 */
package com.landeza.internet.application.development.FireworkGIF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.ads.interstitial.Interstitial;
import com.landeza.internet.application.development.FireworkGIF.FireHB_activity.FireHB_GIFActivity;
import com.landeza.internet.application.development.FireworkGIF.FireHB_activity.FireHB_GIFPagerActivity;
import com.landeza.internet.application.development.FireworkGIF.FireHB_activity.FireHB_ImageActivity;

import java.util.List;
import java.util.function.Supplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import unnamed.ImageResources;
import unnamed.SelectedPosition;

public class GridTest extends HostTest {

    @Test
    public void launcherStartsTheAppOnTheGifGrid() throws Exception {
        // Launcher entries start in the order the PackageManager lists them; the test expects the
        // GIF grid first and the image grid second.
        List<Activity> started = startFromLauncher();
        // The Application is created before any activity, so its AppOpenManager is already there.
        assertNotNull(((FireworkApplication) RuntimeEnvironment.getApplication()).appOpenManager);
        // With every cell laid out, the child count equals the number of GIFs, six.
        assertEquals(ImageResources.getGifResIds().length, ((FireHB_GIFActivity) started.get(0)).recyclerView.getChildCount());
        assertTrue(started.get(1) instanceof FireHB_ImageActivity);
    }

    @Test
    public void gifGridShowsEveryGifInTwoColumnsAndBackClosesIt() {
        FireHB_GIFActivity activity = Robolectric.buildActivity(FireHB_GIFActivity.class).setup().get();
        idle();
        int[] gifs = ImageResources.getGifResIds();
        assertEquals(2, ((GridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(gifs.length, activity.recyclerView.getChildCount());
        for (int i = 0; i < gifs.length; i++) {
            // One idle is enough here, unlike the image grid, whose Picasso loads come back from
            // another thread.
            ImageView gif = cell(activity.recyclerView, i).findViewById(R.id.gifView);
            assertEquals(gifs[i], shadowOf(gif.getDrawable()).getCreatedFromResId());
        }
        // Back must finish this activity rather than start another.
        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void imageGridShowsEveryImageInTwoColumnsAndBackClosesIt() throws Exception {
        FireHB_ImageActivity activity = Robolectric.buildActivity(FireHB_ImageActivity.class).setup().get();
        int[] images = ImageResources.getImageResIds();
        RecyclerView grid = activity.recyclerView;
        // Waits for the last cell's drawable only, so if an earlier cell were still loading, the
        // cast below would give null and getBitmap would throw.
        idleUntil(() -> grid.getChildCount() == images.length && image(grid, images.length - 1).getDrawable() != null);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        for (int i = 0; i < images.length; i++) {
            // Picasso sets a BitmapDrawable; its bitmap's resource id ties the cell back to the
            // bundled image.
            BitmapDrawable loaded = (BitmapDrawable) image(grid, i).getDrawable();
            assertEquals(images[i], shadowOf(loaded.getBitmap()).getCreatedFromResId());
        }
        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gifCellsOpenThePagerThroughEachReadyAd() {
        FireHB_GIFActivity activity = Robolectric.buildActivity(FireHB_GIFActivity.class).setup().get();
        // Suppliers read the fields at each call, because the activity clears or changes them as
        // ads are shown.
        tapCellsThroughEachAd(activity, activity.recyclerView, () -> activity.interstitialAd, () -> activity.appnextInterstitial);
    }

    @Test
    public void imageCellsOpenThePagerThroughEachReadyAd() {
        FireHB_ImageActivity activity = Robolectric.buildActivity(FireHB_ImageActivity.class).setup().get();
        tapCellsThroughEachAd(activity, activity.recyclerView, () -> activity.interstitialAd, () -> activity.appnextInterstitial);
    }

    /**
     * Online, both interstitials load. A cell that is not a fifth one opens at once; cell 0 shows the
     * AdMob ad and opens on its dismissal; cell 5 then shows the Appnext ad and opens on its close;
     * with neither left, cell 0 opens at once.
     */
    private static void tapCellsThroughEachAd(Activity activity, RecyclerView grid,
                                              Supplier<InterstitialAd> admob, Supplier<Interstitial> appnext) {
        // One idle online lets both interstitials answer their loads.
        idle();
        assertNotNull(admob.get());
        assertTrue(appnext.get().isAdLoaded());

        // Cells 0 and 5 are ad positions, cell 1 is not, so it opens the pager at once.
        cell(grid, 1).performClick();
        assertPagerOpenedAt(activity, 1);

        // Nothing has started yet: the AdMob ad is up, and the pager starts only when its
        // dismissal runs during idle.
        cell(grid, 0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle();
        assertPagerOpenedAt(activity, 0);
        // The shown AdMob ad is cleared while Appnext's is still loaded, so the next ad position
        // falls to Appnext.
        assertNull(admob.get());
        assertTrue(appnext.get().isAdLoaded());

        // showAd clears the Appnext loaded flag at once; its close callback is posted and starts
        // the pager during idle.
        cell(grid, 5).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(appnext.get().isAdLoaded());
        idle();
        assertPagerOpenedAt(activity, 5);

        // With no ad ready, an ad position opens the pager at once.
        cell(grid, 0).performClick();
        assertPagerOpenedAt(activity, 0);
    }

    /**
     * getNextStartedActivity takes the oldest recorded start off the list, so each start is
     * checked once and a later null means nothing new started.
     */
    private static void assertPagerOpenedAt(Activity activity, int position) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FireHB_GIFPagerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(position, SelectedPosition.position);
    }

    private static android.view.View cell(RecyclerView grid, int position) {
        // findViewByPosition gives null for a position that is not laid out; here all six cells
        // are.
        return grid.getLayoutManager().findViewByPosition(position);
    }

    private static ImageView image(RecyclerView grid, int position) {
        return cell(grid, position).findViewById(R.id.imageView);
    }
}
