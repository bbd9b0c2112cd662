/*
 * Translates one correct-word entry into a record with the fields question, image and answer, in
 * that order. The question and word strings go through BasicText. The image is produced by
 * BasicImage from the whole data object, so its keys sit alongside question and word.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.xtext.xbase.lib.CollectionExtensions;

import upctforma.FieldValue;
import upctforma.Image;
import upctforma.RecordValue;
import upctforma.Text;

@SuppressWarnings("all")
public class RuleCorrectWordItem extends Rule {
  public final static String NAME = "CorrectWordItem";
  
  public Object translate(final JsonElement model) {
    RecordValue result = null;
    final JsonObject obj = model.getAsJsonObject();
    final JsonObject data = obj.getAsJsonObject("data");
    Rule _rule = RuleSet.rule("BasicText");
    JsonElement _get = data.get("question");
    final Text question = ((Text) _rule.translate(_get));
    Rule _rule_1 = RuleSet.rule("BasicText");
    JsonElement _get_1 = data.get("word");
    final Text word = ((Text) _rule_1.translate(_get_1));
    Rule _rule_2 = RuleSet.rule("BasicImage");
    // Passing data rather than a child element lets BasicImage read its keys directly from this
    // entry.
    final Image image = ((Image) _rule_2.translate(data));
    final FieldValue fQuestion = this.factory.createFieldValue();
    fQuestion.setName("question");
    fQuestion.setFieldvalue(question);
    final FieldValue fImage = this.factory.createFieldValue();
    fImage.setName("image");
    fImage.setFieldvalue(image);
    // The field is named "answer" but holds the translated "word" value.
    final FieldValue fAnswer = this.factory.createFieldValue();
    fAnswer.setName("answer");
    fAnswer.setFieldvalue(word);
    final RecordValue record = this.factory.createRecordValue();
    // Field order is question, image, answer; consumers reading the record by position depend on
    // it.
    CollectionExtensions.<FieldValue>addAll(record.getRecordvalues(), fQuestion, fImage, fAnswer);
    result = record;
    return result;
  }
}
