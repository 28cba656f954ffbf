// Stand-in for AndEngine's Sprite, written for this project: a shape showing a texture region.
package org.andengine.entity.sprite;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Shape {

    private final ITextureRegion textureRegion;

    /**
     * The manager is ignored here; AndEngine's Sprite makes its vertex buffer with it.
     */
    public Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITextureRegion pTextureRegion,
                  final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight);
        this.textureRegion = pTextureRegion;
    }

    public ITextureRegion getTextureRegion() {
        return textureRegion;
    }

    @Override
    protected String describeContent() {
        return " " + textureRegion.getAssetPath();
    }
}
