/*
 * Builds a record for one roulette category, which RuleRoulette requests once for each element of
 * its "data". The "name" field comes from params.nameCategory through the BasicText rule. The
 * "questions" list is made by dispatching every element of this node's "data" to the rule that its
 * own "widget" string names, so a question may be any widget type registered in RuleSet.
 */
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

@SuppressWarnings("all")
public class RuleRouletteItem extends Rule {
  public final static String NAME = "RouletteItem";
  
  public Object translate(final JsonElement model) {
    RecordValue result = null;
    final JsonObject obj = model.getAsJsonObject();
    final JsonArray data = obj.getAsJsonArray("data");
    final JsonObject params = obj.getAsJsonObject("params");
    // A missing "nameCategory" passes null to BasicText, so the outcome depends on that rule.
    final Text name = ((Text) RuleSet.rule("BasicText").translate(params.get("nameCategory")));
    // Each question is handed whole to the rule named by its own "widget" string. An unregistered
    // name makes RuleSet.rule return null, and the translate call then throws NullPointerException.
    final Functions.Function1<JsonElement, ContentElement> _function = (JsonElement question) -> {
      ContentElement _xblockexpression = null;
      {
        JsonObject _asJsonObject_2 = question.getAsJsonObject();
        JsonElement _get = _asJsonObject_2.get("widget");
        String _asString = _get.getAsString();
        Rule _rule = RuleSet.rule(_asString);
        _xblockexpression = ((ContentElement) _rule.translate(question));
      }
      return _xblockexpression;
    };
    // The question mapping is lazy and runs only while addAll fills the list, so a failure in any
    // one question surfaces there. The list keeps the order of the data.
    Iterable<ContentElement> questions = IterableExtensions.<JsonElement, ContentElement>map(data, _function);
    final ListValue listQuestions = factory.createListValue();
    Iterables.<ContentElement>addAll(listQuestions.getListvalues(), questions);
    final FieldValue fieldName = factory.createFieldValue();
    fieldName.setName("name");
    fieldName.setFieldvalue(name);
    final FieldValue fieldQuestions = factory.createFieldValue();
    fieldQuestions.setName("questions");
    fieldQuestions.setFieldvalue(listQuestions);
    final RecordValue record = factory.createRecordValue();
    // The record lists name first, then questions.
    CollectionExtensions.<FieldValue>addAll(record.getRecordvalues(), fieldName, fieldQuestions);
    result = record;
    return result;
  }
}
