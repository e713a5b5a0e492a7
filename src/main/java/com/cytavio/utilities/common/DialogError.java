package com.cytavio.utilities.common;

/**
 * A web dialog's load error, with its message.
 */
public class DialogError extends Exception {

	private static final long serialVersionUID = 1L;

	public DialogError(String message) {
		super(message);
	}
}
