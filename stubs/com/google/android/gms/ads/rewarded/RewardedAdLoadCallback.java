// Stand-in for the ads SDK, which is not rebuilt here (see README): called members only.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

/** Hears how a rewarded ad's load ends; the error form hands on to the code form. */
public abstract class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }

    public void onRewardedAdFailedToLoad(LoadAdError error) {
        onRewardedAdFailedToLoad(error.getCode());
    }
}
