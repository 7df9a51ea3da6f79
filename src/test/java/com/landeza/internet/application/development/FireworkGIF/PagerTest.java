/*
 * Starts the pager from a preset SelectedPosition and checks the page count, the starting page,
 * currentPage after a jump, the PageTransformerEffect alpha on the centred and a side page, and
 * the back button.
 */
package com.landeza.internet.application.development.FireworkGIF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.landeza.internet.application.development.FireworkGIF.FireHB_activity.FireHB_GIFPagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.ImageResources;
import unnamed.SelectedPosition;

public class PagerTest extends HostTest {

    @Test
    public void pagerShowsEveryGifFromTheChosenOneSwipesAndBackClosesIt() {
        int[] gifs = ImageResources.getGifResIds();
        // Set before the activity is built, because the pager reads it when it starts.
        SelectedPosition.position = 2;
        FireHB_GIFPagerActivity pager = Robolectric.buildActivity(FireHB_GIFPagerActivity.class).setup().get();
        idle();
        assertEquals(gifs.length, pager.pagerAdapter.getCount());
        assertEquals(2, pager.viewPager.getCurrentItem());

        // No smooth scroll, so the move ends at once and idle leaves every page at rest.
        pager.viewPager.setCurrentItem(3, false);
        idle();
        assertEquals(3, pager.currentPage);
        // At rest the centred page is at position 0, alpha 1; the page left of it is at -1, alpha
        // 0.5.
        assertEquals(1f, page(pager, gifs[3]).getAlpha(), 0.01f);
        assertTrue(page(pager, gifs[2]).getAlpha() < 1f);

        pager.findViewById(R.id.btnBack).performClick();
        assertTrue(pager.isFinishing());
    }

    /** The pager's page that shows the given GIF. */
    private static View page(FireHB_GIFPagerActivity pager, int gif) {
        // Searches by drawable, since ViewPager's child order is not its page order and only pages
        // near the current one are attached.
        for (int i = 0; i < pager.viewPager.getChildCount(); i++) {
            View page = pager.viewPager.getChildAt(i);
            if (shadowOf(((ImageView) page).getDrawable()).getCreatedFromResId() == gif) {
                return page;
            }
        }
        throw new AssertionError("no page shows " + gif);
    }
}
