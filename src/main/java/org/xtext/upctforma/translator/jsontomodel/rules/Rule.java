/*
 * Base for translators that turn one JSON element into a model object, built through the shared
 * factory.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.gson.JsonElement;

import upctforma.UpctformaFactory;

public abstract class Rule {
	public static final String NAME = "Default";
	protected final UpctformaFactory factory = UpctformaFactory.eINSTANCE;
	public abstract Object translate(final JsonElement model);
}
