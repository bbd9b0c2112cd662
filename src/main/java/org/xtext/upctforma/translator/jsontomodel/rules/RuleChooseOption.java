/*
 * Translates a multiple-choice question node into a Widget whose record holds questionText,
 * questionImage, one responseN field per option, and finally correct. The question text goes
 * through BasicText on data.text, and the image through BasicImage on the whole data object.
 * Option texts are copied directly into Text html. The correct option is found as the first one
 * flagged true, and its index is stored 1-based to match the responseN numbering.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.eclipse.xtext.xbase.lib.CollectionExtensions;
import org.eclipse.xtext.xbase.lib.Conversions;
import org.eclipse.xtext.xbase.lib.Functions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.eclipse.xtext.xbase.lib.Pair;
import org.xtext.upctforma.translator.jsontomodel.rules.types.TypeSet;

import upctforma.FieldValue;
import upctforma.Image;
import upctforma.RecordValue;
import upctforma.Text;
import upctforma.Type;
import upctforma.Widget;
import upctforma.WidgetType;

@SuppressWarnings("all")
public class RuleChooseOption extends Rule {
  public final static String NAME = "ChooseOption";
  
  public Object translate(final JsonElement model) {
    Widget result = null;
    final JsonObject obj = model.getAsJsonObject();
    final JsonObject params = obj.getAsJsonObject("params");
    final JsonObject data = obj.getAsJsonObject("data");
    // options must be an array of objects, each carrying a "text" string and a "correct" boolean.
    final JsonArray options = data.getAsJsonArray("options");
    Rule _rule = RuleSet.rule("BasicText");
    JsonElement _get = data.get("text");
    final Text text = ((Text) _rule.translate(_get));
    Rule _rule_1 = RuleSet.rule("BasicImage");
    // BasicImage receives the whole data object, not a child element, and reads its own keys from
    // it.
    final Image image = ((Image) _rule_1.translate(data));
    final Functions.Function1<JsonElement, String> _function = (JsonElement option) -> {
      return option.getAsJsonObject().get("text").getAsString();
    };
    final Iterable<String> answers = IterableExtensions.<JsonElement, String>map(options, _function);
    // Positions run from 0 to n-1; for three options the list is [0, 1, 2].
    final List<Integer> answerPositions = IntStream.range(0, IterableExtensions.size(answers)).boxed().collect(Collectors.<Integer>toList());
    final Functions.Function1<Pair<Integer, JsonElement>, Boolean> _function_1 = (Pair<Integer, JsonElement> pair) -> {
      return pair.getValue().getAsJsonObject().get("correct").getAsBoolean();
    };
    // Only the first option whose "correct" is true counts. If none is true, findFirst yields null
    // and getKey fails with a NullPointerException. An option lacking "correct" also fails,
    // because get returns null.
    final Integer correct = (IterableExtensions.findFirst(IterableExtensions.<JsonElement>indexed(options), _function_1).getKey()).intValue();
    final FieldValue fieldQuestionText = this.factory.createFieldValue();
    fieldQuestionText.setName("questionText");
    fieldQuestionText.setFieldvalue(text);
    final FieldValue fieldQuestionImage = this.factory.createFieldValue();
    fieldQuestionImage.setName("questionImage");
    fieldQuestionImage.setFieldvalue(image);
    final upctforma.Number numberCorrect = this.factory.createNumber();
    // Stored 1-based: if the option at index 1 is correct, num is 2, matching the field name
    // "response2".
    numberCorrect.setNum(((correct).intValue() + 1));
    final FieldValue fieldCorrect = this.factory.createFieldValue();
    fieldCorrect.setName("correct");
    fieldCorrect.setFieldvalue(numberCorrect);
    final RecordValue record = this.factory.createRecordValue();
    // questionText and questionImage are added first, the responses follow in option order, and
    // correct is appended last.
    CollectionExtensions.<FieldValue>addAll(record.getRecordvalues(), fieldQuestionText, fieldQuestionImage);
    for (final Integer position : answerPositions) {
      {
        final Text textResponse = this.factory.createText();
        // answers is turned into an array on each iteration. The option text becomes html as is,
        // without passing through any text rule.
        textResponse.setHtml(((String[])Conversions.unwrapArray(answers, String.class))[(position).intValue()]);
        final FieldValue fieldResponse = this.factory.createFieldValue();
        // Field names are 1-based, so position 0 becomes "response1".
        String _string = Integer.valueOf(((position).intValue() + 1)).toString();
        String _plus = ("response" + _string);
        fieldResponse.setName(_plus);
        fieldResponse.setFieldvalue(textResponse);
        record.getRecordvalues().add(fieldResponse);
      }
    }
    record.getRecordvalues().add(fieldCorrect);
    final Widget w = this.factory.createWidget();
    // name and help are required params; a missing key makes get return null and getAsString
    // throw.
    w.setName(params.get("name").getAsString());
    w.setHelp(params.get("help").getAsString());
    w.getWidgetelements().add(record);
    Type _get_1 = TypeSet.get("ChooseOption");
    w.setWidgettype(((WidgetType) _get_1));
    result = w;
    return result;
  }
}
