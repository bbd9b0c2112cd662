/*
 * Builds a record type named "Test" whose five fields are created through the factory inherited
 * from Type, each typed by a name lookup in TypeSet.
 */
package org.xtext.upctforma.translator.jsontomodel.rules.types;

import org.eclipse.xtext.xbase.lib.CollectionExtensions;

import upctforma.Field;
import upctforma.RecordType;

public class TypeTestRecord extends Type {

	public static RecordType create(){

		Field fieldQuestion = factory.createField();
	 	fieldQuestion.setName("question");
	 	fieldQuestion.setFieldtype(TypeSet.get("TextType"));

	 	Field fieldResponse = factory.createField();
	 	fieldResponse.setName("response");
	 	fieldResponse.setFieldtype(TypeSet.get("ResponseList"));

	 	Field fieldCorrect = factory.createField();
	 	fieldCorrect.setName("correct");
	 	// The "correct" field takes the "Any" type, unlike the text-typed question and feedback
	 	// fields.
	 	fieldCorrect.setFieldtype(TypeSet.get("Any"));

	 	Field fieldPositiveFeedback = factory.createField();
	 	fieldPositiveFeedback.setName("positiveFeedback");
	 	fieldPositiveFeedback.setFieldtype(TypeSet.get("TextType"));

	 	Field fieldNegativeFeedback = factory.createField();
	 	fieldNegativeFeedback.setName("negativeFeedback");
	 	fieldNegativeFeedback.setFieldtype(TypeSet.get("TextType"));

	 	RecordType test = Type.factory.createRecordType();
	 	test.setName("Test");
	 	// Fields are added in this order, so the record lists question first and negativeFeedback
	 	// last.
	 	CollectionExtensions.addAll(test.getRecordtype(),
    			fieldQuestion,fieldResponse,fieldCorrect, fieldPositiveFeedback, fieldNegativeFeedback);

	 	// Each call creates a new record and new fields.
	 	return test;

	}
}
