// Stand-in for the ads SDK, which is not rebuilt here (see README): called members only.
package com.google.android.gms.ads.rewarded;

/** The reward that a watched rewarded ad earns. */
public interface RewardItem {
}
