// Stand-in for AndEngine's LevelLoader, written for this project: reads a level's XML from the assets with SAX and calls the loader registered for each element.
package org.andengine.util.level;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LevelLoader {

    private final Map<String, IEntityLoader> entityLoaders = new HashMap<>();

    public void registerEntityLoader(final String pEntityName, final IEntityLoader pEntityLoader) {
        entityLoaders.put(pEntityName, pEntityLoader);
    }

    /** Calls the loaders in document order; elements with no loader are skipped. A missing file or bad XML throws IOException. */
    public void loadLevelFromAsset(final AssetManager pAssetManager, final String pAssetPath) throws IOException {
        try (InputStream in = pAssetManager.open(pAssetPath)) {
            // The JDK's own parser: the service lookup could find Android's native parser on the class path.
            SAXParserFactory.newDefaultInstance().newSAXParser().parse(in, new DefaultHandler() {
                @Override
                public void startElement(final String pUri, final String pLocalName, final String pQualifiedName, final Attributes pAttributes) {
                    final String name = pLocalName == null || pLocalName.isEmpty() ? pQualifiedName : pLocalName;
                    final IEntityLoader entityLoader = entityLoaders.get(name);
                    if (entityLoader != null) {
                        entityLoader.onLoadEntity(name, pAttributes);
                    }
                }
            });
        } catch (final SAXException | ParserConfigurationException e) {
            throw new IOException("Cannot read level " + pAssetPath + ": " + e.getMessage(), e);
        }
    }
}
