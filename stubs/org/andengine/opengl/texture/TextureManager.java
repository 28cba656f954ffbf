// Stand-in for AndEngine's TextureManager, written for this project: nothing is drawn, so it holds nothing.
package org.andengine.opengl.texture;

public class TextureManager {
}
