/*
 * Translates one image-and-sound item into a RecordValue with four fields: "sound",
 * "contentImage", "contentText" and "textTracks". The BasicText rule turns every value into a Text
 * except the image, which BasicImage builds from the whole "data" object. The optional "audio" and
 * "captions" keys default to an empty string. The optional "audioblob" and "captionsblob" keys,
 * when present, replace them in the record.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.eclipse.xtext.xbase.lib.CollectionExtensions;
import org.eclipse.xtext.xbase.lib.ObjectExtensions;
import org.eclipse.xtext.xbase.lib.Procedures.Procedure1;

import upctforma.FieldValue;
import upctforma.Image;
import upctforma.RecordValue;
import upctforma.Text;

@SuppressWarnings("all")
public class RuleImageAndSoundItem extends Rule {
  public static final String NAME = "ImageAndSoundContainerItem";
  
  public Object translate(final JsonElement model) {
    RecordValue result = null;
    JsonObject obj = model.getAsJsonObject();
    final JsonObject data = obj.getAsJsonObject("data");
    final Rule audioRule = RuleSet.rule("BasicText");
    JsonElement audioSource = null;
    // Without "audio", an empty string primitive is translated instead, so BasicText always
    // receives a JSON element.
    final boolean hasAudio = data.has("audio");
    if (hasAudio) {
      audioSource = data.get("audio");
    } else {
      JsonPrimitive _jsonPrimitive = new JsonPrimitive("");
      audioSource = _jsonPrimitive;
    }
    final Text audio = ((Text) audioRule.translate(audioSource));
    Text _xifexpression = null;
    final boolean hasBlob = data.has("audioblob");
    // Blob texts stay null when their key is absent. The field builders test for that null to fall
    // back to audio or captions.
    if (hasBlob) {
      _xifexpression = ((Text) RuleSet.rule("BasicText").translate(data.get("audioblob")));
    }
    final Text blob = _xifexpression;
    Text _xifexpression_1 = null;
    final boolean hasCaptionsBlob = data.has("captionsblob");
    if (hasCaptionsBlob) {
      _xifexpression_1 = ((Text) RuleSet.rule("BasicText").translate(data.get("captionsblob")));
    }
    final Text captionsblob = _xifexpression_1;
    // BasicImage gets the entire data object, so the image keys it reads must sit directly in
    // "data" alongside the audio and caption keys.
    final Image image = ((Image) RuleSet.rule("BasicImage").translate(data));
    final Rule captionsRule = RuleSet.rule("BasicText");
    JsonElement captionsSource = null;
    final boolean hasCaptions = data.has("captions");
    if (hasCaptions) {
      captionsSource = data.get("captions");
    } else {
      JsonPrimitive _jsonPrimitive_1 = new JsonPrimitive("");
      captionsSource = _jsonPrimitive_1;
    }
    final Text captions = ((Text) captionsRule.translate(captionsSource));
    // "text" has no default and is passed on exactly as data.get returns it.
    final Text text = ((Text) RuleSet.rule("BasicText").translate(data.get("text")));
    // Blobs, when present, take precedence over the plain audio and captions values
    FieldValue _createFieldValue = this.factory.createFieldValue();
    final Procedure1<FieldValue> _function = (FieldValue it) -> {
      it.setName("sound");
      Text _xifexpression_2 = null;
      // Example: with both "audio" and "audioblob" present, sound holds the audioblob Text. The
      // audio Text is still built but left out.
      if ((blob != null)) {
        _xifexpression_2 = blob;
      } else {
        _xifexpression_2 = audio;
      }
      it.setFieldvalue(_xifexpression_2);
    };
    final FieldValue fieldSound = ObjectExtensions.<FieldValue>operator_doubleArrow(_createFieldValue, _function);
    FieldValue _createFieldValue_1 = this.factory.createFieldValue();
    final Procedure1<FieldValue> _function_1 = (FieldValue it) -> {
      it.setName("contentImage");
      it.setFieldvalue(image);
    };
    final FieldValue fieldContentImage = ObjectExtensions.<FieldValue>operator_doubleArrow(_createFieldValue_1, _function_1);
    FieldValue _createFieldValue_2 = this.factory.createFieldValue();
    final Procedure1<FieldValue> _function_2 = (FieldValue it) -> {
      it.setName("contentText");
      it.setFieldvalue(text);
    };
    final FieldValue fieldContentText = ObjectExtensions.<FieldValue>operator_doubleArrow(_createFieldValue_2, _function_2);
    FieldValue _createFieldValue_3 = this.factory.createFieldValue();
    final Procedure1<FieldValue> _function_3 = (FieldValue it) -> {
      it.setName("textTracks");
      Text _xifexpression_2 = null;
      // Same choice as for sound: captionsblob when present, otherwise the captions Text, which
      // comes from the empty-string default if "captions" is missing.
      if ((captionsblob != null)) {
        _xifexpression_2 = captionsblob;
      } else {
        _xifexpression_2 = captions;
      }
      it.setFieldvalue(_xifexpression_2);
    };
    final FieldValue fieldTextTracks = ObjectExtensions.<FieldValue>operator_doubleArrow(_createFieldValue_3, _function_3);
    RecordValue _createRecordValue = this.factory.createRecordValue();
    final Procedure1<RecordValue> _function_4 = (RecordValue it) -> {
      // Fields are added in the order sound, contentImage, contentText, textTracks.
      CollectionExtensions.<FieldValue>addAll(it.getRecordvalues(), fieldSound, fieldContentImage, fieldContentText, fieldTextTracks);
    };
    RecordValue record = ObjectExtensions.<RecordValue>operator_doubleArrow(_createRecordValue, _function_4);
    result = record;
    return result;
  }
}
