// Stand-in for AndEngine's TiledSprite, written for this project: shows one frame of a tiled region; the
// index must name one of the region's frames.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSprite extends Sprite {

    private final int tileCount;
    private int currentTileIndex;

    public TiledSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTiledTextureRegion,
                       final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
        this.tileCount = pTiledTextureRegion.getTileCount();
    }

    public int getTileCount() {
        return tileCount;
    }

    public int getCurrentTileIndex() {
        return currentTileIndex;
    }

    public void setCurrentTileIndex(final int pCurrentTileIndex) {
        if (pCurrentTileIndex < 0 || pCurrentTileIndex >= tileCount) {
            throw new IndexOutOfBoundsException("Tile " + pCurrentTileIndex + " of " + tileCount + " in " + getTextureRegion().getAssetPath());
        }
        currentTileIndex = pCurrentTileIndex;
    }

    @Override
    protected String describeContent() {
        return super.describeContent() + " tile " + currentTileIndex;
    }
}
