// Stand-in for AndEngine's IEntityLoader, written for this project: called for each level element of its name.
package org.andengine.util.level;

import org.andengine.entity.IEntity;
import org.xml.sax.Attributes;

public interface IEntityLoader {

    IEntity onLoadEntity(String pEntityName, Attributes pAttributes);
}
