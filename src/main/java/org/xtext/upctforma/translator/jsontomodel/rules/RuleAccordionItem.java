/*
 * Translates one accordion tab into a RecordValue with two fields, "name" and "content". The tab's
 * "params.title" becomes a Text through the BasicText rule. Every element of its "data" array is
 * dispatched to another rule, and the results are collected in order into the ListValue stored
 * under "content".
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.common.collect.Iterables;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.xtext.xbase.lib.CollectionExtensions;
import org.eclipse.xtext.xbase.lib.Functions.Function1;
import org.eclipse.xtext.xbase.lib.IterableExtensions;

import upctforma.ContentElement;
import upctforma.FieldValue;
import upctforma.ListValue;
import upctforma.RecordValue;
import upctforma.Text;

public class RuleAccordionItem extends Rule {
  public static final String NAME = "AccordionItem";
  
  @Override
  public Object translate(final JsonElement model) {
    Object _xblockexpression = null;
    {
      final JsonObject obj = model.getAsJsonObject();
      final JsonObject params = obj.getAsJsonObject("params");
      final JsonArray data = obj.getAsJsonArray("data");
      final RecordValue record = this.factory.createRecordValue();
      final ListValue content = this.factory.createListValue();
      // each element is translated by the rule named in its "widget" property
      final Function1<JsonElement, ContentElement> _function = (JsonElement elem) -> {
        JsonObject _asJsonObject = elem.getAsJsonObject();
        JsonElement _get = _asJsonObject.get("widget");
        String _asString = _get.getAsString();
        Rule _rule = RuleSet.rule(_asString);
        Object _translate = _rule.translate(elem);
        // The cast assumes the chosen rule returns a ContentElement; a rule that returns another
        // type fails here with ClassCastException.
        return ((ContentElement) _translate);
      };
      Iterable<ContentElement> _map = IterableExtensions.<JsonElement, ContentElement>map(data, _function);
      // Iterating the lazy mapped view here is what runs the nested rules, so an unknown widget
      // name or a malformed element surfaces at this line.
      Iterables.addAll(content.getListvalues(), _map);
      final FieldValue fieldName = this.factory.createFieldValue();
      fieldName.setName("name");
      Rule _rule = RuleSet.rule("BasicText");
      JsonElement _get = params.get("title");
      final Object translatedTitle = _rule.translate(_get);
      fieldName.setFieldvalue(((Text) translatedTitle));
      final FieldValue fieldContent = this.factory.createFieldValue();
      fieldContent.setName("content");
      fieldContent.setFieldvalue(content);
      // The record keeps name first, then content.
      CollectionExtensions.<FieldValue>addAll(record.getRecordvalues(), fieldName, fieldContent);
      _xblockexpression = record;
    }
    return _xblockexpression;
  }
}
