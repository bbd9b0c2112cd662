package org.xtext.upctforma.translator.jsontomodel.rules.types;

/**
 * Builds the basic type "TextType", the type of every Text value.
 */
public class TypeTextType extends Type {
	public static upctforma.Type create() {
		upctforma.Type text = factory.createType();
		text.setName("TextType");
		return text;
	}
}
