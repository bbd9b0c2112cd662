/*
 * Builds a single Row from a JSON object whose "data" array holds the column entries. Each entry
 * is handed, with a fixed width, to the ColumnItem rule that RuleSet looks up. The resulting
 * Columns are appended, in array order, to a fresh Row made by the inherited factory.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.common.collect.Iterables;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.xtext.xbase.lib.Functions.Function1;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.eclipse.xtext.xbase.lib.ObjectExtensions;
import org.eclipse.xtext.xbase.lib.Procedures.Procedure1;

import upctforma.Column;
import upctforma.Row;

@SuppressWarnings("all")
public class RuleFourColumnsLayout extends Rule {
  public static final String NAME = "FourColumnsLayout";
  
  public Object translate(final JsonElement model) {
    Row result = null;
    JsonObject obj = model.getAsJsonObject();
    JsonArray _asJsonArray = obj.getAsJsonArray("data");
    // Each column takes a quarter of the row (width 3 of 12)
    final Function1<JsonElement, Column> _function = (JsonElement column) -> {
      Rule _rule = RuleSet.rule("ColumnItem");
      // The cast is required because only the two-argument translate overload takes a width. Four
      // entries fill 4 × 3 = 12.
      return ((RuleColumnItem) _rule).translate(column, 3);
    };
    // The mapped iterable is lazy, so ColumnItem runs for each entry only when addAll walks it
    // below.
    final Iterable<Column> columns = IterableExtensions.<JsonElement, Column>map(_asJsonArray, _function);
    Row _createRow = this.factory.createRow();
    final Procedure1<Row> _function_1 = (Row it) -> {
      Iterables.<Column>addAll(it.getColumns(), columns);
    };
    Row row = ObjectExtensions.<Row>operator_doubleArrow(_createRow, _function_1);
    result = row;
    return result;
  }
}
