/*
 * Builds the JSON of a RelatedUnits widget: the widget's name, then each association among its
 * listed child widgets with its name and a units array of names and urls. Children of any other
 * type are skipped, though each must still be a Widget for the cast.
 */
package org.xtext.upctforma.generator.renderers;

import com.google.common.base.Objects;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import upctforma.ContentElement;
import upctforma.ListValue;
import upctforma.Text;
import upctforma.Widget;

/**
 * Renders the RelatedUnits widget as JSON: each association with its name and its units.
 */
public class JSONRenderer implements Renderer {
	@Override
	public CharSequence renderRelatedUnits(Widget relatedUnits) {
		final JsonObject result = new JsonObject();
		result.addProperty("name", relatedUnits.getName());
		final JsonArray associations = new JsonArray();
		for (final ContentElement e : ((ListValue) relatedUnits.getWidgetelements().get(0)).getListvalues()) {
			final Widget association = (Widget) e;
			if (Objects.equal(association.getWidgettype().getName(), "RelatedUnitsAssociation")) {
				final JsonObject a = new JsonObject();
				a.addProperty("name", association.getName());
				final JsonArray units = new JsonArray();
				for (final ContentElement u : ((ListValue) association.getWidgetelements().get(0)).getListvalues()) {
					final Widget unit = (Widget) u;
					final JsonObject item = new JsonObject();
					item.addProperty("name", unit.getName());
					// A unit's url is the raw html of its first element, which must be a Text.
					item.addProperty("url", ((Text) unit.getWidgetelements().get(0)).getHtml());
					units.add(item);
				}
				a.add("units", units);
				associations.add(a);
			}
		}
		result.add("associations", associations);
		// Pretty printing spreads the result over indented lines, and with HTML escaping off,
		// characters such as < and & stay as written.
		return new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(result);
	}
}
