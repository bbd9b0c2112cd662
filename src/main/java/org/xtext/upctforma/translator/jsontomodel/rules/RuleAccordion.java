/*
 * Translates an accordion container JSON object into a Widget. Each entry of its "data" array
 * becomes an item through the rule RuleSet returns for "AccordionItem". The items are gathered in
 * one ListValue, which becomes the widget's single element. Name, help and the widget type that
 * TypeSet returns for "VerticalAccordion" complete it.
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

public class RuleAccordion extends Rule {
  public static final String NAME = "AcordionContainer";
  
  @Override
  public Object translate(final JsonElement model) {
    Widget _xblockexpression = null;
    {
      final JsonObject obj = model.getAsJsonObject();
      // params must hold "name" and "help" members; if one is missing, get returns null and the
      // getAsString call below throws.
      final JsonObject params = obj.getAsJsonObject("params");
      JsonArray _asJsonArray = obj.getAsJsonArray("data");
      final Function1<JsonElement, ContentElement> _function = (JsonElement tab) -> {
        return ((ContentElement) RuleSet.rule("AccordionItem").translate(tab));
      };
      final Iterable<ContentElement> tabs = IterableExtensions.<JsonElement, ContentElement>map(_asJsonArray, _function);
      final Widget widget = this.factory.createWidget();
      final ListValue tabsList = this.factory.createListValue();
      // The mapped iterable is lazy, so the item rule runs here as addAll walks it, in the order
      // of the data array.
      Iterables.addAll(tabsList.getListvalues(), tabs);
      JsonElement _get = params.get("name");
      String _asString = _get.getAsString();
      widget.setName(_asString);
      JsonElement _get_1 = params.get("help");
      String _asString_1 = _get_1.getAsString();
      widget.setHelp(_asString_1);
      widget.getWidgetelements().add(tabsList);
      final Type type = TypeSet.get("VerticalAccordion");
      widget.setWidgettype(((WidgetType) type));
      _xblockexpression = widget;
    }
    return _xblockexpression;
  }
}
