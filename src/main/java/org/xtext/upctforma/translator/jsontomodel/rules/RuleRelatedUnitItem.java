/*
 * Builds a related-unit link widget whose single element is the link text. That text is taken from
 * data.url, or replaced by "#" when data.current is true.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.xtext.upctforma.translator.jsontomodel.rules.types.TypeSet;

import upctforma.Text;
import upctforma.Type;
import upctforma.Widget;
import upctforma.WidgetType;

public class RuleRelatedUnitItem extends Rule {
	/**
	 * The registered name is "RelatedUnitsItem", while the widget type is looked up as
	 * "RelatedUnitItem" further down.
	 */
	public static final String NAME = "RelatedUnitsItem";
	
	@Override
	public Object translate(JsonElement model) {
		Widget result = null;
		JsonObject obj = model.getAsJsonObject();
		JsonObject params = obj.getAsJsonObject("params");
		JsonObject data = obj.getAsJsonObject("data");
		boolean current = data.get("current").getAsBoolean();
		Rule ruleText = RuleSet.rule("BasicText");
		JsonElement urlValue = null;
		// For the current unit the url key is never read, so it may be absent: {"current": true}
		// yields a link of "#".
		if (current)
			urlValue = new JsonPrimitive("#");
		else 
			urlValue = data.get("url");
		Text url = (Text) ruleText.translate(urlValue);
		Widget widget = factory.createWidget();
		widget.setName(params.get("name").getAsString());
		widget.setHelp(params.get("help").getAsString());
		widget.getWidgetelements().add(url);
		Type type = TypeSet.get("RelatedUnitItem");
		widget.setWidgettype((WidgetType) type);
		result = widget;
		return result;
	}
}
