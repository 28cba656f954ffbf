// Stand-in for AndEngine's BlackPawnTextureAtlasBuilder, written for this project: packs the images into the atlas with a binary tree.
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.TextureRegion;

public class BlackPawnTextureAtlasBuilder<T extends TextureRegion, S extends BitmapTextureAtlas> implements ITextureAtlasBuilder<T, S> {

    private final int borderSpacing;
    private final int sourceSpacing;
    private final int padding;

    /**
     * @param pBorderSpacing pixels kept free along the atlas's edges
     * @param pSourceSpacing pixels kept free between two images
     * @param pPadding pixels added around each image
     */
    public BlackPawnTextureAtlasBuilder(final int pBorderSpacing, final int pSourceSpacing, final int pPadding) {
        this.borderSpacing = pBorderSpacing;
        this.sourceSpacing = pSourceSpacing;
        this.padding = pPadding;
    }

    @Override
    public void build(final S pTextureAtlas, final List<T> pSources) throws TextureAtlasBuilderException {
        final List<T> sources = new ArrayList<>(pSources);
        // Largest side first packs tighter.
        sources.sort(Comparator.comparingInt((T source) -> Math.max(source.getSourceWidth(), source.getSourceHeight())).reversed());

        // Each image takes its size, its padding on both sides, and the spacing to its right and below; the
        // spacing after the last image in a row or column may reach the border.
        final Node root = new Node(borderSpacing, borderSpacing,
                pTextureAtlas.getWidth() - 2 * borderSpacing + sourceSpacing,
                pTextureAtlas.getHeight() - 2 * borderSpacing + sourceSpacing);
        for (final T source : sources) {
            final int width = source.getSourceWidth() + 2 * padding + sourceSpacing;
            final int height = source.getSourceHeight() + 2 * padding + sourceSpacing;
            final Node node = root.insert(width, height);
            if (node == null) {
                throw new TextureAtlasBuilderException("Could not place " + source.getAssetPath() + " (" + source.getSourceWidth() + "x"
                        + source.getSourceHeight() + ") in the " + pTextureAtlas.getWidth() + "x" + pTextureAtlas.getHeight() + " atlas");
            }
        }
    }

    /** A free or used rectangle of the atlas; once split, its two children share it. */
    private static final class Node {

        final int x;
        final int y;
        final int width;
        final int height;
        Node first;
        Node second;
        boolean used;

        Node(final int pX, final int pY, final int pWidth, final int pHeight) {
            x = pX;
            y = pY;
            width = pWidth;
            height = pHeight;
        }

        Node insert(final int pWidth, final int pHeight) {
            if (first != null) {
                final Node node = first.insert(pWidth, pHeight);
                return node != null ? node : second.insert(pWidth, pHeight);
            }
            if (used || pWidth > width || pHeight > height) {
                return null;
            }
            if (pWidth == width && pHeight == height) {
                used = true;
                return this;
            }
            // Split along the side with more room left, then place the image in the first part.
            if (width - pWidth > height - pHeight) {
                first = new Node(x, y, pWidth, height);
                second = new Node(x + pWidth, y, width - pWidth, height);
            } else {
                first = new Node(x, y, width, pHeight);
                second = new Node(x, y + pHeight, width, height - pHeight);
            }
            return first.insert(pWidth, pHeight);
        }
    }
}
