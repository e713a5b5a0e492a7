/*
 * Plain stand-in for the Google Mobile Ads SDK (the ad service), with only the members this
 * project calls. No network: nothing is fetched or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

	public static String getVersion() {
		return "stand-in";
	}

	// Answers on the main looper, as the service does
	public static void initialize(Context context, final OnInitializationCompleteListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onInitializationComplete(new InitializationStatus() { });
			}
		});
	}
}
