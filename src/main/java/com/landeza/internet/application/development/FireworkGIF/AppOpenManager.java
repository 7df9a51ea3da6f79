package com.landeza.internet.application.development.FireworkGIF;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.FullScreenContentCallback;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

/**
 * Listens both to every activity's lifecycle and to the whole process's lifecycle. It records the
 * current activity so an app open ad can be shown on it when the app returns to the foreground.
 */
public class AppOpenManager implements  Application.ActivityLifecycleCallbacks, LifecycleObserver {
  public AppOpenAd appOpenAd = null;

  public AppOpenAd.AppOpenAdLoadCallback loadCallback;
  public final Application application;
  public Activity currentActivity;
  /**
   * This flag is static, so all instances share it. It turns true only once an ad is actually on
   * screen and false again on dismissal, which keeps showAdIfAvailable from starting a second ad.
   */
  public static boolean isShowingAd = false;



  /**
   * Static and overwritten by every constructor; loadAd reads it for each request.
   */
  public static String adUnitId;
  /**
   * Constructor
   */
  public AppOpenManager(Application myApplication) {
    this.application = myApplication;
    this.application.registerActivityLifecycleCallbacks(this);
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    adUnitId = myApplication.getString(R.string.app_open);
  }

  /**
   * LifecycleObserver method that shows the app open ad when the app moves to foreground.
   */
  @SuppressWarnings("unused")
  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onStart() {
    // Every return to the foreground tries to show an ad. When none is ready it starts a load
    // instead, so the first start usually only loads.
    showAdIfAvailable();
    Log.d("AppOpenManager", "onStart");
  }

  /**
   * Request an ad
   */
  public void loadAd() {

    // Do not load ad if there is an unused ad.
    if (isAdAvailable()) {
      // Availability means only a non-null reference. A loaded ad is kept until it is dismissed
      // or fails to show.
      return;
    }


    // A fresh callback is made per request. Load failures are dropped, so the next attempt comes
    // only from the next showAdIfAvailable call.
    loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
      @Override
      public void onAdLoaded(AppOpenAd ad) {
        appOpenAd = ad;

      }

      @Override
      public void onAdFailedToLoad(LoadAdError loadAdError) {}
    };
    AdRequest request = createAdRequest();
    AppOpenAd.load(this.application, adUnitId,request
        , AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
  }

  public final AdRequest createAdRequest() {
    return new AdRequest.Builder().build();
  }

  /**
   * Check if ad exists and can be shown.
   */
  public boolean isAdAvailable() {
    return appOpenAd != null;
  }

  /**
   * Show the ad if one isn't already showing.
   */
  public void showAdIfAvailable() {
    // Only show ad if there is not already an app open ad currently showing
    // and an ad is available.
    if (!isShowingAd && isAdAvailable()) {
      // Shown on currentActivity, which onActivityDestroyed may have set to null.
      Toast.makeText(currentActivity,"will show ad", Toast.LENGTH_SHORT).show();
      Log.d("AppOpenManager", "Will show ad.");

      FullScreenContentCallback fullScreenContentCallback =
          new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
              // Set the reference to null so isAdAvailable() returns false.
              AppOpenManager.this.appOpenAd = null;
              // Cleared before loading the next ad, so a later start can show it.
              isShowingAd = false;

              loadAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
              // A dead ad (an expired one, say) is dropped, so isAdAvailable() is false, and
              // another is loaded.
              AppOpenManager.this.appOpenAd = null;
              loadAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
              isShowingAd = true;
            }
          };
      // The callback is attached before show() so the showed and dismissed events reach it.
      appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
      appOpenAd.show(currentActivity);

    } else {
      Log.d("AppOpenManager", "Can not show ad.");
      loadAd();
    }
  }


  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

  }

  @Override
  public void onActivityStarted(Activity activity) {
    currentActivity = activity;
  }

  @Override
  public void onActivityResumed(Activity activity) {
    currentActivity = activity;
  }

  @Override
  public void onActivityPaused(Activity activity) {

  }

  @Override
  public void onActivityStopped(Activity activity) {

  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    // Cleared when any activity is destroyed, even one that is not current. It stays null until
    // the next start or resume.
    currentActivity = null;
  }

  @Override
  public void onActivityPreCreated(Activity activity, Bundle bundle) {

  }
}
