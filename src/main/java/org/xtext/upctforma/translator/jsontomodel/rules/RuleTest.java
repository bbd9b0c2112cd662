/*
 * Builds a test container widget whose only element is a list of translated questions. Each entry
 * of the data array is dispatched to the rule RuleSet returns for that entry's "widget" value, so
 * questions of different kinds can be mixed in input order. Name and help come from params, and
 * the type is the TypeSet entry "ContainerTest".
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
public class RuleTest extends Rule {
  public final static String NAME = "Test";
  
  @Override
  public Object translate(final JsonElement model) {
    Widget _xblockexpression = null;
    {
      final JsonObject obj = model.getAsJsonObject();
      final JsonArray data = obj.getAsJsonArray("data");
      final JsonObject params = obj.getAsJsonObject("params");
      final Function1<JsonElement, ContentElement> _function = (JsonElement question) -> {
        JsonObject _asJsonObject = question.getAsJsonObject();
        JsonElement _get = _asJsonObject.get("widget");
        // An entry without a "widget" member fails here with a NullPointerException, because
        // JsonObject.get returns null for an absent member.
        String _asString = _get.getAsString();
        Rule _rule = RuleSet.rule(_asString);
        // The chosen rule must return a ContentElement, otherwise the cast throws a
        // ClassCastException.
        return ((ContentElement) _rule.translate(question));
      };
      final Iterable<ContentElement> questions = IterableExtensions.<JsonElement, ContentElement>map(data, _function);
      final ListValue list = this.factory.createListValue();
      // The question translations actually run here, as addAll walks the lazy map.
      Iterables.<ContentElement>addAll(list.getListvalues(), questions);
      final Widget widget = this.factory.createWidget();
      JsonElement _get = params.get("name");
      String _asString = _get.getAsString();
      widget.setName(_asString);
      JsonElement _get_1 = params.get("help");
      String _asString_1 = _get_1.getAsString();
      widget.setHelp(_asString_1);
      widget.getWidgetelements().add(list);
      Type _get_2 = TypeSet.get("ContainerTest");
      widget.setWidgettype(((WidgetType) _get_2));
      _xblockexpression = widget;
    }
    return _xblockexpression;
  }
}
