/*
 * Translates one button-text entry into a RecordValue with an "image" field and a "text" field,
 * both built from the entry's "data" object. The whole object goes to the BasicImage rule, and its
 * "text" member goes to the BasicText rule.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.xtext.xbase.lib.CollectionExtensions;

import upctforma.FieldValue;
import upctforma.Image;
import upctforma.RecordValue;
import upctforma.Text;

public class RuleButtonTextItem extends Rule {
  public static final String NAME = "ButtonTextItem";
  
  @Override
  public Object translate(final JsonElement model) {
    RecordValue _xblockexpression = null;
    {
      final JsonObject obj = model.getAsJsonObject();
      final JsonObject data = obj.getAsJsonObject("data");
      // Passing all of data means the image-related members sit beside "text" in one object.
      final Image image = ((Image) RuleSet.rule("BasicImage").translate(data));
      final Text text = ((Text) RuleSet.rule("BasicText").translate(data.get("text")));
      final FieldValue fieldImage = this.factory.createFieldValue();
      fieldImage.setName("image");
      fieldImage.setFieldvalue(image);
      final FieldValue fieldText = this.factory.createFieldValue();
      fieldText.setName("text");
      fieldText.setFieldvalue(text);
      final RecordValue record = this.factory.createRecordValue();
      // The record lists image before text.
      CollectionExtensions.<FieldValue>addAll(record.getRecordvalues(), fieldImage, fieldText);
      _xblockexpression = record;
    }
    return _xblockexpression;
  }
}
