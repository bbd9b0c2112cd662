/*
 * Converts one sentence-order item into a record that holds two lists of texts. The item's "data"
 * object must contain the arrays "words" and "answers", and each element of both arrays is
 * translated by the BasicText rule. The JSON "answers" become the record field "solutions", while
 * "words" keeps its name. The record lists solutions first, then words.
 */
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

@SuppressWarnings("all")
public class RuleSentenceOrderItem extends Rule {
  public final static String NAME = "SentenceOrderItem";
  
  public Object translate(final JsonElement model) {
    RecordValue result = null;
    final JsonObject obj = model.getAsJsonObject();
    final JsonObject data = obj.getAsJsonObject("data");
    // Gson's getAsJsonArray returns null for a missing key, so both arrays must be present for the
    // mapping below to work.
    JsonArray _asJsonArray = data.getAsJsonArray("words");
    final Functions.Function1<JsonElement, Text> _function = (JsonElement word) -> {
      Text _xblockexpression = null;
      {
        Rule _rule = RuleSet.rule("BasicText");
        _xblockexpression = ((Text) _rule.translate(word));
      }
      return _xblockexpression;
    };
    Iterable<Text> words = IterableExtensions.<JsonElement, Text>map(_asJsonArray, _function);
    JsonArray _asJsonArray_1 = data.getAsJsonArray("answers");
    final Functions.Function1<JsonElement, Text> _function_1 = (JsonElement answer) -> {
      Text _xblockexpression = null;
      {
        Rule _rule = RuleSet.rule("BasicText");
        _xblockexpression = ((Text) _rule.translate(answer));
      }
      return _xblockexpression;
    };
    Iterable<Text> answers = IterableExtensions.<JsonElement, Text>map(_asJsonArray_1, _function_1);
    final ListValue listAnswers = factory.createListValue();
    // Both mappings are lazy, so BasicText runs on all answers here, before any word is translated
    // at the next addAll, even though words were mapped first.
    Iterables.addAll(listAnswers.getListvalues(), answers);
    final ListValue listWords = factory.createListValue();
    Iterables.addAll(listWords.getListvalues(), words);
    final FieldValue fieldSolutions = factory.createFieldValue();
    fieldSolutions.setName("solutions");
    fieldSolutions.setFieldvalue(listAnswers);
    final FieldValue fieldWords = factory.createFieldValue();
    fieldWords.setName("words");
    fieldWords.setFieldvalue(listWords);
    final RecordValue record = factory.createRecordValue();
    // Example: words ["the","cat"] with answers ["the cat"] gives a solutions list of one text and
    // a words list of two texts.
    CollectionExtensions.<FieldValue>addAll(record.getRecordvalues(), fieldSolutions, fieldWords);
    result = record;
    return result;
  }
}
