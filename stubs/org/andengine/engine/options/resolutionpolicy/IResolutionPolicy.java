// Stand-in for AndEngine's IResolutionPolicy, written for this project: nothing is rendered, so it holds no rule.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
