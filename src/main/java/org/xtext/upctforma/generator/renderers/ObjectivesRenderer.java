/*
 * Walks every widget of the unit, keeps those whose type is named ContainerTest, and turns each
 * into a small JSON object; Gson prints the list together with the unit id.
 */
package org.xtext.upctforma.generator.renderers;

import com.google.common.base.Objects;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.eclipse.xtext.EcoreUtil2;

import upctforma.ContentUnit;
import upctforma.ListValue;
import upctforma.Section;
import upctforma.Widget;

/**
 * progreso_obj.json: the unit's id and one objective per test, named as the data-desc of the
 * test's inputs, with its section and its number of questions.
 */
public class ObjectivesRenderer implements Renderer {
	@Override
	public CharSequence renderRoot(ContentUnit cu) {
		final JsonObject result = new JsonObject();
		result.addProperty("id", cu.getIdunidad());
		final JsonArray objectives = new JsonArray();
		for (final Widget w : EcoreUtil2.getAllContentsOfType(cu, Widget.class)) {
			// Guava's Objects.equal compares null-safely, so a widget type with no name is
			// skipped.
			if (Objects.equal(w.getWidgettype().getName(), "ContainerTest")) {
				final JsonObject objective = new JsonObject();
				// For a test with generated id s1r0c0e0 the name is objetivos1r0c0e0.
				objective.addProperty("name", "objetivo" + w.getGenerated_id());
				objective.addProperty("section", EcoreUtil2.getContainerOfType(w, Section.class).getGenerated_id());
				// Counts the entries of the test's first element, read as a ListValue, so a test
				// holding two questions gives 2.
				objective.addProperty("questions", ((ListValue) w.getWidgetelements().get(0)).getListvalues().size());
				objectives.add(objective);
			}
		}
		result.add("objectives", objectives);
		return new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(result);
	}
}
