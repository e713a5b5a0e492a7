// Plain stand-in for AndEngine's Vector2Pool: hands out recycled libGDX Vector2s.
package org.anddev.andengine.extension.physics.box2d.util;

import java.util.ArrayDeque;

import com.badlogic.gdx.math.Vector2;

public class Vector2Pool {
	private static final ArrayDeque<Vector2> POOL = new ArrayDeque<Vector2>();

	public static Vector2 obtain(final float pX, final float pY) {
		final Vector2 vector = POOL.poll();
		return (vector == null) ? new Vector2(pX, pY) : vector.set(pX, pY);
	}

	public static void recycle(final Vector2 pVector2) {
		POOL.push(pVector2);
	}
}
