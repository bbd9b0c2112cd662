/*
 * Builds a container Widget holding one ListValue of true/false items, each translated from an
 * entry of the data array by the rule registered as RuleTrueFalseItem.NAME. The widget's name and
 * help come from params, and its type is looked up in TypeSet as ContainerTrueFalse.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.common.collect.Iterables;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.xtext.xbase.lib.Functions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.xtext.upctforma.translator.jsontomodel.rules.types.TypeSet;

import upctforma.ContentElement;
import upctforma.ListValue;
import upctforma.Widget;
import upctforma.WidgetType;

public class RuleTrueFalse extends Rule {
	public static final String NAME = "TrueFalseContainer";
	
	@Override
	public Object translate(JsonElement model) {
		Widget result = null;
		
		// Access to JsonObject
		JsonObject obj = model.getAsJsonObject();
		JsonArray data = obj.getAsJsonArray("data");
		JsonObject params = obj.getAsJsonObject("params");
		
		// Create questions
		Iterable<ContentElement> items = IterableExtensions.map(data, ((Functions.Function1<JsonElement, ContentElement>)(JsonElement item) ->  { 
			// The mapping is lazy and only runs when addAll iterates it below; an empty data array
			// gives an empty list.
			return (ContentElement)RuleSet.rule(RuleTrueFalseItem.NAME).translate(item);
		 }));
		
		// Create list of items
		ListValue list = factory.createListValue();
		Iterables.addAll(list.getListvalues(), items);
		
		// Create Widget
		Widget widget = factory.createWidget();
		// params must hold name and help as JSON primitives, or these calls throw.
		widget.setName(params.get("name").getAsString());
		widget.setHelp(params.get("help").getAsString());
		widget.getWidgetelements().add(list);
		widget.setWidgettype((WidgetType)TypeSet.get("ContainerTrueFalse"));
		
		result = widget;
		return result;
	}
}
