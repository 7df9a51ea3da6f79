package com.appnext.banners;

/**
 * Stand-in for Appnext's banner request; the stand-in banner reads nothing from it.
 */
public class BannerAdRequest {
}
