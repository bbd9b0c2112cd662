/*
 * Turns a group's "data" array into a list of Rows, one per element and in the same order. If an
 * element's "widget" names a column layout, the rule of that name translates it; the Row rule
 * translates every other element. Both results are cast to Row.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.xtext.xbase.lib.CollectionLiterals;

import upctforma.Row;

@SuppressWarnings("all")
public class RuleGroup extends Rule {
  public static final String NAME = "Group";
  
  public Object translate(final JsonElement model) {
    ArrayList<Row> result = null;
    JsonObject obj = model.getAsJsonObject();
    final JsonArray data = obj.getAsJsonArray("data");
    final ArrayList<Row> rows = new ArrayList<Row>();
    for (final JsonElement ele : data) {
      {
        JsonObject _asJsonObject = ele.getAsJsonObject();
        JsonElement _get = _asJsonObject.get("widget");
        // Every element must be an object with a string "widget" field, including those that go to
        // the Row rule.
        final String widget = _get.getAsString();
        boolean _isColumnLayout = this.isColumnLayout(widget);
        if (_isColumnLayout) {
          final Object translated = RuleSet.rule(widget).translate(ele);
          rows.add(((Row) translated));
        } else {
          final Object translatedRow = RuleSet.rule("Row").translate(ele);
          rows.add(((Row) translatedRow));
        }
      }
    }
    result = rows;
    return result;
  }
  
  /**
   * Matches exact names only. For example, "TwoColumnsLayout" is a column layout, while "Row" or
   * any unlisted name is not.
   */
  public boolean isColumnLayout(final String widget) {
    List<String> _newArrayList = CollectionLiterals.<String>newArrayList("ColumnLayout", "TwoColumnsLayout", 
      "ThreeColumnsLayout", RuleFourColumnsLayout.NAME);
    return _newArrayList.contains(widget);
  }
}
