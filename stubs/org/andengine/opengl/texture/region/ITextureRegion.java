// Stand-in for AndEngine's ITextureRegion, written for this project: an image's size and the asset it came from.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {

    float getWidth();

    float getHeight();

    /** The asset file path, e.g. "gfx/menu/Numbers.jpg". */
    String getAssetPath();
}
