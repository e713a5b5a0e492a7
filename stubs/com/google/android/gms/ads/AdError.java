/*
 * Plain stand-in for the Google Mobile Ads SDK (the ad service), with only the members this
 * project calls. No network: nothing is fetched or shown.
 */
package com.google.android.gms.ads;

public class AdError {
	private final String message;

	public AdError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return this.message;
	}
}
