/*
 * Translates a guess-the-word JSON object into a Widget of the "Hangman" type. The BasicText rule
 * translates the "question" and "answer" entries of "data", and "attempts" becomes a Number. The
 * three are wrapped as named FieldValues inside one RecordValue, which is the widget's only
 * element. The widget's name and help text come from "params".
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.xtext.xbase.lib.CollectionExtensions;
import org.eclipse.xtext.xbase.lib.ObjectExtensions;
import org.eclipse.xtext.xbase.lib.Procedures.Procedure1;
import org.xtext.upctforma.translator.jsontomodel.rules.types.TypeSet;

import upctforma.FieldValue;
import upctforma.RecordValue;
import upctforma.Text;
import upctforma.Type;
import upctforma.Widget;
import upctforma.WidgetType;

@SuppressWarnings("all")
public class RuleGuessWord extends Rule {
  public static final String NAME = "GuessWord";
  
  public Object translate(final JsonElement model) {
    Widget result = null;
    JsonObject obj = model.getAsJsonObject();
    final JsonObject params = obj.getAsJsonObject("params");
    final JsonObject data = obj.getAsJsonObject("data");
    final Text question = ((Text) RuleSet.rule("BasicText").translate(data.get("question")));
    final Text answer = ((Text) RuleSet.rule("BasicText").translate(data.get("answer")));
    // Read as an int through Gson, so "attempts": 5 yields a Number whose num is 5.
    final int attempts = data.get("attempts").getAsInt();
    upctforma.Number _createNumber = this.factory.createNumber();
    final Procedure1<upctforma.Number> _function = (upctforma.Number it) -> {
      it.setNum(attempts);
    };
    final upctforma.Number numAttempts = ObjectExtensions.<upctforma.Number>operator_doubleArrow(_createNumber, _function);
    FieldValue _createFieldValue = this.factory.createFieldValue();
    final Procedure1<FieldValue> _function_1 = (FieldValue it) -> {
      it.setName("question");
      it.setFieldvalue(question);
    };
    final FieldValue fieldQuestion = ObjectExtensions.<FieldValue>operator_doubleArrow(_createFieldValue, _function_1);
    FieldValue _createFieldValue_1 = this.factory.createFieldValue();
    final Procedure1<FieldValue> _function_2 = (FieldValue it) -> {
      // The JSON key "answer" is stored under the field name "solution", so here the record's
      // field name differs from the input key.
      it.setName("solution");
      it.setFieldvalue(answer);
    };
    final FieldValue fieldAnswer = ObjectExtensions.<FieldValue>operator_doubleArrow(_createFieldValue_1, _function_2);
    FieldValue _createFieldValue_2 = this.factory.createFieldValue();
    final Procedure1<FieldValue> _function_3 = (FieldValue it) -> {
      it.setName("attempts");
      it.setFieldvalue(numAttempts);
    };
    final FieldValue fieldAttempts = ObjectExtensions.<FieldValue>operator_doubleArrow(_createFieldValue_2, _function_3);
    RecordValue _createRecordValue = this.factory.createRecordValue();
    final Procedure1<RecordValue> _function_4 = (RecordValue it) -> {
      // Fields are added in the order question, solution, attempts.
      CollectionExtensions.<FieldValue>addAll(it.getRecordvalues(), fieldQuestion, fieldAnswer, fieldAttempts);
    };
    final RecordValue record = ObjectExtensions.<RecordValue>operator_doubleArrow(_createRecordValue, _function_4);
    Widget _createWidget = this.factory.createWidget();
    final Procedure1<Widget> _function_5 = (Widget it) -> {
      // Both "name" and "help" are required in "params" as strings, since getAsString is called on
      // each.
      it.setName(params.get("name").getAsString());
      it.setHelp(params.get("help").getAsString());
      it.getWidgetelements().add(record);
      // The type is looked up by name in TypeSet and cast, so the entry registered as "Hangman"
      // must be a WidgetType.
      Type _get = TypeSet.get("Hangman");
      it.setWidgettype(((WidgetType) _get));
    };
    Widget widget = ObjectExtensions.<Widget>operator_doubleArrow(_createWidget, _function_5);
    result = widget;
    return result;
  }
}
