/*
 * Plain stand-in for the Google Mobile Ads SDK (the ad service), with only the members this
 * project calls. No network: nothing is fetched or shown.
 */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
	public void onAdLoaded(RewardedAd rewardedAd) { }
	public void onAdFailedToLoad(LoadAdError loadAdError) { }
}
