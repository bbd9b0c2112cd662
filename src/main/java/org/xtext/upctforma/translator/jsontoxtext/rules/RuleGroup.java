/*
 * Translates a JSON group node into the text of its rows. Each entry of the node's "data" array is
 * sent, by its "widget" name, either to the rule registered in RuleSet under that column-layout
 * name or to the "Row" rule, and the results are joined with commas.
 */
package org.xtext.upctforma.translator.jsontoxtext.rules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

import org.eclipse.xtend2.lib.StringConcatenation;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Functions.Function1;
import org.eclipse.xtext.xbase.lib.IterableExtensions;

@SuppressWarnings("all")
public class RuleGroup extends Rule {
  public static final String NAME = "Group";
  
  @Override
  public String translate(final JsonElement model) {
    String result = null;
    JsonObject obj = model.getAsJsonObject();
    JsonArray _asJsonArray = obj.getAsJsonArray("data");
    final Function1<JsonElement, String> _function = (JsonElement ele) -> {
      String _switchResult = null;
      JsonObject _asJsonObject_1 = ele.getAsJsonObject();
      JsonElement _get = _asJsonObject_1.get("widget");
      final String widget = _get.getAsString();
      String _switchResult_1 = null;
      boolean _isColumnLayout = this.isColumnLayout(widget);
      if (_isColumnLayout) {
        _switchResult_1 = RuleSet.rule(widget).translate(ele);
      } else {
        _switchResult_1 = RuleSet.rule("Row").translate(ele);
      }
      _switchResult = _switchResult_1;
      return _switchResult;
    };
    final String rows = IterableExtensions.join(IterableExtensions.<JsonElement, String>map(_asJsonArray, _function), ",");
    StringConcatenation _builder = new StringConcatenation();
    _builder.append(rows);
    _builder.newLineIfNotEmpty();
    result = _builder.toString();
    return result;
  }
  
  /**
   * Exact, case-sensitive membership test against the four layout names; the list is rebuilt on
   * every call.
   */
  public boolean isColumnLayout(final String widget) {
    List<String> _newArrayList = CollectionLiterals.<String>newArrayList("ColumnLayout", "TwoColumnsLayout", "ThreeColumnsLayout", "FourColumnsLayout");
    List<String> _unmodifiableList = Collections.<String>unmodifiableList(_newArrayList);
    return _unmodifiableList.contains(widget);
  }
}
