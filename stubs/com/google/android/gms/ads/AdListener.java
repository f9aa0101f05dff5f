// Stand-in for the ads SDK, which is not rebuilt here (see README): called members only.
package com.google.android.gms.ads;

/** Hears how an ad load ends; with no ad server here, every load ends in onAdFailedToLoad. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
