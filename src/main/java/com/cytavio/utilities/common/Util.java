package com.cytavio.utilities.common;

import android.app.AlertDialog;
import android.content.Context;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Internet check and a plain alert.
 */
public class Util {

	/**
	 * The internet check connects to this host and port, read from these system properties; the
	 * defaults are the store the game links to. Tests set them to a server of their own.
	 */
	public static final String HOST_PROPERTY = "fruitworm.internet.host";
	public static final String PORT_PROPERTY = "fruitworm.internet.port";
	private static final String DEFAULT_HOST = "play.google.com";
	private static final int DEFAULT_PORT = 80;
	private static final int TIMEOUT = 1500; // ms

	/**
	 * Blocks for up to TIMEOUT ms, so call it off the UI thread.
	 */
	public static boolean isInternetAvailable() {
		final Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(System.getProperty(HOST_PROPERTY, DEFAULT_HOST),
					Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT)), TIMEOUT);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	public static void showAlert(Context context, String title, String message) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.create().show();
	}
}
