package com.landeza.internet.application.development.FireworkGIF;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.internet.application.development.FireworkGIF.FireHB_activity.FireHB_GIFActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import pl.droidsonroids.gif.GifImageView;
import unnamed.ImageResources;

public class GridTest extends HostTest {

    @Test
    public void gifGridShowsEveryGifInTwoColumns() {
        FireHB_GIFActivity activity = Robolectric.buildActivity(FireHB_GIFActivity.class).setup().get();
        idle();
        RecyclerView grid = activity.recyclerView;
        int[] gifs = ImageResources.getGifResIds();
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(gifs.length, grid.getChildCount());
        for (int i = 0; i < gifs.length; i++) {
            View cell = grid.getLayoutManager().findViewByPosition(i);
            GifImageView gif = cell.findViewById(R.id.gifView);
            assertEquals(gifs[i], shadowOf(gif.getDrawable()).getCreatedFromResId());
        }
    }
}
