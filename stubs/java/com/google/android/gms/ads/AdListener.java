/*
 * Stand-in for the ad service's listener, which is not served here: the ad events the app may
 * override, each doing nothing. The stand-in AdView sends none.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
