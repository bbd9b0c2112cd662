/*
 * Translates a callout JSON node into a Widget named "callout" whose single record holds style,
 * color, animation and content fields. It reads the node's params, lowercases style and animation
 * and checks them against fixed lists, then converts each of these scalar values through the
 * HTMLText rule. Each entry of the data array is dispatched to the rule named by its own "widget"
 * key, so nested content is translated recursively through RuleSet. Checked exceptions, including
 * the validation failures, are rethrown unchecked through sneakyThrow.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.common.collect.Iterables;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collections;
import java.util.List;

import org.eclipse.xtext.xbase.lib.CollectionExtensions;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Exceptions;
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
public class RuleCallout extends Rule {
  public final static String NAME = "Callout";
  
  public Object translate(final JsonElement model) {
    try {
      Widget result = null;
      // Allowed style values. The comparison happens after lowercasing, so an input of "Note" is
      // accepted as "note".
      final List<String> validStyles = Collections.<String>unmodifiableList(CollectionLiterals.<String>newArrayList("more", "note", "attention", "danger"));
      final List<String> validAnimations = Collections.<String>unmodifiableList(CollectionLiterals.<String>newArrayList("collapsible", "simple"));
      final JsonObject obj = model.getAsJsonObject();
      final JsonObject params = obj.getAsJsonObject("params");
      String text = null;
      boolean _has = params.has("text");
      if (_has) {
        // "text" is optional. When it is absent, the widget's help becomes the empty string rather
        // than null.
        text = params.get("text").getAsString();
      } else {
        text = "";
      }
      // Style and animation are required. For a missing key, Gson's get returns null and
      // getAsString fails with a NullPointerException before validation runs.
      final String styleStr = params.get("style").getAsString().toLowerCase();
      final String animationStr = params.get("animation").getAsString().toLowerCase();
      boolean _contains = validStyles.contains(styleStr);
      boolean _not = (!_contains);
      if (_not) {
        // Exception is a checked type. The surrounding try rethrows it through sneakyThrow, so
        // translate needs no throws clause.
        throw new Exception(("[WidgetCallout] Invalid style: " + styleStr));
      }
      boolean _contains_1 = validAnimations.contains(animationStr);
      boolean _not_1 = (!_contains_1);
      if (_not_1) {
        throw new Exception(("[WidgetCallout] Invalid animation: " + animationStr));
      }
      // The validated, lowercased values are wrapped as JsonPrimitive so that HTMLText receives
      // the same input shape as any other text node.
      Rule _rule = RuleSet.rule("HTMLText");
      JsonPrimitive _jsonPrimitive = new JsonPrimitive(styleStr);
      final Text style = ((Text) _rule.translate(_jsonPrimitive));
      Rule _rule_1 = RuleSet.rule("HTMLText");
      JsonPrimitive _jsonPrimitive_1 = new JsonPrimitive(animationStr);
      final Text animation = ((Text) _rule_1.translate(_jsonPrimitive_1));
      Rule _rule_2 = RuleSet.rule("HTMLText");
      JsonElement _xifexpression = null;
      // colorTheme is optional and, unlike style, is neither lowercased nor validated. When it is
      // absent, HTMLText is given an empty string.
      boolean _has_1 = params.has("colorTheme");
      if (_has_1) {
        _xifexpression = params.get("colorTheme");
      } else {
        _xifexpression = new JsonPrimitive("");
      }
      final Text color = ((Text) _rule_2.translate(_xifexpression));
      JsonArray _asJsonArray = obj.getAsJsonArray("data");
      // Each data item must be an object with a "widget" key naming a rule. That rule receives the
      // whole item, and its result is cast to ContentElement.
      final Functions.Function1<JsonElement, ContentElement> _function = (JsonElement item) -> {
        return ((ContentElement) RuleSet.rule(item.getAsJsonObject().get("widget").getAsString()).translate(item));
      };
      // The map is lazy, so the items are actually translated when addAll iterates them. An error
      // in one item therefore surfaces at that call.
      final Iterable<ContentElement> items = IterableExtensions.<JsonElement, ContentElement>map(_asJsonArray, _function);
      final ListValue listItems = this.factory.createListValue();
      Iterables.<ContentElement>addAll(listItems.getListvalues(), items);
      final FieldValue fieldStyle = this.factory.createFieldValue();
      fieldStyle.setName("style");
      fieldStyle.setFieldvalue(style);
      final FieldValue fieldColor = this.factory.createFieldValue();
      fieldColor.setName("color");
      fieldColor.setFieldvalue(color);
      final FieldValue fieldAnimation = this.factory.createFieldValue();
      fieldAnimation.setName("animation");
      fieldAnimation.setFieldvalue(animation);
      final FieldValue fieldContent = this.factory.createFieldValue();
      fieldContent.setName("content");
      fieldContent.setFieldvalue(listItems);
      final RecordValue record = this.factory.createRecordValue();
      // The record's field order is fixed as style, color, animation, content.
      CollectionExtensions.<FieldValue>addAll(record.getRecordvalues(), fieldStyle, fieldColor, fieldAnimation, fieldContent);
      final Widget w = this.factory.createWidget();
      w.setHelp(text);
      w.setName("callout");
      w.getWidgetelements().add(record);
      // The widget type comes from TypeSet under the key "Callout" and must be a WidgetType for
      // the cast to succeed.
      Type _get = TypeSet.get("Callout");
      w.setWidgettype(((WidgetType) _get));
      result = w;
      return result;
    } catch (Throwable _e) {
      throw Exceptions.sneakyThrow(_e);
    }
  }
}
