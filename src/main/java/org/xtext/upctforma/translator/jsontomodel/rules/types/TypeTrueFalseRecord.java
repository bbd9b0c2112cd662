/*
 * Builds a record type named TrueFalse with four text-typed fields: question, correct,
 * positiveFeedback and negativeFeedback. Every call creates new Field objects and a separate text
 * type for each field through the factory inherited from Type, so no field object is shared
 * between results.
 */
package org.xtext.upctforma.translator.jsontomodel.rules.types;

import org.eclipse.xtext.xbase.lib.CollectionExtensions;

import upctforma.Field;
import upctforma.RecordType;

public class TypeTrueFalseRecord extends Type {
  public static RecordType create() {
    final Field fieldQuestion = Type.factory.createField();
    fieldQuestion.setName("question");
    fieldQuestion.setFieldtype(TypeTextType.create());
    final Field fieldCorrect = Type.factory.createField();
    fieldCorrect.setName("correct");
    fieldCorrect.setFieldtype(TypeTextType.create());
    final Field fieldPositiveFeedback = Type.factory.createField();
    fieldPositiveFeedback.setName("positiveFeedback");
    fieldPositiveFeedback.setFieldtype(TypeTextType.create());
    final Field fieldNegativeFeedback = Type.factory.createField();
    fieldNegativeFeedback.setName("negativeFeedback");
    fieldNegativeFeedback.setFieldtype(TypeTextType.create());
    final RecordType trueFalse = Type.factory.createRecordType();
    trueFalse.setName("TrueFalse");
    // The order of the arguments sets the order of the fields in the record type.
    CollectionExtensions.<Field>addAll(trueFalse.getRecordtype(), fieldQuestion, fieldCorrect, fieldPositiveFeedback, fieldNegativeFeedback);
    return trueFalse;
  }
}
