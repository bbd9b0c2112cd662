/*
 * Translates an image-and-sound container into a Widget of the "ImageSound" type. The
 * ImageAndSoundContainerItem rule translates each element of the "data" array, and each result is
 * cast to ContentElement. The results fill one ListValue, which becomes the widget's only element.
 * Name and help come from "params".
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.common.collect.Iterables;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.xtext.xbase.lib.Functions.Function1;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.eclipse.xtext.xbase.lib.ObjectExtensions;
import org.eclipse.xtext.xbase.lib.Procedures.Procedure1;
import org.xtext.upctforma.translator.jsontomodel.rules.types.TypeSet;

import upctforma.ContentElement;
import upctforma.ListValue;
import upctforma.Type;
import upctforma.Widget;
import upctforma.WidgetType;

@SuppressWarnings("all")
public class RuleImageAndSound extends Rule {
  public static final String NAME = "ImageAndSoundContainer";
  
  public Object translate(final JsonElement model) {
    Widget result = null;
    JsonObject obj = model.getAsJsonObject();
    final JsonObject params = obj.getAsJsonObject("params");
    final JsonArray data = obj.getAsJsonArray("data");
    final Function1<JsonElement, ContentElement> _function = (JsonElement item) -> {
      Object _translate = RuleSet.rule(RuleImageAndSoundItem.NAME).translate(item);
      return ((ContentElement) _translate);
    };
    // The map is lazy: the item rule runs for each element only when addAll iterates this view
    // below. Any failure in an item therefore surfaces there rather than on this line.
    final Iterable<ContentElement> items = IterableExtensions.<JsonElement, ContentElement>map(data, _function);
    ListValue _createListValue = this.factory.createListValue();
    final Procedure1<ListValue> _function_1 = (ListValue it) -> {
      Iterables.<ContentElement>addAll(it.getListvalues(), items);
    };
    final ListValue list = ObjectExtensions.<ListValue>operator_doubleArrow(_createListValue, _function_1);
    Widget _createWidget = this.factory.createWidget();
    final Procedure1<Widget> _function_2 = (Widget it) -> {
      it.setName(params.get("name").getAsString());
      it.setHelp(params.get("help").getAsString());
      // An empty "data" array still yields a widget, holding an empty list.
      it.getWidgetelements().add(list);
      Type _get = TypeSet.get("ImageSound");
      it.setWidgettype(((WidgetType) _get));
    };
    Widget widget = ObjectExtensions.<Widget>operator_doubleArrow(_createWidget, _function_2);
    result = widget;
    return result;
  }
}
