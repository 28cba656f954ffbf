// Stand-in for AndEngine's AnimatedSprite, written for this project: steps through its region's frames,
// one every frame duration, while it is updated.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {

    private boolean animationRunning;
    private boolean loop;
    private float frameSeconds;
    private float secondsInFrame;

    public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTiledTextureRegion,
                          final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    public void animate(final long pFrameDurationEach) {
        animate(pFrameDurationEach, true);
    }

    public void animate(final long pFrameDurationEach, final boolean pLoop) {
        frameSeconds = pFrameDurationEach / 1000f;
        loop = pLoop;
        secondsInFrame = 0;
        setCurrentTileIndex(0);
        animationRunning = true;
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (!animationRunning) {
            return;
        }
        secondsInFrame += pSecondsElapsed;
        while (animationRunning && secondsInFrame >= frameSeconds) {
            secondsInFrame -= frameSeconds;
            final int next = getCurrentTileIndex() + 1;
            if (next < getTileCount()) {
                setCurrentTileIndex(next);
            } else if (loop) {
                setCurrentTileIndex(0);
            } else {
                animationRunning = false;
            }
        }
    }
}
