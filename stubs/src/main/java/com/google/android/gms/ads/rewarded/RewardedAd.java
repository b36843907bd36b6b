// Stand-in for com.google.android.gms.ads.rewarded.RewardedAd of Google Mobile Ads (play-services-ads).
// The app only names the type (CustomDialogs.showRewardedVideoDialog takes one and never calls it).
package com.google.android.gms.ads.rewarded;

/**
 * This stub declares no members, while the Google Mobile Ads class offers load and show.
 */
public abstract class RewardedAd {
}
