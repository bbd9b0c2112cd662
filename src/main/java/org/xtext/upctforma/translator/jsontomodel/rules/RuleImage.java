/*
 * Builds an image-with-caption Widget of the "ImageTextOver" type. The BasicImage rule receives
 * the whole "data" object, while BasicText translates the caption from its "text" field. Name and
 * help come from "params".
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.xtext.xbase.lib.CollectionExtensions;
import org.eclipse.xtext.xbase.lib.ObjectExtensions;
import org.eclipse.xtext.xbase.lib.Procedures.Procedure1;
import org.xtext.upctforma.translator.jsontomodel.rules.types.TypeSet;

import upctforma.Image;
import upctforma.SimpleElement;
import upctforma.Text;
import upctforma.Type;
import upctforma.Widget;
import upctforma.WidgetType;

@SuppressWarnings("all")
public class RuleImage extends Rule {
  public static final String NAME = "Image";
  
  public Object translate(final JsonElement model) {
    Widget result = null;
    JsonObject obj = model.getAsJsonObject();
    final JsonObject params = obj.getAsJsonObject("params");
    final JsonObject data = obj.getAsJsonObject("data");
    // BasicImage is given the entire data object rather than one field, so whatever image keys it
    // reads must sit directly in "data".
    final Image image = ((Image) RuleSet.rule("BasicImage").translate(data));
    final Text caption = ((Text) RuleSet.rule("BasicText").translate(data.get("text")));
    Widget _createWidget = this.factory.createWidget();
    final Procedure1<Widget> _function = (Widget it) -> {
      it.setName(params.get("name").getAsString());
      it.setHelp(params.get("help").getAsString());
      // The image is added before the caption.
      CollectionExtensions.<SimpleElement>addAll(it.getWidgetelements(), image, caption);
      Type _get = TypeSet.get("ImageTextOver");
      it.setWidgettype(((WidgetType) _get));
    };
    Widget widget = ObjectExtensions.<Widget>operator_doubleArrow(_createWidget, _function);
    result = widget;
    return result;
  }
}
