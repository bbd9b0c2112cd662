/*
 * Translates a layout node into a Row holding one Column per entry of its data array. Each column
 * is built by the ColumnItem rule with an equal share of a 12-unit width, computed from
 * params.columns.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.common.collect.Iterables;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.xtext.xbase.lib.Functions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;

import upctforma.Column;
import upctforma.Row;

@SuppressWarnings("all")
public class RuleColumnLayout extends Rule {
  public final static String NAME = "ColumnLayout";
  
  public Object translate(final JsonElement model) {
    Row result = null;
    final JsonObject obj = model.getAsJsonObject();
    final JsonArray data = obj.getAsJsonArray("data");
    final JsonObject params = obj.getAsJsonObject("params");
    final int columnCount = params.get("columns").getAsInt();
    // Integer division: 3 columns give 4 each, and 5 columns give 2 each with the remainder
    // dropped. A value of 0 throws ArithmeticException. The number of Columns built follows the
    // length of data, not this count.
    final int size = (12 / columnCount);
    final Functions.Function1<JsonElement, Column> _function = (JsonElement column) -> {
      Rule _rule = RuleSet.rule("ColumnItem");
      // The rule is cast to RuleColumnItem to reach the two-argument translate that accepts the
      // width.
      return ((RuleColumnItem) _rule).translate(column, size);
    };
    final Iterable<Column> columns = IterableExtensions.<JsonElement, Column>map(data, _function);
    final Row row = this.factory.createRow();
    Iterables.<Column>addAll(row.getColumns(), columns);
    result = row;
    return result;
  }
}
