// Stand-in for AndEngine's Scene, written for this project: an entity with a background, touch areas and
// a child scene, which is updated, shown and asked about touches after the scene's own children.
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.shape.Shape;
import org.andengine.input.touch.TouchEvent;

import java.util.ArrayList;
import java.util.List;

public class Scene extends Entity {

    private final List<ITouchArea> touchAreas = new ArrayList<>();
    private Scene childScene;
    private Background background;
    private boolean backgroundEnabled = true;

    public void setBackground(final Background pBackground) {
        background = pBackground;
    }

    public void setBackgroundEnabled(final boolean pEnabled) {
        backgroundEnabled = pEnabled;
    }

    public void registerTouchArea(final ITouchArea pTouchArea) {
        touchAreas.add(pTouchArea);
    }

    public void clearTouchAreas() {
        touchAreas.clear();
    }

    public void setChildScene(final Scene pChildScene) {
        childScene = pChildScene;
    }

    public void clearChildScene() {
        childScene = null;
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (childScene != null) {
            childScene.onUpdate(pSecondsElapsed);
        }
    }

    /** The child scene is asked first, then each touch area that the touch falls in, until one takes it. */
    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        if (childScene != null && childScene.onSceneTouchEvent(pSceneTouchEvent)) {
            return true;
        }
        final float x = pSceneTouchEvent.getX();
        final float y = pSceneTouchEvent.getY();
        for (final ITouchArea touchArea : new ArrayList<>(touchAreas)) {
            if (touchArea.contains(x, y)) {
                final float localX = touchArea instanceof Shape ? x - ((Shape) touchArea).getSceneX() : x;
                final float localY = touchArea instanceof Shape ? y - ((Shape) touchArea).getSceneY() : y;
                if (touchArea.onAreaTouched(pSceneTouchEvent, localX, localY)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void describe(final StringBuilder pOut) {
        if (!isVisible()) {
            return;
        }
        if (background != null && backgroundEnabled) {
            pOut.append(background).append('\n');
        }
        super.describe(pOut);
        if (childScene != null) {
            childScene.describe(pOut);
        }
    }
}
