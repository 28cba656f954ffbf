// Stand-in for AndEngine's Font, written for this project: a TTF typeface at a size, measured with Android's Paint; no glyphs are drawn.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class Font {

    private final ITexture texture;
    private final String assetPath;
    private final float size;
    private final Paint paint = new Paint();
    /** False when Paint measures nonsense (as some test runtimes do): then each character is 0.6 of the size wide. */
    private final boolean paintMeasures;
    private final float lineHeight;

    Font(final ITexture pTexture, final Typeface pTypeface, final String pAssetPath, final float pSize, final boolean pAntiAlias) {
        this.texture = pTexture;
        this.assetPath = pAssetPath;
        this.size = pSize;
        paint.setTypeface(pTypeface);
        paint.setTextSize(pSize);
        paint.setAntiAlias(pAntiAlias);

        final float probe = paint.measureText("0123456789");
        paintMeasures = probe >= pSize * 2 && probe <= pSize * 10;
        final Paint.FontMetrics metrics = paint.getFontMetrics();
        final float metricsHeight = metrics == null ? 0 : metrics.descent - metrics.ascent;
        lineHeight = metricsHeight >= pSize * 0.8f && metricsHeight <= pSize * 2 ? metricsHeight : pSize * 1.2f;
    }

    public String getAssetPath() {
        return assetPath;
    }

    /** Width in pixels of the text on one line. */
    public float measureText(final CharSequence pText) {
        if (pText == null || pText.length() == 0) {
            return 0;
        }
        if (!paintMeasures) {
            return size * 0.6f * pText.length();
        }
        return paint.measureText(pText, 0, pText.length());
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void load() {
        texture.load();
    }

    public void unload() {
        texture.unload();
    }
}
