package com.landeza.internet.application.development.FireworkGIF.FireHB_activity;

import com.appnext.core.callbacks.OnAdClosed;

/**
 * Opens the pager after the Appnext interstitial closes. Unlike the AdMob path, it clears no
 * field.
 */
public class AppnextCloseListener implements OnAdClosed {
    public final ImageClickListener clickListener;

    public AppnextCloseListener(ImageClickListener imageClickListener) {
        clickListener = imageClickListener;
    }

    @Override
    public void onAdClosed() {
        ImageClickListener.openPagerAfterAd(clickListener, clickListener.position);
    }
}
