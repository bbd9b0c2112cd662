/*
 * Translates a drag-and-drop container into a Widget of type "TextualDragAndDrop" holding one
 * list. Each data entry is translated by the DragdropItem rule into a term/definition record. The
 * widget's name and help come from params.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.common.collect.Iterables;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.xtext.xbase.lib.Functions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.xtext.upctforma.translator.jsontomodel.rules.types.TypeSet;

import upctforma.ContentElement;
import upctforma.ListValue;
import upctforma.Type;
import upctforma.Widget;
import upctforma.WidgetType;

@SuppressWarnings("all")
public class RuleDragDrop extends Rule {
  public final static String NAME = "DragdropContainer";
  
  public Object translate(final JsonElement model) {
    Widget result = null;
    final JsonObject obj = model.getAsJsonObject();
    final JsonObject params = obj.getAsJsonObject("params");
    final JsonArray data = obj.getAsJsonArray("data");
    final Functions.Function1<JsonElement, ContentElement> _function = (JsonElement term) -> {
      // Every entry goes to DragdropItem regardless of any "widget" key it carries.
      return ((ContentElement) RuleSet.rule("DragdropItem").translate(term));
    };
    // The map is lazy, so items are translated during addAll below.
    final Iterable<ContentElement> list = IterableExtensions.<JsonElement, ContentElement>map(data, _function);
    ListValue listValue = this.factory.createListValue();
    Iterables.<ContentElement>addAll(listValue.getListvalues(), list);
    final Widget w = this.factory.createWidget();
    // name and help are required; a missing key makes getAsString fail on the null returned by
    // get.
    w.setName(params.get("name").getAsString());
    w.setHelp(params.get("help").getAsString());
    w.getWidgetelements().add(listValue);
    // The type key "TextualDragAndDrop" differs from this rule's NAME "DragdropContainer".
    Type _get = TypeSet.get("TextualDragAndDrop");
    w.setWidgettype(((WidgetType) _get));
    result = w;
    return result;
  }
}
