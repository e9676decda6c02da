/*
 * Stand-in for the ad service's banner view, which is not served here. It is a plain view that
 * layouts can hold; it shows no ads and makes no network call. It keeps the last request it was
 * asked to load.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdListener adListener;
    public AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    /**
     * Empty here, as are resume and destroy, while the library's AdView pauses, resumes and
     * releases its ad.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
