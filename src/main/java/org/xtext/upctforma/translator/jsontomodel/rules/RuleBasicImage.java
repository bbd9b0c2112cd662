/*
 * Builds an Image from a JSON object. The URL is the "blob" string when non-empty, otherwise the
 * "image" string when non-empty, otherwise an empty string. The alt comes from the required "alt"
 * member, and the type is always ORIGINAL.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import upctforma.Image;
import upctforma.ImageType;

public class RuleBasicImage extends Rule {
  public static final String NAME = "BasicImage";
  
  @Override
  public Object translate(final JsonElement model) {
    Image _xblockexpression = null;
    {
      final JsonObject obj = model.getAsJsonObject();
      String _xifexpression = null;
      boolean _has = obj.has("image");
      if (_has) {
        JsonElement _get = obj.get("image");
        _xifexpression = _get.getAsString();
      } else {
        _xifexpression = null;
      }
      final String image = _xifexpression;
      String _xifexpression_1 = null;
      boolean _has_1 = obj.has("blob");
      if (_has_1) {
        JsonElement _get_1 = obj.get("blob");
        _xifexpression_1 = _get_1.getAsString();
      } else {
        _xifexpression_1 = null;
      }
      final String blob = _xifexpression_1;
      // Empty strings count as missing, so a blank blob never hides a usable image URL.
      final boolean hasBlob = ((blob != null) && (!blob.isEmpty()));
      final boolean hasImage = ((image != null) && (!image.isEmpty()));
      final Image img = this.factory.createImage();
      // Example: {blob:"", image:"p.png"} gives "p.png", {blob:"b", image:"p.png"} gives "b", and
      // neither key gives "".
      String _xifexpression_2 = null;
      if (hasBlob) {
        _xifexpression_2 = blob;
      } else {
        String _xifexpression_3 = null;
        if (hasImage) {
          _xifexpression_3 = image;
        } else {
          _xifexpression_3 = "";
        }
        _xifexpression_2 = _xifexpression_3;
      }
      img.setUrl(_xifexpression_2);
      // There is no fallback for alt: a missing key makes get return null and getAsString throw.
      JsonElement _get_2 = obj.get("alt");
      String _asString = _get_2.getAsString();
      img.setAlt(_asString);
      img.setType(ImageType.ORIGINAL);
      _xblockexpression = img;
    }
    return _xblockexpression;
  }
}
