package com.cytavio.utilities.common;

import android.os.Bundle;

/**
 * Told how a web dialog ended: its page loaded, its page failed, or the user closed it.
 */
public interface DialogListener {

	public void onComplete(Bundle values);

	public void onError(DialogError e);

	public void onCancel();
}
