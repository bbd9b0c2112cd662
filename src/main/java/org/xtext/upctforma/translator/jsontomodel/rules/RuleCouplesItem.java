/*
 * Translates one couple entry into a record with the fields couple1 and couple2, taken from the
 * first two elements of its couples array. An element becomes an Image when its type is "image"
 * and a Text from its "text" key otherwise, so the two sides may mix images and text.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.xtext.xbase.lib.CollectionExtensions;
import org.eclipse.xtext.xbase.lib.Conversions;
import org.eclipse.xtext.xbase.lib.Functions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;

import upctforma.ContentElement;
import upctforma.FieldValue;
import upctforma.Image;
import upctforma.RecordValue;
import upctforma.SimpleElement;
import upctforma.Text;

@SuppressWarnings("all")
public class RuleCouplesItem extends Rule {
  public final static String NAME = "CouplesContainerCoupleItem";
  
  public Object translate(final JsonElement model) {
    RecordValue result = null;
    final JsonObject obj = model.getAsJsonObject();
    final JsonObject data = obj.getAsJsonObject("data");
    final JsonArray couples = data.getAsJsonArray("couples");
    final Functions.Function1<JsonElement, SimpleElement> _function = (JsonElement couple) -> {
      SimpleElement _switchResult = null;
      final JsonObject cObj = couple.getAsJsonObject();
      // Any type other than "image" falls to the default branch. A missing "type" key makes get
      // return null, and getAsString then throws.
      switch (cObj.get("type").getAsString()) {
        case "image":
          // For images, the whole element is passed to BasicImage, which reads its own keys from
          // it.
          _switchResult = ((Image) RuleSet.rule("BasicImage").translate(couple));
          break;
        default:
          _switchResult = ((Text) RuleSet.rule("BasicText").translate(cObj.get("text")));
          break;
      }
      return _switchResult;
    };
    final Iterable<SimpleElement> elements = IterableExtensions.<JsonElement, SimpleElement>map(couples, _function);
    final FieldValue fieldCouple1 = this.factory.createFieldValue();
    fieldCouple1.setName("couple1");
    // unwrapArray iterates the lazy mapped view, so the elements are translated again on each of
    // the two lines. At least two entries are required, or index 1 throws
    // ArrayIndexOutOfBoundsException. Any further entries are translated but not used.
    fieldCouple1.setFieldvalue(((ContentElement[])Conversions.unwrapArray(elements, ContentElement.class))[0]);
    final FieldValue fieldCouple2 = this.factory.createFieldValue();
    fieldCouple2.setName("couple2");
    fieldCouple2.setFieldvalue(((ContentElement[])Conversions.unwrapArray(elements, ContentElement.class))[1]);
    final RecordValue record = this.factory.createRecordValue();
    // The record holds exactly two fields, couple1 then couple2.
    CollectionExtensions.<FieldValue>addAll(record.getRecordvalues(), fieldCouple1, fieldCouple2);
    result = record;
    return result;
  }
}
