package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad request; the stand-in ads read nothing from it.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
