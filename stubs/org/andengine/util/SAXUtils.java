// Stand-in for AndEngine's SAXUtils, written for this project: reads required XML attributes.
package org.andengine.util;

import org.xml.sax.Attributes;

/**
 * Reads required attributes by empty-namespace name, then qualified name; absent or non-integer
 * values throw IllegalArgumentException.
 */
public final class SAXUtils {

    private SAXUtils() {
    }

    public static String getAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) {
        String value = pAttributes.getValue("", pAttributeName);
        if (value == null) {
            value = pAttributes.getValue(pAttributeName);
        }
        if (value == null) {
            throw new IllegalArgumentException("No value for attribute '" + pAttributeName + "'");
        }
        return value;
    }

    public static int getIntAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) {
        final String value = getAttributeOrThrow(pAttributes, pAttributeName);
        try {
            return Integer.parseInt(value);
        } catch (final NumberFormatException e) {
            throw new IllegalArgumentException("Attribute '" + pAttributeName + "' is not a whole number: \"" + value + "\"", e);
        }
    }
}
