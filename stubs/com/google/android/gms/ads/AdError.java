package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's show error; reported when an expired app-open ad is shown.
 */
public class AdError {
}
