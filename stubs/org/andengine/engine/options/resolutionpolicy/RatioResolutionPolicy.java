// Stand-in for AndEngine's RatioResolutionPolicy, written for this project: nothing is rendered, so it only
// keeps the ratio it is given.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {

    private final float ratio;

    public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
        this.ratio = pWidthRatio / pHeightRatio;
    }

    public float getRatio() {
        return ratio;
    }
}
