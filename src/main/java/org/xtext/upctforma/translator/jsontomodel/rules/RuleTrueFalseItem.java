/*
 * Translates one item of a true/false container into a RecordValue of four named fields: question,
 * correct, positiveFeedback and negativeFeedback. Every field value is a Text produced by the
 * BasicText rule. The record is returned bare, not wrapped in a widget, for RuleTrueFalse to place
 * in its list.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.eclipse.xtext.xbase.lib.CollectionExtensions;

import upctforma.FieldValue;
import upctforma.RecordValue;
import upctforma.Text;

public class RuleTrueFalseItem extends Rule {
	public static final String NAME = "TrueFalseContainerItem";
	
	@Override
	public Object translate(JsonElement model) {
		RecordValue result = null;
		
		// Access to JsonObject
		JsonObject obj = model.getAsJsonObject();
		JsonObject data = obj.getAsJsonObject("data");
		// feedback must be an object inside data; if it is missing, the feedback.get calls below
		// throw a NullPointerException.
		JsonObject feedback = data.getAsJsonObject("feedback");	
		
		// Question
		Text question = (Text)RuleSet.rule("BasicText").translate(data.get("question"));
		
		// Correct answer: "true" or "false"
		Text correct = (Text)RuleSet.rule("BasicText").translate(new JsonPrimitive(data.get("answer").getAsBoolean() ? "true" : "false"));
		
		// Feedback
		Text positive = (Text)RuleSet.rule("BasicText").translate(feedback.get("positive"));
		Text negative = (Text)RuleSet.rule("BasicText").translate(feedback.get("negative"));	
		
		// FieldValues
		FieldValue fieldQuestion = factory.createFieldValue();
		fieldQuestion.setName("question");
		fieldQuestion.setFieldvalue(question);
		
		FieldValue fieldCorrect = factory.createFieldValue();
		fieldCorrect.setName("correct");
		fieldCorrect.setFieldvalue(correct);
		
		FieldValue fieldPositiveFeedback = factory.createFieldValue();
		fieldPositiveFeedback.setName("positiveFeedback");
		fieldPositiveFeedback.setFieldvalue(positive);
		
		FieldValue fieldNegativeFeedback = factory.createFieldValue();
		fieldNegativeFeedback.setName("negativeFeedback");
		fieldNegativeFeedback.setFieldvalue(negative);
		
		// RecordValue
		RecordValue record = factory.createRecordValue();
		CollectionExtensions.addAll(record.getRecordvalues(), new FieldValue[]{fieldQuestion, fieldCorrect, fieldPositiveFeedback, fieldNegativeFeedback});
		
		result = record;
		return result;
	}
}
