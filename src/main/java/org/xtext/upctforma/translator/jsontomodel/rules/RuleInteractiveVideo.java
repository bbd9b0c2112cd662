/*
 * Produces a Video of INTERACTIVE type rather than a Widget. The "videourl" string in "data"
 * becomes its id, and the "name" string in "params" becomes its title.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.xtext.xbase.lib.ObjectExtensions;
import org.eclipse.xtext.xbase.lib.Procedures.Procedure1;

import upctforma.Video;
import upctforma.VideoType;

@SuppressWarnings("all")
public class RuleInteractiveVideo extends Rule {
  public static final String NAME = "InteractiveVideo";
  
  /**
   * Both "data" and "params" must be objects holding string values under the keys read here.
   */
  public Object translate(final JsonElement model) {
    Video result = null;
    JsonObject obj = model.getAsJsonObject();
    final JsonObject params = obj.getAsJsonObject("params");
    final JsonObject data = obj.getAsJsonObject("data");
    Video _createVideo = this.factory.createVideo();
    final Procedure1<Video> _function = (Video it) -> {
      // The URL is stored as the id unchanged, without parsing or extracting any part of it.
      JsonElement _get = data.get("videourl");
      String _asString = _get.getAsString();
      it.setId(_asString);
      JsonElement _get_1 = params.get("name");
      String _asString_1 = _get_1.getAsString();
      it.setTitle(_asString_1);
      it.setType(VideoType.INTERACTIVE);
    };
    Video video = ObjectExtensions.<Video>operator_doubleArrow(_createVideo, _function);
    result = video;
    return result;
  }
}
