// Stand-in for AndEngine's shapes, written for this project: an entity with a size that can be a touch
// area; a touch falls inside it when it is within its scaled rectangle.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements ITouchArea {

    protected float mWidth;
    protected float mHeight;

    public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
        super(pX, pY);
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    @Override
    public boolean contains(final float pX, final float pY) {
        final float halfWidth = mWidth * getScaleX() / 2;
        final float halfHeight = mHeight * getScaleY() / 2;
        final float centerX = getSceneX() + mWidth / 2;
        final float centerY = getSceneY() + mHeight / 2;
        return Math.abs(pX - centerX) <= halfWidth && Math.abs(pY - centerY) <= halfHeight;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        return false;
    }

    @Override
    protected String describeSelf() {
        return kind() + " " + format(getSceneX() + mWidth * (1 - getScaleX()) / 2) + "," + format(getSceneY() + mHeight * (1 - getScaleY()) / 2)
                + " " + format(mWidth * getScaleX()) + "x" + format(mHeight * getScaleY()) + describeContent() + describeLook();
    }

    /** What the shape shows, for the frame description. */
    protected String describeContent() {
        return "";
    }
}
