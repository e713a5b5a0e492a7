package com.cytavio.utilities.analytics;

import android.content.Context;
import android.util.Log;

import com.cytavio.utilities.system.TrackerConstants;

/**
 * Logs the game's click and screen events with their tracker category and action, in place of an
 * analytics service.
 */
public class Analytics {

	private static final String TAG = "Analytics";

	public static void logClickEvent(Context context, String label) {
		Log.i(TAG, context.getClass().getSimpleName() + " " + TrackerConstants.Category.UI + "/"
				+ TrackerConstants.UIAction.CLICK + ": " + label);
	}

	public static void logScreenEvent(Context context, String screen) {
		Log.i(TAG, context.getClass().getSimpleName() + " " + TrackerConstants.Category.ACTIVITY + "/"
				+ TrackerConstants.UIAction.SELECT + ": " + screen);
	}
}
