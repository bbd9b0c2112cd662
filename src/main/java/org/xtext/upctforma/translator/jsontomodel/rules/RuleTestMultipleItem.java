/*
 * Translates a multiple-answer question into a widget that holds one record with five fields: the
 * question text, the list of answer texts, the list of correct positions, and the positive and
 * negative feedback texts. The question, both feedback texts and each answer's "text" member go
 * through the BasicText rule. The answers array is scanned a second time, with indices, to read
 * the "correct" flags and produce the positions. The widget gets a randomly generated name, an
 * empty help string and the TypeSet type "MultipleQuestion". It reads no params.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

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
public class RuleTestMultipleItem extends Rule {
  public final static String NAME = "MultipleQuestion";
  
  @Override
  public Object translate(final JsonElement model) {
    Widget _xblockexpression = null;
    {
      final JsonObject obj = model.getAsJsonObject();
      final JsonObject data = obj.getAsJsonObject("data");
      final JsonObject feedback = data.getAsJsonObject("feedback");
      // The question and both feedback texts are translated at once, in this order, before any
      // answer is translated.
      final Text question = ((Text) RuleSet.rule("BasicText").translate(data.get("question")));
      final Text positive = ((Text) RuleSet.rule("BasicText").translate(feedback.get("positive")));
      final Text negative = ((Text) RuleSet.rule("BasicText").translate(feedback.get("negative")));
      final Function1<JsonElement, Text> _function = (JsonElement answer) -> {
        JsonObject _asJsonObject = answer.getAsJsonObject();
        JsonElement _get = _asJsonObject.get("text");
        return ((Text) RuleSet.rule("BasicText").translate(_get));
      };
      // Answer texts are produced lazily when addAll fills listAnswers, in array order, so the
      // positions in the response list line up with the positions stored in the correct list.
      final Iterable<Text> answers = IterableExtensions.<JsonElement, Text>map(data.getAsJsonArray("answers"), _function);
      final Function1<Pair<Integer, JsonElement>, Boolean> _function_1 = (Pair<Integer, JsonElement> it) -> {
        JsonObject _asJsonObject = it.getValue().getAsJsonObject();
        JsonElement _get = _asJsonObject.get("correct");
        // Every answer needs a "correct" member, because getAsBoolean is called on it directly.
        return Boolean.valueOf(_get.getAsBoolean());
      };
      // Correct answers are stored as 1-based positions
      final Function1<Pair<Integer, JsonElement>, upctforma.Number> _function_2 = (Pair<Integer, JsonElement> it) -> {
        final upctforma.Number num = this.factory.createNumber();
        Integer _key = it.getKey();
        int _plus = ((_key).intValue() + 1);
        num.setNum(_plus);
        return num;
      };
      // indexed pairs each answer with its 0-based index, filter keeps the answers flagged
      // correct, and map turns each kept index into a Number one higher. For flags [false, true,
      // true] the correct list is 2, 3, and when no answer is flagged the list is empty.
      final Iterable<upctforma.Number> corrects = IterableExtensions.<Pair<Integer, JsonElement>, upctforma.Number>map(IterableExtensions.<Pair<Integer, JsonElement>>filter(IterableExtensions.<JsonElement>indexed(data.getAsJsonArray("answers")), _function_1), _function_2);
      final ListValue listAnswers = this.factory.createListValue();
      Iterables.addAll(listAnswers.getListvalues(), answers);
      final ListValue listCorrect = this.factory.createListValue();
      Iterables.addAll(listCorrect.getListvalues(), corrects);
      final FieldValue fieldQuestion = this.factory.createFieldValue();
      fieldQuestion.setName("question");
      fieldQuestion.setFieldvalue(question);
      final FieldValue fieldResponse = this.factory.createFieldValue();
      fieldResponse.setName("response");
      fieldResponse.setFieldvalue(listAnswers);
      final FieldValue fieldCorrect = this.factory.createFieldValue();
      fieldCorrect.setName("correct");
      fieldCorrect.setFieldvalue(listCorrect);
      final FieldValue fieldPositiveFeedback = this.factory.createFieldValue();
      fieldPositiveFeedback.setName("positiveFeedback");
      fieldPositiveFeedback.setFieldvalue(positive);
      final FieldValue fieldNegativeFeedback = this.factory.createFieldValue();
      fieldNegativeFeedback.setName("negativeFeedback");
      fieldNegativeFeedback.setFieldvalue(negative);
      final RecordValue record = this.factory.createRecordValue();
      // Field order in the record is fixed as question, response, correct, positiveFeedback,
      // negativeFeedback.
      CollectionExtensions.<FieldValue>addAll(record.getRecordvalues(), fieldQuestion, fieldResponse, fieldCorrect, fieldPositiveFeedback, fieldNegativeFeedback);
      final Widget widget = this.factory.createWidget();
      String _replace = UUID.randomUUID().toString().replace("-", "");
      // A random UUID string has 32 hex digits once its four hyphens are removed, and the first 12
      // of them are kept. This gives a name of "Test-Multiple-" followed by 12 hex digits, which
      // differs on each call, even when the same JSON is translated twice.
      String _substring = _replace.substring(0, 12);
      String _plus = ("Test-Multiple-" + _substring);
      widget.setName(_plus);
      // Help is set to an empty string rather than left unset.
      widget.setHelp("");
      widget.getWidgetelements().add(record);
      Type _get = TypeSet.get("MultipleQuestion");
      widget.setWidgettype(((WidgetType) _get));
      _xblockexpression = widget;
    }
    return _xblockexpression;
  }
}
