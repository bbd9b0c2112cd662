/*
 * Translates one audio-term entry, read from its "data" object, into a RecordValue with the fields
 * URL, term, definition and textTracks, each a Text built by the BasicText rule. For the URL and
 * the caption tracks, a blob member takes precedence over the plain member whenever its key is
 * present. The plain members fall back to an empty string when absent, while term and definition
 * are required.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.eclipse.xtext.xbase.lib.CollectionExtensions;

import upctforma.FieldValue;
import upctforma.RecordValue;
import upctforma.Text;

public class RuleAudioTermItem extends Rule {
  public static final String NAME = "AudioTermItem";
  
  @Override
  public Object translate(final JsonElement model) {
    RecordValue _xblockexpression = null;
    {
      final JsonObject obj = model.getAsJsonObject();
      final JsonObject data = obj.getAsJsonObject("data");
      final Rule textRule = RuleSet.rule("BasicText");
      // A missing "audio" is replaced by an empty JSON string, so the text rule receives a string
      // rather than null.
      JsonElement _xifexpression = null;
      boolean _has = data.has("audio");
      if (_has) {
        _xifexpression = data.get("audio");
      } else {
        _xifexpression = new JsonPrimitive("");
      }
      final Text audio = ((Text) textRule.translate(_xifexpression));
      // A blob text stays null when its key is absent. The URL and textTracks choices below test
      // for that null, so the presence of the key decides, not its content.
      Text _xifexpression_1 = null;
      boolean _has_1 = data.has("audioblob");
      if (_has_1) {
        _xifexpression_1 = ((Text) RuleSet.rule("BasicText").translate(data.get("audioblob")));
      }
      final Text blob = _xifexpression_1;
      Text _xifexpression_2 = null;
      boolean _has_2 = data.has("captionsblob");
      if (_has_2) {
        _xifexpression_2 = ((Text) RuleSet.rule("BasicText").translate(data.get("captionsblob")));
      }
      final Text captionsblob = _xifexpression_2;
      final Rule captionsRule = RuleSet.rule("BasicText");
      JsonElement _xifexpression_3 = null;
      boolean _has_3 = data.has("captions");
      if (_has_3) {
        _xifexpression_3 = data.get("captions");
      } else {
        _xifexpression_3 = new JsonPrimitive("");
      }
      final Text captions = ((Text) captionsRule.translate(_xifexpression_3));
      // Term and definition have no fallback; a missing key passes null to the text rule.
      final Text term = ((Text) RuleSet.rule("BasicText").translate(data.get("term")));
      final Text definition = ((Text) RuleSet.rule("BasicText").translate(data.get("definition")));
      final FieldValue fieldURL = this.factory.createFieldValue();
      fieldURL.setName("URL");
      // Example: data {audio:"a.mp3", audioblob:""} puts the empty blob text in URL, because the
      // key exists. With no audioblob key, URL holds "a.mp3", and with neither key it holds "".
      Text _xifexpression_4 = null;
      if ((blob != null)) {
        _xifexpression_4 = blob;
      } else {
        _xifexpression_4 = audio;
      }
      fieldURL.setFieldvalue(_xifexpression_4);
      final FieldValue fieldTerm = this.factory.createFieldValue();
      fieldTerm.setName("term");
      fieldTerm.setFieldvalue(term);
      final FieldValue fieldDefinition = this.factory.createFieldValue();
      fieldDefinition.setName("definition");
      fieldDefinition.setFieldvalue(definition);
      final FieldValue fieldTextTracks = this.factory.createFieldValue();
      fieldTextTracks.setName("textTracks");
      Text _xifexpression_5 = null;
      if ((captionsblob != null)) {
        _xifexpression_5 = captionsblob;
      } else {
        _xifexpression_5 = captions;
      }
      fieldTextTracks.setFieldvalue(_xifexpression_5);
      final RecordValue record = this.factory.createRecordValue();
      CollectionExtensions.<FieldValue>addAll(record.getRecordvalues(), fieldURL, fieldTerm, fieldDefinition, fieldTextTracks);
      _xblockexpression = record;
    }
    return _xblockexpression;
  }
}
