/*
 * Builds a "SentenceOrder" widget whose only element is a list of sentence items. Every element of
 * "data" is passed whole to the SentenceOrderItem rule, which returns a record of words and
 * solutions. The widget's name and help come from params. The type is looked up in TypeSet as
 * "SentenceOrder", while RuleSet registers this rule under "SentenceOrderContainer".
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
public class RuleSentenceOrder extends Rule {
  public final static String NAME = "SentenceOrderContainer";
  
  public Object translate(final JsonElement model) {
    Widget result = null;
    final JsonObject obj = model.getAsJsonObject();
    final JsonArray data = obj.getAsJsonArray("data");
    final JsonObject params = obj.getAsJsonObject("params");
    final Functions.Function1<JsonElement, ContentElement> _function = (JsonElement item) -> {
      ContentElement _xblockexpression = null;
      {
        Rule _rule = RuleSet.rule("SentenceOrderItem");
        _xblockexpression = ((ContentElement) _rule.translate(item));
      }
      return _xblockexpression;
    };
    // The mapping is lazy: the items are translated when addAll walks the data array, in order. An
    // empty "data" array gives an empty list.
    Iterable<ContentElement> items = IterableExtensions.<JsonElement, ContentElement>map(data, _function);
    final ListValue list = factory.createListValue();
    Iterables.<ContentElement>addAll(list.getListvalues(), items);
    final Widget widget = factory.createWidget();
    JsonElement _get = params.get("name");
    String _asString = _get.getAsString();
    widget.setName(_asString);
    JsonElement _get_1 = params.get("help");
    String _asString_1 = _get_1.getAsString();
    // "help" is required here. A missing key makes get return null, and getAsString then throws
    // NullPointerException.
    widget.setHelp(_asString_1);
    widget.getWidgetelements().add(list);
    Type _get_2 = TypeSet.get("SentenceOrder");
    // The cast assumes that TypeSet holds a WidgetType under "SentenceOrder".
    widget.setWidgettype(((WidgetType) _get_2));
    result = widget;
    return result;
  }
}
