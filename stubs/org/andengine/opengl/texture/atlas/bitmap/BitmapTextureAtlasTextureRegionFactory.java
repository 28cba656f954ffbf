// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory, written for this project: reads each image's real size from the assets.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public final class BitmapTextureAtlasTextureRegionFactory {

    private static String assetBasePath = "";

    private BitmapTextureAtlasTextureRegionFactory() {
    }

    /**
     * No check here, while AndEngine's factory throws unless the path is empty or ends with a
     * slash; here a path without one is simply joined to the asset name.
     */
    public static void setAssetBasePath(final String pAssetBasePath) {
        assetBasePath = pAssetBasePath;
    }

    public static ITextureRegion createFromAsset(final BuildableBitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath) {
        final String path = assetBasePath + pAssetPath;
        final int[] size = readImageSize(pContext, path);
        final TextureRegion region = new TextureRegion(path, size[0], size[1]);
        pAtlas.addTextureRegion(region);
        return region;
    }

    public static TiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath,
                                                          final int pTileColumns, final int pTileRows) {
        final String path = assetBasePath + pAssetPath;
        final int[] size = readImageSize(pContext, path);
        final TiledTextureRegion region = new TiledTextureRegion(path, size[0], size[1], pTileColumns, pTileRows);
        pAtlas.addTextureRegion(region);
        return region;
    }

    private static int[] readImageSize(final Context pContext, final String pPath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = pContext.getAssets().open(pPath)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (final IOException e) {
            throw new IllegalArgumentException("Cannot open image asset " + pPath, e);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IllegalArgumentException("Not a readable image: asset " + pPath);
        }
        return new int[] {options.outWidth, options.outHeight};
    }
}
