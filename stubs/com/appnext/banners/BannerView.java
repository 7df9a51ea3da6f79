package com.appnext.banners;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import unnamed.AdFill;

/**
 * Stand-in for Appnext's banner view: when filled (see AdFill) it shows a plain placeholder that
 * names its network; unfilled, it stays blank.
 */
public class BannerView extends TextView {
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
    }

    /**
     * The request is ignored in this stub and nothing is fetched, where Appnext's banner requests
     * one online.
     */
    public void loadAd(BannerAdRequest request) {
        AdFill.answer(getContext(), () -> {
            setText("Appnext");
            setBackgroundColor(0xFF81D4FA);
        }, null);
    }
}
