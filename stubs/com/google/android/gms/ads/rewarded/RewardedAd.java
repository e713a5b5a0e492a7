/*
 * Plain stand-in for the Google Mobile Ads SDK (the ad service), with only the members this
 * project calls. No network: nothing is fetched or shown.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
	private FullScreenContentCallback fullScreenContentCallback;

	// Answers on the main looper with a loaded ad, as the service does once it has one
	public static void load(Context context, String adUnitId, AdRequest request, final RewardedAdLoadCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onAdLoaded(new RewardedAd());
			}
		});
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.fullScreenContentCallback = callback;
	}

	/** Set by a test: the user closes the ad before its end. */
	public static boolean closedEarly;

	// The whole ad at once: shown, watched to the end (the reward) unless closed early, closed
	public void show(Activity activity, OnUserEarnedRewardListener listener) {
		this.fullScreenContentCallback.onAdShowedFullScreenContent();
		if (!closedEarly) {
			listener.onUserEarnedReward(new RewardItem() { });
		}
		this.fullScreenContentCallback.onAdDismissedFullScreenContent();
	}
}
