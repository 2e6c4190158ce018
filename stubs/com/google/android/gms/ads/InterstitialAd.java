// Stand-in for the AdMob interstitial, which no registry serves: loaded once an ad request is
// loaded; show() counts as shown and at once closed, so it is loaded no more and the listener's
// onAdClosed is called.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener adListener;
    private boolean loaded = false;
    private int timesShown = 0;

    public InterstitialAd(Context context) {
    }

    /** Every ad unit is served alike here. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        timesShown++;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }

    /**
     * Not in the AdMob class; counts shows for tests.
     */
    public int getTimesShown() {
        return timesShown;
    }
}
