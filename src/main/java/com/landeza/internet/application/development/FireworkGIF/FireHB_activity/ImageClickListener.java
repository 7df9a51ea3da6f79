/*
 * Handles a tap on one grid cell. It records the cell's position in SelectedPosition and starts
 * FireHB_GIFPagerActivity, which reads that static field in onCreate to pick its first page. For
 * qualifying positions it first shows whichever interstitial is ready, AdMob before Appnext. It
 * passes itself to AdDismissCallback or AppnextCloseListener, so the pager opens only after the ad
 * closes.
 */
package com.landeza.internet.application.development.FireworkGIF.FireHB_activity;

import android.content.Intent;
import android.view.View;

import unnamed.SelectedPosition;

public class ImageClickListener implements View.OnClickListener {
    public final FireHB_ImageActivity.ImageAdapter adapter;
    public final int position;

    public ImageClickListener(FireHB_ImageActivity.ImageAdapter imageAdapter, int position) {
        this.adapter = imageAdapter;
        this.position = position;
    }

    public static void openPagerAfterAd(ImageClickListener imageClickListener, int position) {
        imageClickListener.openPager(position);
    }

    public final void openPager(int position) {
        // Must be written before startActivity, since the pager reads it during onCreate.
        SelectedPosition.position = position;
        this.adapter.hostActivity.startActivity(new Intent(this.adapter.hostActivity.getApplicationContext(), FireHB_GIFPagerActivity.class));
    }

    @Override
    public void onClick(View view) {
        // Every fifth item shows an interstitial before the pager opens
        if (this.position % 5 == 0) {
            FireHB_ImageActivity fireHB_imageActivity = (FireHB_ImageActivity) this.adapter.hostActivity;
            if (fireHB_imageActivity.interstitialAd != null) {
                fireHB_imageActivity.interstitialAd.show(fireHB_imageActivity);
                fireHB_imageActivity.interstitialAd.setFullScreenContentCallback(new AdDismissCallback(this));
            } else if (fireHB_imageActivity.appnextInterstitial.isAdLoaded()) {
                fireHB_imageActivity.appnextInterstitial.showAd();
                fireHB_imageActivity.appnextInterstitial.setOnAdClosedCallback(new AppnextCloseListener(this));
            } else {
                openPager(this.position);
            }
        } else {
            openPager(this.position);
        }
    }
}
