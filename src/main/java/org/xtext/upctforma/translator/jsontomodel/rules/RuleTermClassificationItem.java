/*
 * Turns one classification group into a record. Its "heading" field is the BasicText translation
 * of data.column. Its "content" field lists the BasicText translations of each element of
 * data.terms, in array order. It returns the bare record, which RuleTermClassification collects
 * into its widget's list.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.common.collect.Iterables;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.xtext.xbase.lib.CollectionExtensions;
import org.eclipse.xtext.xbase.lib.Functions.Function1;
import org.eclipse.xtext.xbase.lib.IterableExtensions;

import upctforma.FieldValue;
import upctforma.ListValue;
import upctforma.RecordValue;
import upctforma.Text;

@SuppressWarnings("all")
public class RuleTermClassificationItem extends Rule {
  public final static String NAME = "TermClassificationItem";
  
  @Override
  public Object translate(final JsonElement model) {
    RecordValue _xblockexpression = null;
    {
      final JsonObject obj = model.getAsJsonObject();
      final JsonObject data = obj.getAsJsonObject("data");
      // The heading is translated at once, while the terms below are translated only when addAll
      // iterates them.
      final Text column = ((Text) RuleSet.rule("BasicText").translate(data.get("column")));
      final Function1<JsonElement, Text> _function = (JsonElement term) -> {
        Rule _rule = RuleSet.rule("BasicText");
        return ((Text) _rule.translate(term));
      };
      final Iterable<Text> terms = IterableExtensions.<JsonElement, Text>map(data.getAsJsonArray("terms"), _function);
      final ListValue listTerms = this.factory.createListValue();
      // An empty terms array gives an empty content list, while the heading field is still filled.
      Iterables.addAll(listTerms.getListvalues(), terms);
      final FieldValue fieldHeading = this.factory.createFieldValue();
      fieldHeading.setName("heading");
      fieldHeading.setFieldvalue(column);
      final FieldValue fieldContent = this.factory.createFieldValue();
      fieldContent.setName("content");
      fieldContent.setFieldvalue(listTerms);
      final RecordValue record = this.factory.createRecordValue();
      // Field order in the record is fixed as heading, then content.
      CollectionExtensions.<FieldValue>addAll(record.getRecordvalues(), fieldHeading, fieldContent);
      _xblockexpression = record;
    }
    return _xblockexpression;
  }
}
