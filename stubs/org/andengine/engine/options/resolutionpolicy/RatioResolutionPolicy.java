// Stand-in for AndEngine's RatioResolutionPolicy, written for this project: nothing is rendered, so it holds nothing.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {

    public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
    }
}
