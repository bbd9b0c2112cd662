package org.xtext.upctforma.translator.jsontomodel.rules.types;

import upctforma.UpctformaFactory;

/**
 * Base of the type builders: each builds entries of the type catalogue with this factory.
 */
public class Type {
	protected static final UpctformaFactory factory = UpctformaFactory.eINSTANCE;
}
