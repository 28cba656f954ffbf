// Stand-in for AndEngine's Box2D PhysicsConnector, written for this project: puts a shape's centre on its body (32 pixels to the metre) and turns it with the body.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.shape.Shape;

public class PhysicsConnector implements IUpdateHandler {

    private final Shape shape;
    private final Body body;
    private final boolean updatePosition;
    private final boolean updateRotation;

    public PhysicsConnector(final Shape pShape, final Body pBody, final boolean pUpdatePosition, final boolean pUpdateRotation) {
        this.shape = pShape;
        this.body = pBody;
        this.updatePosition = pUpdatePosition;
        this.updateRotation = pUpdateRotation;
    }

    public Body getBody() {
        return body;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (updatePosition) {
            final Vector2 position = body.getPosition();
            // The ratio is fixed at 32 here, while AndEngine's connector can take its own
            // pixel-to-metre ratio, with 32 as its default.
            final float ratio = PhysicsFactory.PIXEL_TO_METER_RATIO;
            shape.setPosition(position.x * ratio - shape.getWidth() / 2, position.y * ratio - shape.getHeight() / 2);
        }
        if (updateRotation) {
            shape.setRotation(MathUtils.radiansToDegrees * body.getAngle());
        }
    }

    @Override
    public void reset() {
    }
}
