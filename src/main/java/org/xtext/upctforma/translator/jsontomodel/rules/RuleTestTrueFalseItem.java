/*
 * Translates one true/false test question from JSON into a Widget whose single element is a record
 * of five named fields. The question and both feedback texts go through the BasicText rule, the
 * boolean answer becomes the number 1 or 2, and two localized texts form the fixed response list
 * that number points into. The widget gets a random name, and its type comes from TypeSet under
 * this rule's NAME.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

import org.eclipse.xtext.xbase.lib.CollectionExtensions;
import org.xtext.generator.i18n;
import org.xtext.upctforma.translator.jsontomodel.rules.types.TypeSet;

import upctforma.FieldValue;
import upctforma.ListValue;
import upctforma.RecordValue;
import upctforma.Text;
import upctforma.Widget;
import upctforma.WidgetType;

public class RuleTestTrueFalseItem extends Rule {
	public static final String NAME = "TrueFalseQuestion";
	
	@Override
	public Object translate(JsonElement model) {
		Widget result = null;
		
		// Access to JsonObject
		JsonObject obj = model.getAsJsonObject();
		// Both data and feedback must be JSON objects; if either member is absent, the later get
		// calls throw a NullPointerException.
		JsonObject data = obj.getAsJsonObject("data");
		JsonObject feedback = data.getAsJsonObject("feedback");
		
		// Question
		Text question = (Text)RuleSet.rule("BasicText").translate(data.get("question"));
		
		// Feedback: positive & negative
		Text positive = (Text)RuleSet.rule("BasicText").translate(feedback.get("positive"));
		Text negative = (Text)RuleSet.rule("BasicText").translate(feedback.get("negative"));
		
		// Correct answer: 1 (true) or 2 (false)
		int correct = 0;
		// The number is a 1-based position in the response list built below: true gives 1,
		// matching textTrue, and false gives 2, matching textFalse.
		boolean answer =  data.get("answer").getAsBoolean();
		if(answer) {
			correct = 1;
		} else {
			correct = 2;
		}
		
		// Response: listValue{Text}
		Text textTrue = factory.createText();
		textTrue.setHtml(i18n.getMessage("TextTrue"));
		Text textFalse = factory.createText();
		textFalse.setHtml(i18n.getMessage("TextFalse"));
		ListValue listAnswers = factory.createListValue();
		// Order matters here because correct refers to list positions; swapping the two texts
		// would invert every answer.
		CollectionExtensions.addAll(listAnswers.getListvalues(), new Text[]{textTrue, textFalse});
		
		// Number: correct
		upctforma.Number numCorrect = factory.createNumber();
		numCorrect.setNum(correct);
		
		// FieldValues
		FieldValue fieldQuestion = factory.createFieldValue();
		fieldQuestion.setName("question");
		fieldQuestion.setFieldvalue(question);
		
		FieldValue fieldResponse = factory.createFieldValue();
		fieldResponse.setName("response");
		fieldResponse.setFieldvalue(listAnswers);
		
		FieldValue fieldCorrect = factory.createFieldValue();
		fieldCorrect.setName("correct");
		fieldCorrect.setFieldvalue(numCorrect);
		
		FieldValue fieldPositiveFeedback = factory.createFieldValue();
		fieldPositiveFeedback.setName("positiveFeedback");
		fieldPositiveFeedback.setFieldvalue(positive);
		
		FieldValue fieldNegativeFeedback = factory.createFieldValue();
		fieldNegativeFeedback.setName("negativeFeedback");
		fieldNegativeFeedback.setFieldvalue(negative);
		
		// RecordValue
		RecordValue record = factory.createRecordValue();
		CollectionExtensions.addAll(record.getRecordvalues(), new FieldValue[]{fieldQuestion, fieldResponse, fieldCorrect, fieldPositiveFeedback, fieldNegativeFeedback});
		
		// Widget
		Widget widget = factory.createWidget();
		// Removing the four hyphens leaves the UUID's 32 hex digits, cut to the first 12, so each
		// call yields a fresh and almost surely distinct name.
		String suffix = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
		String name = "Test-TrueFalse-" + suffix;
		widget.setName(name);
		widget.setHelp("");
		widget.getWidgetelements().add(record);
		widget.setWidgettype((WidgetType)TypeSet.get(RuleTestTrueFalseItem.NAME));
		
		result = widget;
		return result;
	}
}
