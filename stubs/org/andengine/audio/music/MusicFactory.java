// Stand-in for AndEngine's MusicFactory, written for this project: opens the asset for real, so a missing file throws IOException.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public final class MusicFactory {

    private static String assetBasePath = "";

    private MusicFactory() {
    }

    public static void setAssetBasePath(final String pAssetBasePath) {
        assetBasePath = pAssetBasePath;
    }

    public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
        final String path = assetBasePath + pAssetPath;
        pContext.getAssets().openFd(path).close();
        return new Music(path);
    }
}
