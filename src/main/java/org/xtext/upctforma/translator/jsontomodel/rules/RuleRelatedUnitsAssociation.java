/*
 * Builds an association widget from "params" and a "data" array. Every array entry becomes an item
 * through the "RelatedUnitsItem" rule, and the items are stored, in order, as one list that is the
 * widget's sole element. The widget type comes from TypeSet under "RelatedUnitsAssociation".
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

public class RuleRelatedUnitsAssociation extends Rule {
	public static final String NAME = "RelatedUnitsAssociation";

	@Override
	public Object translate(JsonElement model) {
		Widget result = null;
		JsonObject obj = model.getAsJsonObject();
		JsonObject params = obj.getAsJsonObject("params");
		JsonArray data = obj.getAsJsonArray("data");
		// Each entry must carry its own params with name and help, and a data object with a
		// current flag, because that rule reads them.
		Functions.Function1<JsonElement, ContentElement> _function = (JsonElement unit) -> {
			return ((ContentElement) RuleSet.rule("RelatedUnitsItem").translate(unit));
		};
		Iterable<ContentElement> units = IterableExtensions.map(data, _function);
		ListValue list = factory.createListValue();
		Iterables.addAll(list.getListvalues(), units);
		Widget widget = factory.createWidget();
		widget.setName(params.get("name").getAsString());
		widget.setHelp(params.get("help").getAsString());
		widget.getWidgetelements().add(list);
		Type associationType = TypeSet.get("RelatedUnitsAssociation");
		widget.setWidgettype((WidgetType) associationType);
		result = widget;
		return result;
	}
}
