/*
 * Turns the string at data.text into a Text element, stored unchanged as HTML.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import upctforma.Text;

public class RuleTextblock extends Rule {
	public static final String NAME = "TextBlock";
	
	@Override
	public Object translate(JsonElement model) {
		Text result = null;
		
		// Access to JsonObject
		JsonObject obj = model.getAsJsonObject();
		JsonObject data = obj.getAsJsonObject("data");
		
		// Create text element
		result = factory.createText();
		// getAsString throws unless text is present and is a JSON primitive.
		result.setHtml(data.get("text").getAsString());
		
		return result;
	}
}
