/*
 * Translates a couples container into a Widget of type "Couples" holding one list. Each data entry
 * becomes a two-field record through the CouplesContainerCoupleItem rule. The widget's name and
 * help are read from params.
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
public class RuleCouples extends Rule {
  public final static String NAME = "CouplesContainer";
  
  public Object translate(final JsonElement model) {
    Widget result = null;
    final JsonObject obj = model.getAsJsonObject();
    final JsonObject params = obj.getAsJsonObject("params");
    final JsonArray data = obj.getAsJsonArray("data");
    final Functions.Function1<JsonElement, ContentElement> _function = (JsonElement couple) -> {
      // Every entry goes to the fixed item rule, without looking at any "widget" key it carries.
      return ((ContentElement) RuleSet.rule("CouplesContainerCoupleItem").translate(couple));
    };
    // The map is lazy, so each couple is translated while addAll iterates it.
    final Iterable<ContentElement> list = IterableExtensions.<JsonElement, ContentElement>map(data, _function);
    ListValue listValue = this.factory.createListValue();
    Iterables.<ContentElement>addAll(listValue.getListvalues(), list);
    final Widget w = this.factory.createWidget();
    w.setName(params.get("name").getAsString());
    w.setHelp(params.get("help").getAsString());
    w.getWidgetelements().add(listValue);
    // The type is looked up under "Couples", a different string from this rule's NAME.
    Type _get = TypeSet.get("Couples");
    w.setWidgettype(((WidgetType) _get));
    result = w;
    return result;
  }
}
