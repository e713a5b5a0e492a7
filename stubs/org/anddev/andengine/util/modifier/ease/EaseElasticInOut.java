// Plain stand-in for AndEngine's EaseElasticInOut (the usual elastic in-out curve: 0 at the start, 1 at the end).
package org.anddev.andengine.util.modifier.ease;

public class EaseElasticInOut implements IEaseFunction {
	private static final EaseElasticInOut INSTANCE = new EaseElasticInOut();

	public static EaseElasticInOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		if(pDuration == 0 || pSecondsElapsed >= pDuration) {
			return 1;
		}
		final double t = 2 * pSecondsElapsed / pDuration - 1;
		if(t < 0) {
			return (float) (-0.5 * Math.pow(2, 10 * t) * Math.sin((t - 0.1125) * 2 * Math.PI / 0.45));
		}
		return (float) (0.5 * Math.pow(2, -10 * t) * Math.sin((t - 0.1125) * 2 * Math.PI / 0.45) + 1);
	}
}
