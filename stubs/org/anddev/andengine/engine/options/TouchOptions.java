// Plain stand-in for AndEngine's TouchOptions.
package org.anddev.andengine.engine.options;

public class TouchOptions {
	private boolean mRunOnUpdateThread;

	public boolean isRunOnUpdateThread() {
		return this.mRunOnUpdateThread;
	}

	public TouchOptions setRunOnUpdateThread(final boolean pRunOnUpdateThread) {
		this.mRunOnUpdateThread = pRunOnUpdateThread;
		return this;
	}
}
