/*
 * Translates a single-answer question into a widget that holds one record with five fields: the
 * question text, the list of answer texts, the 1-based position of the correct answer, and the
 * positive and negative feedback texts. All texts pass through the BasicText rule. When the
 * input's "widget" value is "GapQuestion", the blank markers in the translated question's HTML are
 * replaced before the question is stored. The widget gets a randomly generated name, an empty help
 * string and the TypeSet type "SimpleQuestion". It reads no params.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.common.base.Objects;
import com.google.common.collect.Iterables;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

import org.eclipse.xtext.xbase.lib.CollectionExtensions;
import org.eclipse.xtext.xbase.lib.Functions.Function1;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.eclipse.xtext.xbase.lib.Pair;
import org.xtext.upctforma.translator.jsontomodel.rules.types.TypeSet;

import upctforma.FieldValue;
import upctforma.ListValue;
import upctforma.RecordValue;
import upctforma.Text;
import upctforma.Type;
import upctforma.Widget;
import upctforma.WidgetType;

@SuppressWarnings("all")
public class RuleTestSimpleItem extends Rule {
  public final static String NAME = "SimpleQuestion";
  
  @Override
  public Object translate(final JsonElement model) {
    Widget _xblockexpression = null;
    {
      final JsonObject obj = model.getAsJsonObject();
      final JsonObject data = obj.getAsJsonObject("data");
      final JsonObject feedback = data.getAsJsonObject("feedback");
      final Text question = ((Text) RuleSet.rule("BasicText").translate(data.get("question")));
      // The top-level "widget" member must be present, because getAsString is called on it
      // directly.
      JsonElement _get = obj.get("widget");
      final String _string = _get.getAsString();
      final boolean isGap = Objects.equal(_string, "GapQuestion");
      // Gap questions show their blanks as underscores
      if (isGap) {
        String _html = question.getHtml();
        // String.replace changes every "[blank]", so "A [blank] is a [blank]" becomes "A ____ is a
        // ____". The edit is applied to the Text after BasicText has produced it, so the
        // replacement works only if the marker is still in the HTML that rule returns.
        String _replace = _html.replace("[blank]", "____");
        question.setHtml(_replace);
      }
      final Text positive = ((Text) RuleSet.rule("BasicText").translate(feedback.get("positive")));
      final Text negative = ((Text) RuleSet.rule("BasicText").translate(feedback.get("negative")));
      final Function1<JsonElement, Text> _function = (JsonElement answer) -> {
        JsonObject _asJsonObject = answer.getAsJsonObject();
        JsonElement _get_1 = _asJsonObject.get("text");
        return ((Text) RuleSet.rule("BasicText").translate(_get_1));
      };
      // Answer texts are translated lazily, only when addAll fills listAnswers.
      final Iterable<Text> answers = IterableExtensions.<JsonElement, Text>map(data.getAsJsonArray("answers"), _function);
      final Function1<Pair<Integer, JsonElement>, Boolean> _function_1 = (Pair<Integer, JsonElement> it) -> {
        JsonObject _asJsonObject = it.getValue().getAsJsonObject();
        JsonElement _get_1 = _asJsonObject.get("correct");
        return Boolean.valueOf(_get_1.getAsBoolean());
      };
      // 1-based position of the first correct answer
      Pair<Integer, JsonElement> _findFirst = IterableExtensions.<Pair<Integer, JsonElement>>findFirst(IterableExtensions.<JsonElement>indexed(data.getAsJsonArray("answers")), _function_1);
      // findFirst returns null when no answer is flagged correct, and getKey then throws a
      // NullPointerException. When several answers are flagged, only the earliest one counts, so
      // flags [false, true, true] give 2.
      Integer _key = _findFirst.getKey();
      final int correct = ((_key).intValue() + 1);
      final ListValue listAnswers = this.factory.createListValue();
      Iterables.addAll(listAnswers.getListvalues(), answers);
      final upctforma.Number numCorrect = this.factory.createNumber();
      // Unlike in the multiple-answer rule, the correct field holds one Number, not a list.
      numCorrect.setNum(correct);
      final FieldValue fieldQuestion = this.factory.createFieldValue();
      fieldQuestion.setName("question");
      fieldQuestion.setFieldvalue(question);
      final FieldValue fieldResponse = this.factory.createFieldValue();
      fieldResponse.setName("response");
      fieldResponse.setFieldvalue(listAnswers);
      final FieldValue fieldCorrect = this.factory.createFieldValue();
      fieldCorrect.setName("correct");
      fieldCorrect.setFieldvalue(numCorrect);
      final FieldValue fieldPositiveFeedback = this.factory.createFieldValue();
      fieldPositiveFeedback.setName("positiveFeedback");
      fieldPositiveFeedback.setFieldvalue(positive);
      final FieldValue fieldNegativeFeedback = this.factory.createFieldValue();
      fieldNegativeFeedback.setName("negativeFeedback");
      fieldNegativeFeedback.setFieldvalue(negative);
      final RecordValue record = this.factory.createRecordValue();
      CollectionExtensions.<FieldValue>addAll(record.getRecordvalues(), fieldQuestion, fieldResponse, fieldCorrect, fieldPositiveFeedback, fieldNegativeFeedback);
      final Widget widget = this.factory.createWidget();
      String _replace = UUID.randomUUID().toString().replace("-", "");
      String _substring = _replace.substring(0, 12);
      String _plus = ("Test-Simple-" + _substring);
      widget.setName(_plus);
      // The name suffix is 12 hex digits taken from a random UUID with its hyphens removed, so the
      // name changes on every call.
      widget.setHelp("");
      widget.getWidgetelements().add(record);
      Type _get_1 = TypeSet.get("SimpleQuestion");
      // The cast requires TypeSet's "SimpleQuestion" entry to be a WidgetType.
      widget.setWidgettype(((WidgetType) _get_1));
      _xblockexpression = widget;
    }
    return _xblockexpression;
  }
}
