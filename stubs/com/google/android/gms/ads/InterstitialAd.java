// Stand-in for the ads SDK, which is not rebuilt here (see README): called members only.
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad. With no ad server, a load fails through the listener and nothing is shown. */
public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Ignores the request and fails before returning, unlike the SDK, which fetches an ad and
     * answers later.
     */
    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(LoadAdError.ERROR_CODE_NETWORK_ERROR);
        }
    }

    /** Always false: no ad ever loads here. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows nothing, as nothing is loaded. */
    public void show() {
    }
}
