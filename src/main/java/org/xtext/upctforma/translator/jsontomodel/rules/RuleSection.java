/*
 * Turns a section node into a Section of rows, keeping the order of the "data" elements. Each
 * element is classified by its "widget" string. A column layout is translated by its own rule into
 * one Row. "Group" is translated into a list of rows that are spliced in. Anything else is wrapped
 * by the Row rule. The section name comes from "bookmark", the title from "name", and the hide
 * flag from an optional "hidden".
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.xtext.xbase.lib.CollectionLiterals;

import upctforma.Row;
import upctforma.Section;

@SuppressWarnings("all")
public class RuleSection extends Rule {
  public final static String NAME = "Section";
  
  public Object translate(final JsonElement model) {
    Section result = null;
    final JsonObject obj = model.getAsJsonObject();
    final JsonArray data = obj.getAsJsonArray("data");
    final ArrayList<Row> rows = new ArrayList<Row>();
    // Example: take data holding a TwoColumnsLayout, then a Group whose rule returns two rows,
    // then an Image. The result is four rows: the layout row, both group rows, and an Image
    // wrapped in a row by RuleRow.
    for (final JsonElement ele : data) {
      {
        JsonObject _asJsonObject_1 = ele.getAsJsonObject();
        JsonElement _get = _asJsonObject_1.get("widget");
        final String widget = _get.getAsString();
        boolean _isColumnLayout = RuleSection.this.isColumnLayout(widget);
        if (_isColumnLayout) {
          Rule _rule = RuleSet.rule(widget);
          Object _translate = _rule.translate(ele);
          // The cast requires each column-layout rule to return a Row; any other type throws
          // ClassCastException.
          rows.add(((Row) _translate));
        } else {
          boolean _isGroupLayout = RuleSection.this.isGroupLayout(widget);
          if (_isGroupLayout) {
            Rule _rule_1 = RuleSet.rule(widget);
            Object _translate_1 = _rule_1.translate(ele);
            // The Group rule must return a List of Row. Its rows are appended one by one, so an
            // empty list adds nothing.
            final List<Row> subrows = ((List<Row>) _translate_1);
            for (final Row subrow : subrows) {
              rows.add(subrow);
            }
          } else {
            // The whole element goes to RuleRow, which looks up a rule by the same "widget"
            // string. That name must therefore still be registered in RuleSet.
            Rule _rule_2 = RuleSet.rule("Row");
            Object _translate_2 = _rule_2.translate(ele);
            rows.add(((Row) _translate_2));
          }
        }
      }
    }
    final Section section = factory.createSection();
    JsonElement _get = obj.get("bookmark");
    String _asString = _get.getAsString();
    section.setName(_asString);
    JsonElement _get_1 = obj.get("name");
    String _asString_1 = _get_1.getAsString();
    section.setTitle(_asString_1);
    boolean hide = false;
    // "hidden" is optional, and when it is absent the section is not hidden. If it is present, it
    // must hold a boolean value.
    final boolean hasHidden = obj.has("hidden");
    if (hasHidden) {
      JsonElement _get_2 = obj.get("hidden");
      boolean _asBoolean = _get_2.getAsBoolean();
      hide = _asBoolean;
    } else {
      hide = false;
    }
    section.setHide(hide);
    // Rows are added only after both the name and the title have been read. A missing "bookmark"
    // or "name" therefore throws after all the children have been translated.
    section.getRows().addAll(rows);
    result = section;
    return result;
  }
  
  public boolean isGroupLayout(final String widget) {
    return "Group".equals(widget);
  }
  
  public boolean isColumnLayout(final String widget) {
    // The list is rebuilt on every call. Only these exact, case-sensitive names count as column
    // layouts.
    final List<String> columnLayouts = Collections.<String>unmodifiableList(CollectionLiterals.<String>newArrayList("ColumnLayout", "TwoColumnsLayout", "ThreeColumnsLayout", "FourColumnsLayout"));
    return columnLayouts.contains(widget);
  }
}
