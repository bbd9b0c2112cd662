/*
 * Turns one JSON puzzle piece into a record value of six named fields: the rounded position and
 * size, plus two alternative texts. Both texts go through the rule that RuleSet returns for
 * "BasicText". Each number is wrapped in a Number before it is placed in its field.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.xtext.xbase.lib.CollectionExtensions;

import upctforma.FieldValue;
import upctforma.RecordValue;
import upctforma.Text;

public class RulePiece extends Rule {
	public static final String NAME = "Piece";
	
	/**
	 * Every key read here must be present, because a missing one makes obj.get return null and the
	 * chained call then throws a NullPointerException.
	 */
	@Override
	public Object translate(JsonElement model) {
		RecordValue result = null;
		JsonObject obj = model.getAsJsonObject();
		Text altImg = (Text) RuleSet.rule("BasicText").translate(obj.get("altImg"));
		Text altRec = (Text) RuleSet.rule("BasicText").translate(obj.get("altRec"));
		// Math.round on a float rounds half up to an int, so 12.5 becomes 13 and -2.5 becomes -2.
		int x = Math.round(obj.get("x").getAsFloat());
		int y = Math.round(obj.get("y").getAsFloat());
		int w = Math.round(obj.get("w").getAsFloat());
		int h = Math.round(obj.get("h").getAsFloat());
		upctforma.Number numX = factory.createNumber();
		numX.setNum(x);
		upctforma.Number numY = factory.createNumber();
		numY.setNum(y);
		upctforma.Number numW = factory.createNumber();
		numW.setNum(w);
		upctforma.Number numH = factory.createNumber();
		numH.setNum(h);
		FieldValue fieldX = factory.createFieldValue();
		fieldX.setName("x");
		fieldX.setFieldvalue(numX);
		FieldValue fieldY = factory.createFieldValue();
		fieldY.setName("y");
		fieldY.setFieldvalue(numY);
		// The record names width and height "wdth" and "hght", not after the "w" and "h" keys they
		// are read from.
		FieldValue fieldW = factory.createFieldValue();
		fieldW.setName("wdth");
		fieldW.setFieldvalue(numW);
		FieldValue fieldH = factory.createFieldValue();
		fieldH.setName("hght");
		fieldH.setFieldvalue(numH);
		FieldValue fieldAltImg = factory.createFieldValue();
		fieldAltImg.setName("altImg");
		fieldAltImg.setFieldvalue(altImg);
		FieldValue fieldAltRec = factory.createFieldValue();
		fieldAltRec.setName("altRec");
		fieldAltRec.setFieldvalue(altRec);
		RecordValue record = factory.createRecordValue();
		CollectionExtensions.addAll(record.getRecordvalues(), fieldX, fieldY, fieldW, fieldH, fieldAltImg, fieldAltRec);
		result = record;
		return result;
	}

}
