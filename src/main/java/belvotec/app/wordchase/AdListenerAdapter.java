/*
 * Extends the mobile ads AdListener and overrides each ad lifecycle callback it declares with an
 * empty body, so an ad given this listener reacts to none of these events.
 */
package belvotec.app.wordchase;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener that ignores all ad events.
 */
class AdListenerAdapter extends AdListener {

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailedToLoad(final int errorCode) {

        switch (errorCode) {

            default:
                break;
        }
    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdOpened() {

    }
}
