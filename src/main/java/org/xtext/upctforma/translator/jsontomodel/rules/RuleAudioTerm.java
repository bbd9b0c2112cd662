/*
 * Translates an audio-term container into a Widget of type "ContainerAudioTerm", looked up in
 * TypeSet. Each entry of the "data" array is passed to the "AudioTermItem" rule. The results are
 * kept, in array order, in one ListValue that is the widget's only element. Help and name are read
 * from "params".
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

public class RuleAudioTerm extends Rule {
  public static final String NAME = "AudioTermContainer";
  
  @Override
  public Object translate(final JsonElement model) {
    Widget _xblockexpression = null;
    {
      final JsonObject obj = model.getAsJsonObject();
      final JsonObject params = obj.getAsJsonObject("params");
      final JsonArray data = obj.getAsJsonArray("data");
      // Entries are not checked here; each result is cast to ContentElement, so that rule must
      // return one or the cast throws.
      final Function1<JsonElement, ContentElement> _function = (JsonElement term) -> {
        return ((ContentElement) RuleSet.rule("AudioTermItem").translate(term));
      };
      final Iterable<ContentElement> terms = IterableExtensions.<JsonElement, ContentElement>map(data, _function);
      final ListValue list = this.factory.createListValue();
      // The term rule runs during this call, because the mapped view is lazy and addAll is what
      // iterates it.
      Iterables.addAll(list.getListvalues(), terms);
      final Widget widget = this.factory.createWidget();
      JsonElement _get = params.get("help");
      String _asString = _get.getAsString();
      widget.setHelp(_asString);
      JsonElement _get_1 = params.get("name");
      String _asString_1 = _get_1.getAsString();
      widget.setName(_asString_1);
      widget.getWidgetelements().add(list);
      final Type type = TypeSet.get("ContainerAudioTerm");
      widget.setWidgettype(((WidgetType) type));
      _xblockexpression = widget;
    }
    return _xblockexpression;
  }
}
