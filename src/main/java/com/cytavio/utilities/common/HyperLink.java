package com.cytavio.utilities.common;

/**
 * Web addresses the game opens.
 */
public class HyperLink {

	public static String getRingtoneHyperLink() {
		return "http://www.pixelgrove.example/ringtone.html";
	}
}
