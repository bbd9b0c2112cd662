/*
 * Translates one drag-and-drop entry into a record of two Text fields, term then definition. Each
 * field is produced by BasicText from the matching key of the entry's data object.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.xtext.xbase.lib.CollectionExtensions;

import upctforma.FieldValue;
import upctforma.RecordValue;
import upctforma.Text;

@SuppressWarnings("all")
public class RuleDragDropItem extends Rule {
  public final static String NAME = "DragdropItem";
  
  public Object translate(final JsonElement model) {
    RecordValue result = null;
    final JsonObject obj = model.getAsJsonObject();
    // The entry must have a "data" object, or the calls to get below fail on null.
    final JsonObject data = obj.getAsJsonObject("data");
    Rule _rule = RuleSet.rule("BasicText");
    // Gson's get returns null when "term" is absent, and that null is passed on to BasicText
    // unchanged.
    JsonElement _get = data.get("term");
    final Text term = ((Text) _rule.translate(_get));
    Rule _rule_1 = RuleSet.rule("BasicText");
    JsonElement _get_1 = data.get("definition");
    final Text definition = ((Text) _rule_1.translate(_get_1));
    final FieldValue fTerm = this.factory.createFieldValue();
    fTerm.setName("term");
    fTerm.setFieldvalue(term);
    final FieldValue fDefinition = this.factory.createFieldValue();
    fDefinition.setName("definition");
    fDefinition.setFieldvalue(definition);
    final RecordValue record = this.factory.createRecordValue();
    // Field order is term, then definition.
    CollectionExtensions.<FieldValue>addAll(record.getRecordvalues(), fTerm, fDefinition);
    result = record;
    return result;
  }
}
