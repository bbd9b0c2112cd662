/*
 * Builds a matching-columns widget. Each entry of the JSON data array is translated by the
 * TermClassificationItem rule into a heading/terms record. Those records form, in input order, the
 * single list attached to the widget. Name and help are read from params with getAsString, and the
 * type is the TypeSet entry "MatchColumns".
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.common.collect.Iterables;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.xtext.xbase.lib.Functions.Function1;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.xtext.upctforma.translator.jsontomodel.rules.types.TypeSet;

import upctforma.ContentElement;
import upctforma.ListValue;
import upctforma.Type;
import upctforma.Widget;
import upctforma.WidgetType;

@SuppressWarnings("all")
public class RuleTermClassification extends Rule {
  public final static String NAME = "TermClassification";
  
  @Override
  public Object translate(final JsonElement model) {
    Widget _xblockexpression = null;
    {
      final JsonObject obj = model.getAsJsonObject();
      final JsonArray data = obj.getAsJsonArray("data");
      final JsonObject params = obj.getAsJsonObject("params");
      final Function1<JsonElement, ContentElement> _function = (JsonElement column) -> {
        Rule _rule = RuleSet.rule("TermClassificationItem");
        // Each entry is passed whole to the item rule, which reads its data.column and data.terms
        // members.
        return ((ContentElement) _rule.translate(column));
      };
      final Iterable<ContentElement> columns = IterableExtensions.<JsonElement, ContentElement>map(data, _function);
      final ListValue list = this.factory.createListValue();
      // The item translations run here, when addAll iterates the lazy map.
      Iterables.<ContentElement>addAll(list.getListvalues(), columns);
      final Widget widget = this.factory.createWidget();
      JsonElement _get = params.get("name");
      String _asString = _get.getAsString();
      widget.setName(_asString);
      JsonElement _get_1 = params.get("help");
      String _asString_1 = _get_1.getAsString();
      widget.setHelp(_asString_1);
      widget.getWidgetelements().add(list);
      Type _get_2 = TypeSet.get("MatchColumns");
      // The cast requires TypeSet's "MatchColumns" entry to be a WidgetType.
      widget.setWidgettype(((WidgetType) _get_2));
      _xblockexpression = widget;
    }
    return _xblockexpression;
  }
}
