package com.cytavio.utilities.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cytavio.utilities.common.DialogError;
import com.cytavio.utilities.common.DialogListener;

/**
 * Shows the privacy page in a dialog and tells the listener how it went: page loaded, load error
 * (the dialog closes) or closed by the user.
 */
public class Privacy {

	public static final String PRIVACY_URL = "http://www.pixelgrove.example/privacy.html";

	private static Privacy instance;

	public static Privacy getInstance() {
		if (instance == null) {
			instance = new Privacy();
		}
		return instance;
	}

	public void openWindow(Activity activity, final DialogListener listener) {
		final Dialog dialog = new Dialog(activity);
		final WebView webView = new WebView(activity);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				final Bundle values = new Bundle();
				values.putString("url", url);
				listener.onComplete(values);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				dialog.dismiss();
				listener.onError(new DialogError(description + " (" + failingUrl + ")"));
			}
		});
		// Back or a touch outside cancels the dialog.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface d) {
				listener.onCancel();
			}
		});
		dialog.setContentView(webView);
		webView.loadUrl(PRIVACY_URL);
		dialog.show();
	}
}
