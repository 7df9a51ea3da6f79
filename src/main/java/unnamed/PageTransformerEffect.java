/*
 * ViewPager calls transformPage for each attached page on every scroll step; offsets beyond one
 * page are clamped, so farther pages stay at half alpha and three-quarter size.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Fades and shrinks a page as it moves away from the centre: 0 is the page in view, -1 and 1 the
 * pages just beside it.
 */
public class PageTransformerEffect implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // Example: position -0.5 gives away 0.5, alpha 0.75 and scale 0.875; position 2 clamps to
        // 1, giving alpha 0.5 and scale 0.75.
        float away = Math.min(1f, Math.abs(position));
        page.setAlpha(1f - away / 2);
        page.setScaleX(1f - away / 4);
        page.setScaleY(1f - away / 4);
    }
}
