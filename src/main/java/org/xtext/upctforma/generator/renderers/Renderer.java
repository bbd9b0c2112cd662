package org.xtext.upctforma.generator.renderers;

import upctforma.ContentUnit;
import upctforma.Widget;

/**
 * What the unit classes ask of a renderer. Each renderer answers the calls it serves; the others
 * throw.
 */
public interface Renderer {
	default CharSequence renderRoot(ContentUnit cu) {
		throw new UnsupportedOperationException(getClass().getSimpleName() + " does not render a unit");
	}

	default CharSequence renderRelatedUnits(Widget relatedUnits) {
		throw new UnsupportedOperationException(getClass().getSimpleName() + " does not render related units");
	}

	default CharSequence renderAnimationInOut(Widget animation) {
		throw new UnsupportedOperationException(getClass().getSimpleName() + " does not render animations");
	}
}
