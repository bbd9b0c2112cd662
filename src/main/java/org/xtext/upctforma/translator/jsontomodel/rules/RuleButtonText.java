/*
 * Translates a button-text container into a Widget of type "ButtonText", looked up in TypeSet.
 * Every entry of the "data" array goes through the "ButtonTextItem" rule. The results fill, in
 * order, one ListValue that becomes the widget's sole element. Name and help come from "params".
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

public class RuleButtonText extends Rule {
  public static final String NAME = "ButtonTextContainer";
  
  @Override
  public Object translate(final JsonElement model) {
    Widget _xblockexpression = null;
    {
      final JsonObject obj = model.getAsJsonObject();
      final JsonObject params = obj.getAsJsonObject("params");
      // An empty data array yields a widget with an empty list; a missing one gives null, and the
      // map step fails.
      final JsonArray data = obj.getAsJsonArray("data");
      final Function1<JsonElement, ContentElement> _function = (JsonElement item) -> {
        return ((ContentElement) RuleSet.rule("ButtonTextItem").translate(item));
      };
      final Iterable<ContentElement> items = IterableExtensions.<JsonElement, ContentElement>map(data, _function);
      final ListValue list = this.factory.createListValue();
      // Items are translated during this addAll, since the mapped view is lazy.
      Iterables.addAll(list.getListvalues(), items);
      final Widget widget = this.factory.createWidget();
      JsonElement _get = params.get("name");
      String _asString = _get.getAsString();
      widget.setName(_asString);
      JsonElement _get_1 = params.get("help");
      String _asString_1 = _get_1.getAsString();
      widget.setHelp(_asString_1);
      widget.getWidgetelements().add(list);
      final Type type = TypeSet.get("ButtonText");
      widget.setWidgettype(((WidgetType) type));
      _xblockexpression = widget;
    }
    return _xblockexpression;
  }
}
