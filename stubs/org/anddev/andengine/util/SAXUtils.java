// Plain stand-in for AndEngine's SAXUtils: reads SAX attributes, failing when one is missing.
package org.anddev.andengine.util;

import org.xml.sax.Attributes;

public class SAXUtils {
	public static String getAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) {
		final String value = pAttributes.getValue(pAttributeName);
		if(value == null) {
			throw new IllegalArgumentException("No value found for attribute: '" + pAttributeName + "'");
		}
		return value;
	}

	public static float getFloatAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) {
		return Float.parseFloat(SAXUtils.getAttributeOrThrow(pAttributes, pAttributeName));
	}

	public static int getIntAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) {
		return Integer.parseInt(SAXUtils.getAttributeOrThrow(pAttributes, pAttributeName));
	}
}
