// Stand-in for AndEngine's TextureRegion, written for this project: an asset image's real size.
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITextureRegion {

    private final String assetPath;
    private final int sourceWidth;
    private final int sourceHeight;

    public TextureRegion(final String pAssetPath, final int pSourceWidth, final int pSourceHeight) {
        this.assetPath = pAssetPath;
        this.sourceWidth = pSourceWidth;
        this.sourceHeight = pSourceHeight;
    }

    @Override
    public float getWidth() {
        return sourceWidth;
    }

    @Override
    public float getHeight() {
        return sourceHeight;
    }

    @Override
    public String getAssetPath() {
        return assetPath;
    }

    /** The whole image's width in pixels, as it is packed into the atlas. */
    public int getSourceWidth() {
        return sourceWidth;
    }

    /** The whole image's height in pixels, as it is packed into the atlas. */
    public int getSourceHeight() {
        return sourceHeight;
    }
}
