// Stand-in for AndEngine's TextureOptions, written for this project: nothing is drawn, so an option is only a constant to pass.
package org.andengine.opengl.texture;

public final class TextureOptions {

    public static final TextureOptions BILINEAR = new TextureOptions();
    public static final TextureOptions REPEATING_BILINEAR = new TextureOptions();
    public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

    private TextureOptions() {
    }
}
