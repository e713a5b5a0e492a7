/*
 * Plain stand-in for the Google Mobile Ads SDK (the ad service), with only the members this
 * project calls. No network: nothing is fetched or shown.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
