package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.common.collect.Iterables;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.xtext.xbase.lib.CollectionExtensions;
import org.eclipse.xtext.xbase.lib.Functions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;

import upctforma.ContentElement;
import upctforma.FieldValue;
import upctforma.ListValue;
import upctforma.RecordValue;
import upctforma.Text;

/**
 * Turns one roulette category into a record with two fields: "name" (the category title as text)
 * and "questions".
 */
@SuppressWarnings("all")
public class RuleRouletteItem extends Rule {
  public final static String NAME = "RouletteItem";
  
  public Object translate(final JsonElement model) {
    RecordValue result = null;
    JsonObject _asJsonObject = model.getAsJsonObject();
    final JsonObject obj = _asJsonObject;
    JsonArray _asJsonArray = obj.getAsJsonArray("data");
    final JsonArray data = _asJsonArray;
    JsonObject _asJsonObject_1 = obj.getAsJsonObject("params");
    final JsonObject params = _asJsonObject_1;
    Object _translate = RuleSet.rule("BasicText").translate(params.get("nameCategory"));
    final Text name = ((Text) _translate);
    // Each term is handed whole to the rule named by its own "widget" string. An unregistered name
    // makes RuleSet.rule return null, and the translate call then throws NullPointerException.
    final Functions.Function1<JsonElement, ContentElement> _function = (JsonElement term) -> {
      Object _xblockexpression = null;
      {
        JsonObject _asJsonObject_2 = term.getAsJsonObject();
        JsonElement _get = _asJsonObject_2.get("widget");
        String _asString = _get.getAsString();
        Rule _rule = RuleSet.rule(_asString);
        Object _translate_1 = _rule.translate(term);
        _xblockexpression = ((ContentElement) _translate_1);
      }
      return ((ContentElement) _xblockexpression);
    };
    // Nothing is translated until the addAll below. Questions keep the order of "data", and an
    // empty array gives an empty list.
    Iterable<ContentElement> terms = IterableExtensions.<JsonElement, ContentElement>map(data, _function);
    ListValue _createListValue = factory.createListValue();
    final ListValue listQuestions = _createListValue;
    Iterables.<ContentElement>addAll(listQuestions.getListvalues(), terms);
    FieldValue _createFieldValue = factory.createFieldValue();
    final FieldValue fieldName = _createFieldValue;
    fieldName.setName("name");
    fieldName.setFieldvalue(name);
    FieldValue _createFieldValue_1 = factory.createFieldValue();
    final FieldValue fieldQuestions = _createFieldValue_1;
    fieldQuestions.setName("questions");
    fieldQuestions.setFieldvalue(listQuestions);
    RecordValue _createRecordValue = factory.createRecordValue();
    final RecordValue record = _createRecordValue;
    CollectionExtensions.<FieldValue>addAll(record.getRecordvalues(), fieldName, fieldQuestions);
    result = record;
    return result;
  }
}
