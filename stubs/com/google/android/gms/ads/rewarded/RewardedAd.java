// Stand-in for the ads SDK, which is not rebuilt here (see README): called members only.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/** A rewarded ad. With no ad server, a load fails through its callback and none is ever shown. */
public class RewardedAd {
    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        // Ignores the request and fails before returning, unlike the SDK, which fetches an ad and
        // answers later.
        callback.onRewardedAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NETWORK_ERROR));
    }

    /** Always false: no ad ever loads here. */
    public boolean isLoaded() {
        return false;
    }

    /** Nothing is loaded, so showing fails through the callback. */
    public void show(Activity activity, RewardedAdCallback callback) {
        callback.onRewardedAdFailedToShow(LoadAdError.ERROR_CODE_NETWORK_ERROR);
    }
}
