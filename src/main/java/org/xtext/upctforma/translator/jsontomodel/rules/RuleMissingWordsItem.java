/*
 * Translates one missing-words item into a RecordValue with a "sentence" field and a
 * "combinations" field. The BasicText rule turns the sentence into a Text. Every element of the
 * "combinations" array also goes through BasicText, and the results are wrapped in a ListValue, so
 * the record nests a list inside one of its fields.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.common.collect.Iterables;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.xtext.xbase.lib.CollectionExtensions;
import org.eclipse.xtext.xbase.lib.Functions.Function1;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.eclipse.xtext.xbase.lib.ObjectExtensions;
import org.eclipse.xtext.xbase.lib.Procedures.Procedure1;

import upctforma.ContentElement;
import upctforma.FieldValue;
import upctforma.ListValue;
import upctforma.RecordValue;
import upctforma.Text;

@SuppressWarnings("all")
public class RuleMissingWordsItem extends Rule {
  public static final String NAME = "MissingWordsItem";
  
  public Object translate(final JsonElement model) {
    RecordValue result = null;
    JsonObject obj = model.getAsJsonObject();
    final JsonObject data = obj.getAsJsonObject("data");
    // "sentence" is read from the nested "data" object, not from the item itself. Each item must
    // therefore have the shape {"data": {"sentence": …, "combinations": [...]}}.
    final Text sentence = ((Text) RuleSet.rule("BasicText").translate(data.get("sentence")));
    JsonArray _asJsonArray = data.getAsJsonArray("combinations");
    // Each combination Text is cast to ContentElement so it can go into the ListValue. For
    // example, a combinations array of three strings yields a list of three Texts in the same
    // order.
    final Function1<JsonElement, ContentElement> _function = (JsonElement combination) -> {
      Object _translate_1 = RuleSet.rule("BasicText").translate(combination);
      return ((ContentElement) _translate_1);
    };
    // An empty "combinations" array gives an empty ListValue, not a missing field.
    final Iterable<ContentElement> combinations = IterableExtensions.<JsonElement, ContentElement>map(_asJsonArray, _function);
    ListValue _createListValue = this.factory.createListValue();
    final Procedure1<ListValue> _function_1 = (ListValue it) -> {
      Iterables.<ContentElement>addAll(it.getListvalues(), combinations);
    };
    final ListValue listCombinations = ObjectExtensions.<ListValue>operator_doubleArrow(_createListValue, _function_1);
    FieldValue _createFieldValue = this.factory.createFieldValue();
    final Procedure1<FieldValue> _function_2 = (FieldValue it) -> {
      it.setName("sentence");
      it.setFieldvalue(sentence);
    };
    final FieldValue fieldSentence = ObjectExtensions.<FieldValue>operator_doubleArrow(_createFieldValue, _function_2);
    FieldValue _createFieldValue_1 = this.factory.createFieldValue();
    final Procedure1<FieldValue> _function_3 = (FieldValue it) -> {
      it.setName("combinations");
      it.setFieldvalue(listCombinations);
    };
    final FieldValue fieldCombinations = ObjectExtensions.<FieldValue>operator_doubleArrow(_createFieldValue_1, _function_3);
    RecordValue _createRecordValue = this.factory.createRecordValue();
    final Procedure1<RecordValue> _function_4 = (RecordValue it) -> {
      // Fields are added as sentence, then combinations.
      CollectionExtensions.<FieldValue>addAll(it.getRecordvalues(), fieldSentence, fieldCombinations);
    };
    final RecordValue record = ObjectExtensions.<RecordValue>operator_doubleArrow(_createRecordValue, _function_4);
    result = record;
    return result;
  }
}
