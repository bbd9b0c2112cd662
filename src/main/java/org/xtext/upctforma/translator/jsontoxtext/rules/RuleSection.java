/*
 * Renders a JSON section node as a Section block. The bookmark becomes the quoted identifier after
 * "Section", "name" becomes the title line, the optional "hidden" flag becomes a hidden line, and
 * the "data" entries become a comma-joined list of child renderings. Each child is routed by its
 * "widget" name: "Group" goes to RuleGroup, the four column layouts go to their own rules, and
 * everything else goes to "Row", all looked up in RuleSet.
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
public class RuleSection extends Rule {
  public static final String NAME = "Section";
  
  @Override
  public String translate(final JsonElement model) {
    String result = null;
    JsonObject obj = model.getAsJsonObject();
    JsonElement _get = obj.get("name");
    final String title = this.asSafeString(_get);
    boolean _switchResult = false;
    // A missing "hidden" key defaults to false, so the output always carries a hidden line. For
    // example, no key gives "hidden false" and {"hidden": true} gives "hidden true".
    boolean _has = obj.has("hidden");
    if (_has) {
      JsonElement _get_1 = obj.get("hidden");
      _switchResult = _get_1.getAsBoolean();
    } else {
      _switchResult = false;
    }
    final boolean hide = _switchResult;
    JsonElement _get_2 = obj.get("bookmark");
    final String bookmark = this.asSafeString(_get_2);
    JsonArray _asJsonArray = obj.getAsJsonArray("data");
    final Function1<JsonElement, String> _function = (JsonElement ele) -> {
      String _switchResult_1 = null;
      JsonObject _asJsonObject_1 = ele.getAsJsonObject();
      JsonElement _get_5 = _asJsonObject_1.get("widget");
      final String widget = _get_5.getAsString();
      String _switchResult_2 = null;
      // A Group renders as its own children's rows joined by commas, so its output sits in this
      // section's list beside the other entries; unlike RuleGroup, this method sends "Group" to
      // RuleGroup instead of "Row".
      boolean _isGroupLayout = this.isGroupLayout(widget);
      if (_isGroupLayout) {
        _switchResult_2 = RuleSet.rule(RuleGroup.NAME).translate(ele);
      } else {
        String _switchResult_3 = null;
        boolean _isColumnLayout = this.isColumnLayout(widget);
        if (_isColumnLayout) {
          _switchResult_3 = RuleSet.rule(widget).translate(ele);
        } else {
          _switchResult_3 = RuleSet.rule("Row").translate(ele);
        }
        _switchResult_2 = _switchResult_3;
      }
      _switchResult_1 = _switchResult_2;
      return _switchResult_1;
    };
    final String rows = IterableExtensions.join(IterableExtensions.<JsonElement, String>map(_asJsonArray, _function), ",");
    StringConcatenation _builder = new StringConcatenation();
    _builder.append("Section \'");
    _builder.append(bookmark);
    _builder.append("\' { ");
    _builder.newLineIfNotEmpty();
    _builder.append("    ");
    _builder.append("title \'");
    _builder.append(title, "    ");
    _builder.append("\'");
    _builder.newLineIfNotEmpty();
    _builder.append("    ");
    _builder.append("hidden ");
    _builder.append(Boolean.valueOf(hide), "    ");
    _builder.newLineIfNotEmpty();
    _builder.append("    ");
    // The four-space indentation argument is applied to every line after the first of the rows
    // text, so multi-line child output stays nested inside the section's braces.
    _builder.append(rows, "    ");
    _builder.append(" ");
    _builder.newLineIfNotEmpty();
    _builder.append("}");
    _builder.newLine();
    result = _builder.toString();
    return result;
  }
  
  public boolean isColumnLayout(final String widget) {
    List<String> _newArrayList = CollectionLiterals.<String>newArrayList("ColumnLayout", "TwoColumnsLayout", "ThreeColumnsLayout", "FourColumnsLayout");
    List<String> _unmodifiableList = Collections.<String>unmodifiableList(_newArrayList);
    return _unmodifiableList.contains(widget);
  }
  
  public boolean isGroupLayout(final String widget) {
    return RuleGroup.NAME.equals(widget);
  }
}
