// Stand-in for AndEngine's IEntity, written for this project: the type of anything in the scene graph.
package org.andengine.entity;

public interface IEntity {
}
