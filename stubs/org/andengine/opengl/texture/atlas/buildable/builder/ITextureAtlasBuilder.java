// Stand-in for AndEngine's ITextureAtlasBuilder, written for this project: places an atlas's sources inside it.
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

public interface ITextureAtlasBuilder<T, S> {

    void build(S pTextureAtlas, List<T> pSources) throws TextureAtlasBuilderException;

    public static class TextureAtlasBuilderException extends Exception {

        private static final long serialVersionUID = 1L;

        public TextureAtlasBuilderException(final String pMessage) {
            super(pMessage);
        }
    }
}
