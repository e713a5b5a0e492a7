package com.cytavio.FruitWorm;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Turns a throwable's stack trace into a string for the log.
 */
public class StackTraceUtil {

	public static String getStackTrace(Throwable aThrowable) {
		final StringWriter result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result);
		aThrowable.printStackTrace(printWriter);
		printWriter.flush();
		return result.toString();
	}
}
