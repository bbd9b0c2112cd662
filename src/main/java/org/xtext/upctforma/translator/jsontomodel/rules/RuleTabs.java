/*
 * Builds a horizontal-tabs widget. Each entry of the JSON data array is translated by the
 * TabContent rule into a name/content record. The records are collected in input order into one
 * list, which becomes the widget's only element. Name and help are read from params with
 * getAsString, and the widget type is the TypeSet entry "HorizontalTabs".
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
public class RuleTabs extends Rule {
  public final static String NAME = "TabsContainer";
  
  @Override
  public Object translate(final JsonElement model) {
    Widget _xblockexpression = null;
    {
      final JsonObject obj = model.getAsJsonObject();
      final JsonArray data = obj.getAsJsonArray("data");
      final JsonObject params = obj.getAsJsonObject("params");
      final Function1<JsonElement, ContentElement> _function = (JsonElement tab) -> {
        Rule _rule = RuleSet.rule("TabContent");
        // Every entry is treated as a tab whatever widget property it carries, unlike the per-item
        // dispatch inside each tab.
        return ((ContentElement) _rule.translate(tab));
      };
      final Iterable<ContentElement> tabs = IterableExtensions.<JsonElement, ContentElement>map(data, _function);
      final ListValue list = this.factory.createListValue();
      // Iterating the lazy map here is what triggers each tab's translation, so an empty data
      // array gives a widget with an empty list.
      Iterables.<ContentElement>addAll(list.getListvalues(), tabs);
      final Widget widget = this.factory.createWidget();
      JsonElement _get = params.get("name");
      String _asString = _get.getAsString();
      widget.setName(_asString);
      JsonElement _get_1 = params.get("help");
      String _asString_1 = _get_1.getAsString();
      widget.setHelp(_asString_1);
      widget.getWidgetelements().add(list);
      Type _get_2 = TypeSet.get("HorizontalTabs");
      widget.setWidgettype(((WidgetType) _get_2));
      _xblockexpression = widget;
    }
    return _xblockexpression;
  }
}
