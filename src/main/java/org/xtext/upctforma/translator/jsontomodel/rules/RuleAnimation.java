/*
 * Translates an animation JSON object into a Widget of type "Animation" that holds one
 * RecordValue. The "data" object is used twice. The BasicImage rule receives it whole to form the
 * "background" field. Its "pieces" array is mapped through the "Piece" rule into the ListValue of
 * the "pieces" field. Help and name are read from "params".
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

import upctforma.ContentElement;
import upctforma.FieldValue;
import upctforma.Image;
import upctforma.ListValue;
import upctforma.RecordValue;
import upctforma.Type;
import upctforma.Widget;
import upctforma.WidgetType;

public class RuleAnimation extends Rule {
  public static final String NAME = "Animation";
  
  @Override
  public Object translate(final JsonElement model) {
    Widget _xblockexpression = null;
    {
      final JsonObject obj = model.getAsJsonObject();
      final JsonObject params = obj.getAsJsonObject("params");
      final JsonObject data = obj.getAsJsonObject("data");
      // The whole data object goes to the image rule, so image-related members sit beside "pieces"
      // in that same object.
      final Image image = ((Image) RuleSet.rule("BasicImage").translate(data));
      JsonArray _asJsonArray = data.getAsJsonArray("pieces");
      final Function1<JsonElement, ContentElement> _function = (JsonElement piece) -> {
        return ((ContentElement) RuleSet.rule("Piece").translate(piece));
      };
      final Iterable<ContentElement> pieces = IterableExtensions.<JsonElement, ContentElement>map(_asJsonArray, _function);
      final ListValue listPieces = this.factory.createListValue();
      // Pieces are translated only as addAll iterates the lazy mapped view, in array order. A
      // missing "pieces" member yields null, which cannot be mapped.
      Iterables.addAll(listPieces.getListvalues(), pieces);
      final FieldValue fieldBackground = this.factory.createFieldValue();
      fieldBackground.setFieldvalue(image);
      fieldBackground.setName("background");
      final FieldValue fieldPieces = this.factory.createFieldValue();
      fieldPieces.setFieldvalue(listPieces);
      fieldPieces.setName("pieces");
      final RecordValue record = this.factory.createRecordValue();
      // The record keeps background first, then pieces.
      CollectionExtensions.<FieldValue>addAll(record.getRecordvalues(), fieldBackground, fieldPieces);
      final Widget widget = this.factory.createWidget();
      JsonElement _get = params.get("help");
      String _asString = _get.getAsString();
      widget.setHelp(_asString);
      JsonElement _get_1 = params.get("name");
      String _asString_1 = _get_1.getAsString();
      widget.setName(_asString_1);
      widget.getWidgetelements().add(record);
      final Type type = TypeSet.get("Animation");
      widget.setWidgettype(((WidgetType) type));
      _xblockexpression = widget;
    }
    return _xblockexpression;
  }
}
