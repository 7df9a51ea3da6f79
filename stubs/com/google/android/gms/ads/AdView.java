package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import unnamed.AdFill;

/**
 * Stand-in for AdMob's banner view: when filled (see AdFill) it shows a plain placeholder that
 * names its network, and reports the load or its failure to the listener.
 */
public class AdView extends TextView {
    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The request is ignored in this stub and no ad is fetched, unlike AdMob, whose AdView
     * requests an ad over the network.
     */
    public void loadAd(AdRequest request) {
        AdFill.answer(getContext(), () -> {
            setText("AdMob");
            setBackgroundColor(0xFFFFD54F);
            if (listener != null) {
                listener.onAdLoaded();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdFailedToLoad(new LoadAdError(LoadAdError.NO_NETWORK));
            }
        });
    }
}
