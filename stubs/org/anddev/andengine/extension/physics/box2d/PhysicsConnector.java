// Plain stand-in for AndEngine's PhysicsConnector: on each update it puts its shape where its Box2D
// body is (body centre in pixels minus half the shape's size) and turns it with the body.
package org.anddev.andengine.extension.physics.box2d;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

public class PhysicsConnector implements IUpdateHandler, PhysicsConstants {
	private final IShape mShape;
	private final Body mBody;
	private final boolean mUpdatePosition;
	private final boolean mUpdateRotation;

	public PhysicsConnector(final IShape pShape, final Body pBody, final boolean pUpdatePosition, final boolean pUpdateRotation) {
		this.mShape = pShape;
		this.mBody = pBody;
		this.mUpdatePosition = pUpdatePosition;
		this.mUpdateRotation = pUpdateRotation;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if(this.mUpdatePosition) {
			final Vector2 position = this.mBody.getPosition();
			this.mShape.setPosition(position.x * PIXEL_TO_METER_RATIO_DEFAULT - this.mShape.getWidth() * 0.5f, position.y * PIXEL_TO_METER_RATIO_DEFAULT - this.mShape.getHeight() * 0.5f);
		}
		if(this.mUpdateRotation) {
			this.mShape.setRotation(MathUtils.radiansToDegrees * this.mBody.getAngle());
		}
	}

	@Override
	public void reset() {
	}
}
