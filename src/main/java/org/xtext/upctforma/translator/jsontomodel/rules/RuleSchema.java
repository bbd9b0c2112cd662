/*
 * Builds a "Schema" widget whose only element is a list of images. Each element of "data" must be
 * an object, and its own "data" member, not the element itself, goes to the BasicImage rule. The
 * widget's name and help come from params. Its type is looked up in TypeSet under "Schema", while
 * RuleSet registers this rule as "SchemaContainer".
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.common.collect.Iterables;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.xtext.xbase.lib.Functions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.xtext.upctforma.translator.jsontomodel.rules.types.TypeSet;

import upctforma.Image;
import upctforma.ListValue;
import upctforma.Type;
import upctforma.Widget;
import upctforma.WidgetType;

@SuppressWarnings("all")
public class RuleSchema extends Rule {
  public final static String NAME = "SchemaContainer";
  
  public Object translate(final JsonElement model) {
    Widget result = null;
    final JsonObject obj = model.getAsJsonObject();
    final JsonArray data = obj.getAsJsonArray("data");
    final JsonObject params = obj.getAsJsonObject("params");
    final Functions.Function1<JsonElement, Image> _function = (JsonElement image) -> {
      Image _xblockexpression = null;
      {
        JsonObject _asJsonObject_2 = image.getAsJsonObject();
        JsonElement _get = _asJsonObject_2.get("data");
        _xblockexpression = ((Image) RuleSet.rule("BasicImage").translate(_get));
      }
      return _xblockexpression;
    };
    // The mapping is lazy, so BasicImage runs for each item only when addAll iterates, in data
    // order. An empty "data" array gives an empty list.
    Iterable<Image> images = IterableExtensions.<JsonElement, Image>map(data, _function);
    final ListValue list = factory.createListValue();
    Iterables.addAll(list.getListvalues(), images);
    final Widget widget = factory.createWidget();
    JsonElement _get = params.get("name");
    String _asString = _get.getAsString();
    widget.setName(_asString);
    JsonElement _get_1 = params.get("help");
    String _asString_1 = _get_1.getAsString();
    // Unlike RuleRoulette, this rule requires "help". A missing key makes get return null, and
    // getAsString then throws NullPointerException.
    widget.setHelp(_asString_1);
    widget.getWidgetelements().add(list);
    Type _get_2 = TypeSet.get("Schema");
    // The cast assumes that TypeSet holds a WidgetType under "Schema". Any other Type makes the
    // cast throw ClassCastException.
    widget.setWidgettype(((WidgetType) _get_2));
    result = widget;
    return result;
  }
}
