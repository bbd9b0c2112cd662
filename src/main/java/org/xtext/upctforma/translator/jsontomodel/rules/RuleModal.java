/*
 * Translates a modal-button JSON object into a Widget of the "ModalButton" type. The HTMLText rule
 * turns the "text" in "params" into the record field "name". Each element of the "data" array goes
 * to the rule named in its own "widget" key, and the results are collected into a ListValue under
 * the field "content". Both fields sit in one RecordValue, the widget's only element. The widget's
 * own name and help come from "params".
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.common.collect.Iterables;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.xtext.xbase.lib.CollectionExtensions;
import org.eclipse.xtext.xbase.lib.Functions.Function1;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.eclipse.xtext.xbase.lib.ObjectExtensions;
import org.eclipse.xtext.xbase.lib.Procedures.Procedure1;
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
public class RuleModal extends Rule {
  public static final String NAME = "Modal";
  
  public Object translate(final JsonElement model) {
    Widget result = null;
    JsonObject obj = model.getAsJsonObject();
    final JsonObject params = obj.getAsJsonObject("params");
    final JsonArray data = obj.getAsJsonArray("data");
    // The button label comes from params.text, not params.name; "name" is used separately below
    // for the widget's own name.
    final Text text = ((Text) RuleSet.rule(RuleHTMLText.NAME).translate(params.get("text")));
    // Each item is translated by the rule named in its "widget" field
    final Function1<JsonElement, ContentElement> _function = (JsonElement item) -> {
      JsonObject _asJsonObject = item.getAsJsonObject();
      JsonElement _get = _asJsonObject.get("widget");
      String _asString = _get.getAsString();
      // Any registered rule may be named, but its result must be a ContentElement for this cast. A
      // rule that returns a list, such as Group's ArrayList of Rows, cannot be used here.
      final Object translated = RuleSet.rule(_asString).translate(item);
      return ((ContentElement) translated);
    };
    // Dispatch is lazy: each item rule runs only when addAll iterates this view while the list is
    // filled.
    final Iterable<ContentElement> items = IterableExtensions.<JsonElement, ContentElement>map(data, _function);
    ListValue _createListValue = this.factory.createListValue();
    final Procedure1<ListValue> _function_1 = (ListValue it) -> {
      Iterables.<ContentElement>addAll(it.getListvalues(), items);
    };
    final ListValue listItems = ObjectExtensions.<ListValue>operator_doubleArrow(_createListValue, _function_1);
    FieldValue _createFieldValue = this.factory.createFieldValue();
    final Procedure1<FieldValue> _function_2 = (FieldValue it) -> {
      it.setName("name");
      it.setFieldvalue(text);
    };
    final FieldValue fieldName = ObjectExtensions.<FieldValue>operator_doubleArrow(_createFieldValue, _function_2);
    FieldValue _createFieldValue_1 = this.factory.createFieldValue();
    final Procedure1<FieldValue> _function_3 = (FieldValue it) -> {
      it.setName("content");
      it.setFieldvalue(listItems);
    };
    final FieldValue fieldContent = ObjectExtensions.<FieldValue>operator_doubleArrow(_createFieldValue_1, _function_3);
    RecordValue _createRecordValue = this.factory.createRecordValue();
    final Procedure1<RecordValue> _function_4 = (RecordValue it) -> {
      // The record holds "name" before "content".
      CollectionExtensions.<FieldValue>addAll(it.getRecordvalues(), fieldName, fieldContent);
    };
    final RecordValue record = ObjectExtensions.<RecordValue>operator_doubleArrow(_createRecordValue, _function_4);
    Widget _createWidget = this.factory.createWidget();
    final Procedure1<Widget> _function_5 = (Widget it) -> {
      it.setName(params.get("name").getAsString());
      it.setHelp(params.get("help").getAsString());
      it.getWidgetelements().add(record);
      Type _get = TypeSet.get("ModalButton");
      it.setWidgettype(((WidgetType) _get));
    };
    Widget widget = ObjectExtensions.<Widget>operator_doubleArrow(_createWidget, _function_5);
    result = widget;
    return result;
  }
}
