/*
 * Translates a JSON array of widget nodes into a Column. Each element is dispatched to the rule
 * named by its "widget" key, and the column width is recorded as a string. The one-argument form
 * uses width 12; RuleColumnLayout calls the two-argument form with a computed share.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.common.collect.Iterables;
import com.google.gson.JsonElement;

import org.eclipse.xtext.xbase.lib.Functions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;

import upctforma.Column;
import upctforma.ContentElement;

@SuppressWarnings("all")
public class RuleColumnItem extends Rule {
  public final static String NAME = "ColumnItem";
  
  public Object translate(final JsonElement model) {
    // 12 is the full grid width, used when a column is translated without a layout supplying a
    // share.
    return this.translate(model,12);
  }
  
  public Column translate(final JsonElement model, final int size) {
    Column result = null;
    final Functions.Function1<JsonElement, ContentElement> _function = (JsonElement elem) -> {
      return ((ContentElement) RuleSet.rule(elem.getAsJsonObject().get("widget").getAsString()).translate(elem));
    };
    final Iterable<ContentElement> elements = IterableExtensions.<JsonElement, ContentElement>map(model.getAsJsonArray(), _function);
    final Column column = this.factory.createColumn();
    // The width is stored as text, so a size of 4 becomes "4".
    column.setWidth(Integer.valueOf(size).toString());
    Iterables.<ContentElement>addAll(column.getElements(), elements);
    result = column;
    return result;
  }
}
