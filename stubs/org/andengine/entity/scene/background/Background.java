// Stand-in for AndEngine's Background, written for this project: the colour a scene is cleared with.
package org.andengine.entity.scene.background;

public class Background {

    private final float red;
    private final float green;
    private final float blue;

    public Background(final float pRed, final float pGreen, final float pBlue) {
        this.red = pRed;
        this.green = pGreen;
        this.blue = pBlue;
    }

    @Override
    public String toString() {
        return "Background " + red + "," + green + "," + blue;
    }
}
