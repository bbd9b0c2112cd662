package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.common.collect.Iterables;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.xtext.xbase.lib.CollectionExtensions;
import org.eclipse.xtext.xbase.lib.Functions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;

import upctforma.FieldValue;
import upctforma.ListValue;
import upctforma.RecordValue;
import upctforma.Text;

/**
 * Builds one sentence record. Here "data" is an object, not an array, and it holds the "words" and
 * "answers" arrays.
 */
@SuppressWarnings("all")
public class RuleSentenceOrderItem extends Rule {
  public final static String NAME = "SentenceOrderItem";
  
  public Object translate(final JsonElement model) {
    RecordValue result = null;
    JsonObject _asJsonObject = model.getAsJsonObject();
    final JsonObject obj = _asJsonObject;
    JsonObject _asJsonObject_1 = obj.getAsJsonObject("data");
    final JsonObject data = _asJsonObject_1;
    // Each word is translated on its own by BasicText, so every entry must be in a form that
    // BasicText accepts.
    JsonArray _asJsonArray = data.getAsJsonArray("words");
    final Functions.Function1<JsonElement, Text> _function = (JsonElement word) -> {
      Object _xblockexpression = null;
      {
        Rule _rule = RuleSet.rule("BasicText");
        Object _translate = _rule.translate(word);
        _xblockexpression = ((Text) _translate);
      }
      return ((Text) _xblockexpression);
    };
    Iterable<Text> words = IterableExtensions.<JsonElement, Text>map(_asJsonArray, _function);
    // The JSON "answers" are stored under the field name "solutions".
    JsonArray _asJsonArray_1 = data.getAsJsonArray("answers");
    final Functions.Function1<JsonElement, Text> _function_1 = (JsonElement answer) -> {
      Object _xblockexpression = null;
      {
        Rule _rule = RuleSet.rule("BasicText");
        Object _translate = _rule.translate(answer);
        _xblockexpression = ((Text) _translate);
      }
      return ((Text) _xblockexpression);
    };
    Iterable<Text> answers = IterableExtensions.<JsonElement, Text>map(_asJsonArray_1, _function_1);
    ListValue _createListValue = factory.createListValue();
    final ListValue listAnswers = _createListValue;
    // Both map calls are lazy, so answers are translated here, before words, whatever the order of
    // the declarations above.
    Iterables.addAll(listAnswers.getListvalues(), answers);
    ListValue _createListValue_1 = factory.createListValue();
    final ListValue listWords = _createListValue_1;
    Iterables.addAll(listWords.getListvalues(), words);
    FieldValue _createFieldValue = factory.createFieldValue();
    final FieldValue fieldSolutions = _createFieldValue;
    fieldSolutions.setName("solutions");
    fieldSolutions.setFieldvalue(listAnswers);
    FieldValue _createFieldValue_1 = factory.createFieldValue();
    final FieldValue fieldWords = _createFieldValue_1;
    fieldWords.setName("words");
    fieldWords.setFieldvalue(listWords);
    RecordValue _createRecordValue = factory.createRecordValue();
    final RecordValue record = _createRecordValue;
    // Record field order is solutions, then words.
    CollectionExtensions.<FieldValue>addAll(record.getRecordvalues(), fieldSolutions, fieldWords);
    result = record;
    return result;
  }
}
