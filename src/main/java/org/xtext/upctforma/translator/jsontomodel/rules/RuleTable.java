/*
 * Builds a Table widget from JSON whose data object holds a "columns" array of header values and a
 * "rows" array of objects keyed by column. Every header and every cell passes through the HTMLText
 * rule. The result is a record with a "columns" list and a "rows" list made of one list per row,
 * and this record becomes the widget's only element. The widget takes its name and help from
 * params and its type from the TypeSet entry "Table".
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.common.collect.Iterables;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.xtext.xbase.lib.CollectionExtensions;
import org.eclipse.xtext.xbase.lib.Functions.Function1;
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
public class RuleTable extends Rule {
  public final static String NAME = "Table";
  
  @Override
  public Object translate(final JsonElement model) {
    Widget _xblockexpression = null;
    {
      final JsonObject obj = model.getAsJsonObject();
      final JsonObject params = obj.getAsJsonObject("params");
      final JsonObject data = obj.getAsJsonObject("data");
      final Function1<JsonElement, ContentElement> _function = (JsonElement column) -> {
        Rule _rule = RuleSet.rule("HTMLText");
        return ((ContentElement) _rule.translate(column));
      };
      // Headers are translated lazily, only when addAll fills listColumns further down.
      final Iterable<ContentElement> columns = IterableExtensions.<JsonElement, ContentElement>map(data.getAsJsonArray("columns"), _function);
      // Each row becomes a list of its cell values, taken in column order
      final Function1<JsonElement, ListValue> _function_1 = (JsonElement row) -> {
        ListValue _xblockexpression_1 = null;
        {
          final ListValue list = RuleTable.this.factory.createListValue();
          final JsonObject rowObj = row.getAsJsonObject();
          // Each column entry must be a JSON string, because it is read with getAsString and used
          // as the key into the row object. With columns ["q","a"] and a row {"q":"x","a":"y"},
          // the row's cells come from "x" then "y", and any key not named as a column is ignored.
          Iterable<Text> _map = IterableExtensions.<JsonElement, Text>map(data.getAsJsonArray("columns"), (JsonElement column) -> {
            Rule _rule = RuleSet.rule("HTMLText");
            JsonElement _get = rowObj.get(column.getAsString());
            // Unlike the header cells, row cells are cast to Text, so HTMLText must return a Text
            // for every cell value.
            return ((Text) _rule.translate(_get));
          });
          Iterables.addAll(list.getListvalues(), _map);
          _xblockexpression_1 = list;
        }
        return _xblockexpression_1;
      };
      // The rows list has one entry per element of the rows array, and each entry holds exactly
      // one cell per column, in column order.
      final Iterable<ListValue> rows = IterableExtensions.<JsonElement, ListValue>map(data.getAsJsonArray("rows"), _function_1);
      final ListValue listColumns = this.factory.createListValue();
      Iterables.<ContentElement>addAll(listColumns.getListvalues(), columns);
      final ListValue listRows = this.factory.createListValue();
      Iterables.addAll(listRows.getListvalues(), rows);
      final FieldValue fieldColumns = this.factory.createFieldValue();
      fieldColumns.setName("columns");
      fieldColumns.setFieldvalue(listColumns);
      final FieldValue fieldRows = this.factory.createFieldValue();
      fieldRows.setName("rows");
      fieldRows.setFieldvalue(listRows);
      final RecordValue record = this.factory.createRecordValue();
      CollectionExtensions.<FieldValue>addAll(record.getRecordvalues(), fieldColumns, fieldRows);
      final Widget widget = this.factory.createWidget();
      JsonElement _get = params.get("name");
      String _asString = _get.getAsString();
      widget.setName(_asString);
      JsonElement _get_1 = params.get("help");
      String _asString_1 = _get_1.getAsString();
      widget.setHelp(_asString_1);
      widget.getWidgetelements().add(record);
      Type _get_2 = TypeSet.get("Table");
      // The cast requires TypeSet's "Table" entry to be a WidgetType.
      widget.setWidgettype(((WidgetType) _get_2));
      _xblockexpression = widget;
    }
    return _xblockexpression;
  }
}
