// Stand-in for AndEngine's FontFactory, written for this project: loads the TTF from the assets for real.
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public final class FontFactory {

    private static String assetBasePath = "";

    private FontFactory() {
    }

    public static void setAssetBasePath(final String pAssetBasePath) {
        assetBasePath = pAssetBasePath;
    }

    /** A missing file makes Typeface.createFromAsset throw a RuntimeException, which is let through. */
    public static Font createFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager, final String pAssetPath,
                                       final float pSize, final boolean pAntiAlias, final int pColor) {
        final String path = assetBasePath + pAssetPath;
        return new Font(pTexture, Typeface.createFromAsset(pAssetManager, path), path, pSize, pAntiAlias);
    }

    /** The stroke is not drawn, so its width and colour change nothing here. */
    public static Font createStrokeFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager, final String pAssetPath,
                                             final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth, final int pStrokeColor) {
        return createFromAsset(pFontManager, pTexture, pAssetManager, pAssetPath, pSize, pAntiAlias, pColor);
    }
}
