/*
 * Translates an in/out animation container into a Widget of type "AnimationInOut" that holds one
 * RecordValue with four fields, in the order awidth, background, images, aheight. Width and height
 * from "params" become Text values through the BasicText rule. The background and each item image
 * are built by copying an image member into a fresh JSON object with a single-space alt, which is
 * then passed to the BasicImage rule. Name and help complete the widget.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.common.collect.Iterables;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.xtext.xbase.lib.CollectionExtensions;
import org.eclipse.xtext.xbase.lib.Functions.Function1;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.xtext.upctforma.translator.jsontomodel.rules.types.TypeSet;

import upctforma.FieldValue;
import upctforma.Image;
import upctforma.ListValue;
import upctforma.RecordValue;
import upctforma.Text;
import upctforma.Type;
import upctforma.Widget;
import upctforma.WidgetType;

public class RuleAnimationInOut extends Rule {
  public static final String NAME = "AnimationContainer";
  
  @Override
  public Object translate(final JsonElement model) {
    Widget _xblockexpression = null;
    {
      final JsonObject obj = model.getAsJsonObject();
      final JsonObject params = obj.getAsJsonObject("params");
      final JsonArray data = obj.getAsJsonArray("data");
      Rule _rule = RuleSet.rule("BasicText");
      JsonElement _get = params.get("width");
      final Text width = ((Text) _rule.translate(_get));
      Rule _rule_1 = RuleSet.rule("BasicText");
      JsonElement _get_1 = params.get("height");
      final Text height = ((Text) _rule_1.translate(_get_1));
      // A new object is built instead of passing params, so only "image" and the fixed " " alt
      // reach the image rule; no other params member is seen.
      final JsonObject imgObj = new JsonObject();
      JsonElement _get_2 = params.get("image");
      imgObj.add("image", _get_2);
      imgObj.addProperty("alt", " ");
      final Image completeImage = ((Image) RuleSet.rule("BasicImage").translate(imgObj));
      // Each data entry must be an object whose "data" object has an "image" member. Only that
      // member is copied, so the item's own alt text and any other members are dropped.
      final Function1<JsonElement, Image> _function = (JsonElement img) -> {
        final JsonObject iObj = new JsonObject();
        JsonObject _asJsonObject = img.getAsJsonObject();
        JsonObject _asJsonObject_1 = _asJsonObject.getAsJsonObject("data");
        JsonElement _get_3 = _asJsonObject_1.get("image");
        iObj.add("image", _get_3);
        iObj.addProperty("alt", " ");
        Rule _rule_2 = RuleSet.rule("BasicImage");
        final Object translatedItem = _rule_2.translate(iObj);
        return ((Image) translatedItem);
      };
      final Iterable<Image> images = IterableExtensions.<JsonElement, Image>map(data, _function);
      final ListValue imageList = this.factory.createListValue();
      // The item images are created here, as addAll iterates the lazy mapped view in data order.
      Iterables.addAll(imageList.getListvalues(), images);
      final FieldValue fieldWidth = this.factory.createFieldValue();
      fieldWidth.setName("awidth");
      fieldWidth.setFieldvalue(width);
      final FieldValue fieldBackground = this.factory.createFieldValue();
      fieldBackground.setName("background");
      fieldBackground.setFieldvalue(completeImage);
      final FieldValue fieldImageList = this.factory.createFieldValue();
      fieldImageList.setName("images");
      fieldImageList.setFieldvalue(imageList);
      final FieldValue fieldHeight = this.factory.createFieldValue();
      fieldHeight.setName("aheight");
      fieldHeight.setFieldvalue(height);
      final RecordValue record = this.factory.createRecordValue();
      // Width and height are stored as "awidth" and "aheight" rather than under their JSON keys,
      // and the record keeps this insertion order.
      CollectionExtensions.<FieldValue>addAll(record.getRecordvalues(), fieldWidth, fieldBackground, fieldImageList, fieldHeight);
      final Widget widget = this.factory.createWidget();
      JsonElement _get_3 = params.get("name");
      String _asString = _get_3.getAsString();
      widget.setName(_asString);
      JsonElement _get_4 = params.get("help");
      String _asString_1 = _get_4.getAsString();
      widget.setHelp(_asString_1);
      widget.getWidgetelements().add(record);
      final Type type = TypeSet.get("AnimationInOut");
      widget.setWidgettype(((WidgetType) type));
      _xblockexpression = widget;
    }
    return _xblockexpression;
  }
}
