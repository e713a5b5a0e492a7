/*
 * Groups enums naming tracking categories and the app, network and UI actions.
 */
package com.cytavio.FruitWorm;

public class TrackerConstants {
	
	public static enum AppAction {
		SET, GET, FAIL
	}

	public static enum Category {
		ACTIVITY, UI, NET, APP
	}

	public static enum NetAction {
		UPLOAD, DOWNLOAD
	}

	public static enum UIAction {
		CLICK, LONG_CLICK, SELECT
	}
}
