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

/**
 * Builds the Schema widget, whose only element is a list of images.
 */
@SuppressWarnings("all")
public class RuleSchema extends Rule {
  public final static String NAME = "SchemaContainer";
  
  public Object translate(final JsonElement model) {
    Widget result = null;
    JsonObject _asJsonObject = model.getAsJsonObject();
    final JsonObject obj = _asJsonObject;
    JsonArray _asJsonArray = obj.getAsJsonArray("data");
    final JsonArray data = _asJsonArray;
    JsonObject _asJsonObject_1 = obj.getAsJsonObject("params");
    final JsonObject params = _asJsonObject_1;
    final Functions.Function1<JsonElement, Image> _function = (JsonElement image) -> {
      Object _xblockexpression = null;
      {
        JsonObject _asJsonObject_2 = image.getAsJsonObject();
        // Only each entry's nested "data" reaches BasicImage, not the entry itself, so the image
        // fields must sit one level down.
        JsonElement _get = _asJsonObject_2.get("data");
        Object _translate = RuleSet.rule("BasicImage").translate(_get);
        _xblockexpression = ((Image) _translate);
      }
      return ((Image) _xblockexpression);
    };
    Iterable<Image> images = IterableExtensions.<JsonElement, Image>map(data, _function);
    ListValue _createListValue = factory.createListValue();
    final ListValue list = _createListValue;
    // map is lazy, so images are translated here, in "data" order. An empty "data" gives an empty
    // list.
    Iterables.addAll(list.getListvalues(), images);
    Widget _createWidget = factory.createWidget();
    final Widget widget = _createWidget;
    JsonElement _get = params.get("name");
    String _asString = _get.getAsString();
    widget.setName(_asString);
    // "help" is required here. A missing member fails on getAsString.
    JsonElement _get_1 = params.get("help");
    String _asString_1 = _get_1.getAsString();
    widget.setHelp(_asString_1);
    widget.getWidgetelements().add(list);
    // The type key is "Schema", not the rule name "SchemaContainer".
    Type _get_2 = TypeSet.get("Schema");
    widget.setWidgettype(((WidgetType) _get_2));
    result = widget;
    return result;
  }
}
