package com.selrovik.mmaquotes.model;

import android.content.Context;

import com.selrovik.mmaquotes.constants.Constants;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * This class is responsible for managing AdMob ads on the app.
 */
public class AdManager {

    /**
     * Method for retrieving the ad manager instance.
     * @return Instance of AdManager
     */
    public static AdManager getInstance() {
        return ourInstance;
    }

    private static InterstitialAd interstitialAd;
    private static final AdManager ourInstance = new AdManager();

    private AdManager() {
        // Runs once, on first use of the class, so MyApplication.onCreate must already have set
        // the application context.
        setupInterstitialAd(MyApplication.getAppContext());
    }

    /**
     * Shows the Interstitial ads if it is possible.
     */
    public void showInterstitial() {
        // Buyers of no-ads never see an interstitial, even one that is already loaded.
        if (AppManager.getSharedInstance().getNoAdsPurchased()) {
            return;
        }

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        else {
            // When no ad is ready this call shows nothing and only starts a load for a later call.
            loadInterstitial();
        }
    }

    /**
     * Sets up the interstitial ad.
     * @param context Context parameter.
     */
    private void setupInterstitialAd(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(Constants.ADMOB_INTERSTITIAL_ID);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Starts loading the next ad as soon as one is dismissed, so one is likely ready
                // for the next showInterstitial.
                loadInterstitial();
            }
        });

        loadInterstitial();
    }

    /**
     * Loads the interstitial ad if the ad is not currently loaded and ads have not been removed by a purchase.
     */
    private void loadInterstitial() {
        // Skips a new request while an ad is already loaded, and stops all loading once no-ads is
        // bought.
        if (interstitialAd.isLoaded() || AppManager.getSharedInstance().getNoAdsPurchased()) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Loads an AdMob request for the banner view displayed at the bottom of the screen.
     * @param adView The banner AdView.
     */
    public void loadRequestForBannerView(AdView adView) {
        // Banner requests are not gated on the no-ads purchase.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
