// Stand-in for AndEngine's BitmapTextureAtlas, written for this project: a texture's size; nothing is uploaded.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {

    private final int width;
    private final int height;

    /**
     * The manager and options are ignored here; AndEngine's atlas keeps them for loading and
     * sampling.
     */
    public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
        this.width = pWidth;
        this.height = pHeight;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public void load() {
    }

    @Override
    public void unload() {
    }
}
