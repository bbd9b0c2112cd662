/*
 * Builds a container widget whose single element is a list with one entry per item of the "data"
 * array. Unlike the association rule, each item chooses its own rule through its "widget" string,
 * so the list may mix different kinds of content. The widget's name and help come from params, and
 * its type comes from TypeSet under "RelatedUnits".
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
import upctforma.Type;
import upctforma.Widget;
import upctforma.WidgetType;

public class RuleRelatedUnits extends Rule {
	public static final String NAME = "RelatedUnitsContainer";
	
	@Override
	public Object translate(JsonElement model) {
		Widget result = null;
		JsonObject obj = model.getAsJsonObject();
		JsonObject params = obj.getAsJsonObject("params");
		JsonArray data = obj.getAsJsonArray("data");
		// An item without a "widget" key throws a NullPointerException here, because get returns
		// null before getAsString is called.
		Functions.Function1<JsonElement, ContentElement> _function = (JsonElement elem) -> {
			return ((ContentElement) RuleSet.rule(elem.getAsJsonObject().get("widget").getAsString())
					.translate(elem));
		};
		// Translation is deferred until Iterables.addAll consumes the mapped iterable, which keeps
		// the items in array order.
		Iterable<ContentElement> elements = IterableExtensions.map(data, _function);
		ListValue list = factory.createListValue();
		Iterables.addAll(list.getListvalues(), elements);
		Widget widget = factory.createWidget();
		widget.setName(params.get("name").getAsString());
		widget.setHelp(params.get("help").getAsString());
		widget.getWidgetelements().add(list);
		Type relatedType = TypeSet.get("RelatedUnits");
		widget.setWidgettype((WidgetType) relatedType);
		result = widget;
		return result;
	}
}
