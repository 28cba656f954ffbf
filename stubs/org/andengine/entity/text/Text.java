// Stand-in for AndEngine's Text, written for this project: a shape as large as its string in its font.
package org.andengine.entity.text;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Shape {

    private final Font font;
    private final CharSequence text;

    public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pFont.measureText(pText), pFont.getLineHeight());
        this.font = pFont;
        this.text = pText;
    }

    @Override
    protected String describeContent() {
        return " " + font.getAssetPath() + " \"" + text + "\"";
    }
}
