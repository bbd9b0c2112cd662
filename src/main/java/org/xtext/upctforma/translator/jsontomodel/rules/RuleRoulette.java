/*
 * Turns a roulette JSON node into a Widget of type "Roulette" that holds one record. The "params"
 * object supplies the integer "lifes", a "time" value that is passed to the BasicText rule, and
 * the widget name. Every element of "data" is handed to the RouletteItem rule, and the results
 * become the categories list. All sub-nodes are translated through RuleSet lookups, so this rule
 * needs "BasicText" and "RouletteItem" to be registered there.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.common.collect.Iterables;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.xtext.xbase.lib.CollectionExtensions;
import org.eclipse.xtext.xbase.lib.Functions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.xtext.upctforma.translator.jsontomodel.rules.types.TypeSet;

import upctforma.ContentElement;
import upctforma.FieldValue;
import upctforma.ListValue;
import upctforma.RecordValue;
import upctforma.Text;
import upctforma.Type;
import upctforma.Widget;
import upctforma.WidgetType;

@SuppressWarnings("all")
public class RuleRoulette extends Rule {
  public final static String NAME = "Roulette";
  
  public Object translate(final JsonElement model) {
    Widget result = null;
    final JsonObject obj = model.getAsJsonObject();
    final JsonObject params = obj.getAsJsonObject("params");
    final JsonArray data = obj.getAsJsonArray("data");
    JsonElement _get = params.get("lifes");
    // "lifes" must be present and numeric. A missing key makes get return null, and the call then
    // throws NullPointerException.
    final int lifes = _get.getAsInt();
    final Text time = ((Text) RuleSet.rule("BasicText").translate(params.get("time")));
    final Functions.Function1<JsonElement, ContentElement> _function = (JsonElement category) -> {
      Object _translate_1 = RuleSet.rule("RouletteItem").translate(category);
      return ((ContentElement) _translate_1);
    };
    // The map is a lazy view: RouletteItem runs for each category only when addAll below walks it,
    // and it keeps the order of "data". An empty "data" array gives an empty categories list.
    Iterable<ContentElement> categories = IterableExtensions.<JsonElement, ContentElement>map(data, _function);
    final upctforma.Number numLifes = factory.createNumber();
    numLifes.setNum(lifes);
    final ListValue listCategories = factory.createListValue();
    Iterables.<ContentElement>addAll(listCategories.getListvalues(), categories);
    final FieldValue fieldLifes = factory.createFieldValue();
    fieldLifes.setName("lifes");
    fieldLifes.setFieldvalue(numLifes);
    final FieldValue fieldTime = factory.createFieldValue();
    fieldTime.setName("time");
    fieldTime.setFieldvalue(time);
    final FieldValue fieldCategories = factory.createFieldValue();
    fieldCategories.setName("categories");
    fieldCategories.setFieldvalue(listCategories);
    final RecordValue record = factory.createRecordValue();
    // The record lists its fields in the order lifes, time, categories.
    CollectionExtensions.<FieldValue>addAll(record.getRecordvalues(), fieldLifes, fieldTime, fieldCategories);
    final Widget widget = factory.createWidget();
    JsonElement _get_1 = params.get("name");
    String _asString = _get_1.getAsString();
    widget.setName(_asString);
    // Help is always the empty string here, whereas the Schema and SentenceOrder rules read it
    // from params.
    widget.setHelp("");
    widget.getWidgetelements().add(record);
    Type _get_2 = TypeSet.get("Roulette");
    widget.setWidgettype(((WidgetType) _get_2));
    result = widget;
    return result;
  }
}
