// Stand-in for AndEngine's FontManager, written for this project: nothing is drawn, so it holds nothing.
package org.andengine.opengl.font;

public class FontManager {
}
