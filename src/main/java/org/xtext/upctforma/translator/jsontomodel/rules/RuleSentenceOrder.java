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

/**
 * Builds the SentenceOrder widget: a list with one record per "data" entry, each translated by
 * SentenceOrderItem.
 */
@SuppressWarnings("all")
public class RuleSentenceOrder extends Rule {
  public final static String NAME = "SentenceOrderContainer";
  
  public Object translate(final JsonElement model) {
    Widget result = null;
    JsonObject _asJsonObject = model.getAsJsonObject();
    final JsonObject obj = _asJsonObject;
    JsonArray _asJsonArray = obj.getAsJsonArray("data");
    final JsonArray data = _asJsonArray;
    JsonObject _asJsonObject_1 = obj.getAsJsonObject("params");
    final JsonObject params = _asJsonObject_1;
    final Functions.Function1<JsonElement, ContentElement> _function = (JsonElement item) -> {
      Object _xblockexpression = null;
      {
        Rule _rule = RuleSet.rule("SentenceOrderItem");
        Object _translate = _rule.translate(item);
        _xblockexpression = ((ContentElement) _translate);
      }
      return ((ContentElement) _xblockexpression);
    };
    // Nothing is translated until the addAll below. Items keep "data" order, and an empty array
    // gives an empty list.
    Iterable<ContentElement> items = IterableExtensions.<JsonElement, ContentElement>map(data, _function);
    ListValue _createListValue = factory.createListValue();
    final ListValue list = _createListValue;
    Iterables.<ContentElement>addAll(list.getListvalues(), items);
    Widget _createWidget = factory.createWidget();
    final Widget widget = _createWidget;
    JsonElement _get = params.get("name");
    String _asString = _get.getAsString();
    widget.setName(_asString);
    // Both "name" and "help" are required. Either one missing fails on getAsString.
    JsonElement _get_1 = params.get("help");
    String _asString_1 = _get_1.getAsString();
    widget.setHelp(_asString_1);
    widget.getWidgetelements().add(list);
    // The type key "SentenceOrder" differs from the rule name "SentenceOrderContainer".
    Type _get_2 = TypeSet.get("SentenceOrder");
    widget.setWidgettype(((WidgetType) _get_2));
    result = widget;
    return result;
  }
}
