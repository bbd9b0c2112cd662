/*
 * Translates an image node into an Image model object. The size mode comes from params.aspect and
 * the alignment from params.align, and each string is mapped to an enum with a fallback for
 * unknown values. The URL comes from data.blob or data.image, and the alt text from data.alt.
 * Width and height are read from data only when the aspect is "custom".
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.common.base.Objects;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import upctforma.Image;
import upctforma.ImageAlign;
import upctforma.ImageType;

@SuppressWarnings("all")
public class RuleSimpleImage extends Rule {
  public final static String NAME = "SimpleImage";
  
  public Object translate(final JsonElement model) {
    Image result = null;
    final JsonObject obj = model.getAsJsonObject();
    final JsonObject params = obj.getAsJsonObject("params");
    final JsonObject data = obj.getAsJsonObject("data");
    JsonElement _get = params.get("aspect");
    // "aspect" and "align" must be present. A missing key makes get return null, and getAsString
    // then throws NullPointerException.
    final String aspect = _get.getAsString();
    JsonElement _get_1 = params.get("align");
    final String align = _get_1.getAsString();
    String _xifexpression = null;
    // "image" and "blob" are both optional. An absent key leaves the local variable null, and that
    // case is resolved when the URL is chosen below.
    boolean _has = data.has("image");
    if (_has) {
      JsonElement _get_2 = data.get("image");
      _xifexpression = _get_2.getAsString();
    } else {
      _xifexpression = null;
    }
    final String imageurl = _xifexpression;
    String _xifexpression_1 = null;
    boolean _has_1 = data.has("blob");
    if (_has_1) {
      JsonElement _get_3 = data.get("blob");
      _xifexpression_1 = _get_3.getAsString();
    } else {
      _xifexpression_1 = null;
    }
    final String blob = _xifexpression_1;
    ImageType type = null;
    if (aspect!=null) {
      // Example: "fit" gives FIT and "custom" gives CUSTOM. Any other string, such as "original"
      // or "stretch", gives ORIGINAL.
      switch (aspect) {
        case "fit":
          type = ImageType.FIT;
          break;
        case "custom":
          type = ImageType.CUSTOM;
          break;
        default:
          type = ImageType.ORIGINAL;
          break;
      }
    } else {
      type = ImageType.ORIGINAL;
    }
    ImageAlign imgAlign = null;
    if (align!=null) {
      // "right" gives RIGHT and "center" gives CENTER. Anything else gives LEFT, including "left"
      // and, because the match is case-sensitive, "Center".
      switch (align) {
        case "right":
          imgAlign = ImageAlign.RIGHT;
          break;
        case "center":
          imgAlign = ImageAlign.CENTER;
          break;
        default:
          imgAlign = ImageAlign.LEFT;
          break;
      }
    } else {
      imgAlign = ImageAlign.LEFT;
    }
    final Image image = factory.createImage();
    String url = null;
    String _source = null;
    // A non-empty "blob" wins over "image", and an empty one counts as absent. With neither, the URL
    // is the empty string, never null.
    if (blob != null && !blob.isEmpty()) {
      _source = blob;
    } else {
      _source = imageurl;
    }
    if (_source != null) {
      url = _source;
    } else {
      url = "";
    }
    image.setUrl(url);
    // "alt" is required whatever the aspect, and a missing key throws NullPointerException.
    JsonElement _get_4 = data.get("alt");
    String _asString = _get_4.getAsString();
    image.setAlt(_asString);
    image.setType(type);
    image.setAlign(imgAlign);
    // Guava's Objects.equal tolerates null. Only the exact string "custom" reads the dimensions,
    // and then both "width" and "height" must be present and numeric. For every other aspect, this
    // rule sets neither dimension.
    final boolean isCustom = Objects.equal(aspect, "custom");
    if (isCustom) {
      JsonElement _get_5 = data.get("width");
      int _asInt = _get_5.getAsInt();
      image.setWidth(_asInt);
      JsonElement _get_6 = data.get("height");
      int _asInt_1 = _get_6.getAsInt();
      image.setHeight(_asInt_1);
    }
    result = image;
    return result;
  }
}
