package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (not rebuilt here); the stand-in ads never load, so it is
 * never called.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
