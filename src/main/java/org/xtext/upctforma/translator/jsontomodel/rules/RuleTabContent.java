/*
 * Translates one tab's JSON into a record with two fields. The "name" field holds a Text whose
 * HTML is the tab's params.name string. The "content" field holds a list of the translated items
 * from the tab's data array. Each item is dispatched to whichever rule RuleSet returns for that
 * item's own "widget" value, so a tab can hold any kind of element the rule set knows. The record
 * is returned as it is, without being wrapped in a widget.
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

@SuppressWarnings("all")
public class RuleTabContent extends Rule {
  public final static String NAME = "TabContent";
  
  @Override
  public Object translate(final JsonElement model) {
    RecordValue _xblockexpression = null;
    {
      final JsonObject obj = model.getAsJsonObject();
      final JsonObject params = obj.getAsJsonObject("params");
      final String name = params.get("name").getAsString();
      final JsonArray data = obj.getAsJsonArray("data");
      // Each element is translated by the rule named in its "widget" property
      final Function1<JsonElement, ContentElement> _function = (JsonElement elem) -> {
        JsonObject _asJsonObject = elem.getAsJsonObject();
        JsonElement _get = _asJsonObject.get("widget");
        String _asString = _get.getAsString();
        Rule _rule = RuleSet.rule(_asString);
        // The cast requires the chosen rule to return a ContentElement, and a rule that returns
        // anything else fails here with a ClassCastException.
        return ((ContentElement) _rule.translate(elem));
      };
      // The map is lazy, so no item is translated until addAll below walks the iterable, and an
      // empty data array gives an empty content list.
      final Iterable<ContentElement> elements = IterableExtensions.<JsonElement, ContentElement>map(data, _function);
      final Text text = this.factory.createText();
      // The name string is stored directly as HTML, without passing through any text rule.
      text.setHtml(name);
      final ListValue list = this.factory.createListValue();
      Iterables.<ContentElement>addAll(list.getListvalues(), elements);
      final FieldValue fieldName = this.factory.createFieldValue();
      fieldName.setName("name");
      fieldName.setFieldvalue(text);
      final FieldValue fieldContent = this.factory.createFieldValue();
      fieldContent.setName("content");
      fieldContent.setFieldvalue(list);
      final RecordValue record = this.factory.createRecordValue();
      CollectionExtensions.<FieldValue>addAll(record.getRecordvalues(), fieldName, fieldContent);
      _xblockexpression = record;
    }
    return _xblockexpression;
  }
}
