/*
 * Unlike AdMob's, carries no error code.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's load error: why a load found no ad.
 */
public class LoadAdError {
    public static final String NO_NETWORK = "No ad: the device reports no active network";
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "LoadAdError(" + message + ")";
    }
}
