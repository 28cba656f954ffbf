// Stand-in for AndEngine's TiledTextureRegion, written for this project: an image split into columns x rows equal frames.
package org.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion {

    private final int columns;
    private final int rows;

    public TiledTextureRegion(final String pAssetPath, final int pSourceWidth, final int pSourceHeight, final int pColumns, final int pRows) {
        super(pAssetPath, pSourceWidth, pSourceHeight);
        if (pColumns < 1 || pRows < 1) {
            throw new IllegalArgumentException(pAssetPath + ": " + pColumns + " x " + pRows + " frames");
        }
        this.columns = pColumns;
        this.rows = pRows;
    }

    /** One frame's width. */
    @Override
    public float getWidth() {
        return (float) getSourceWidth() / columns;
    }

    /** One frame's height. */
    @Override
    public float getHeight() {
        return (float) getSourceHeight() / rows;
    }

    public int getTileCount() {
        return columns * rows;
    }
}
