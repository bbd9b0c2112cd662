/*
 * Wraps one content node in a Row that has a single Column of width "12". The content is
 * translated by the rule that the node's own "widget" string names. That rule receives the whole
 * node, not just its "data". An unregistered name makes RuleSet.rule return null, and the
 * translate call then throws NullPointerException.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import upctforma.Column;
import upctforma.ContentElement;
import upctforma.Row;

@SuppressWarnings("all")
public class RuleRow extends Rule {
  public final static String NAME = "Row";
  
  public Object translate(final JsonElement model) {
    Row result = null;
    final JsonObject obj = model.getAsJsonObject();
    JsonElement _get = obj.get("widget");
    String _asString = _get.getAsString();
    Rule _rule = RuleSet.rule(_asString);
    final ContentElement content = ((ContentElement) _rule.translate(model));
    final Column column = factory.createColumn();
    column.setWidth("12");
    column.getElements().add(content);
    final Row row = factory.createRow();
    row.getColumns().add(column);
    result = row;
    return result;
  }
}
