// Stand-in for AndEngine's SoundFactory, written for this project: opens the asset for real, so a missing file throws IOException.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public final class SoundFactory {

    private static String assetBasePath = "";

    private SoundFactory() {
    }

    public static void setAssetBasePath(final String pAssetBasePath) {
        assetBasePath = pAssetBasePath;
    }

    public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
        final String path = assetBasePath + pAssetPath;
        pContext.getAssets().openFd(path).close();
        return new Sound(path);
    }
}
