/*
 * Writes the teacher's page of a gamification unit: after the shared page start, every section,
 * hidden ones too, becomes a list of its activities, each shown by its generated id and widget
 * type name.
 */
package org.xtext.upctforma.generator.renderers;

import org.eclipse.xtend2.lib.StringConcatenation;
import org.eclipse.xtext.EcoreUtil2;
import org.xtext.generator.helpers.HTMLHelper;

import upctforma.Column;
import upctforma.ContentUnit;
import upctforma.Section;
import upctforma.Widget;

/**
 * The teacher's page of a gamification unit: each section with its activities, by id and type.
 */
public class GamificationTeacherRenderer implements Renderer {
	@Override
	public CharSequence renderRoot(ContentUnit cu) {
		StringConcatenation _builder = new StringConcatenation();
		_builder.append(HTMLRenderer.pageStart(cu, ""));
		for (final Section s : cu.getSections()) {
			_builder.append("  <section id=\"");
			_builder.append(s.getGenerated_id(), "  ");
			_builder.append("\">");
			_builder.newLineIfNotEmpty();
			_builder.append("    <h2>");
			_builder.append(HTMLHelper.sanitizeString(s.getTitle()), "    ");
			_builder.append("</h2>");
			_builder.newLineIfNotEmpty();
			_builder.append("    <ul>");
			_builder.newLine();
			// The activities are the widgets placed in the section's columns
			for (final Widget w : EcoreUtil2.getAllContentsOfType(s, Widget.class)) {
				// getAllContentsOfType walks the whole tree below the section, so this check keeps
				// only widgets held directly in a Column; widgets nested in another widget's
				// values, such as tab contents or test questions, are skipped.
				if (w.eContainer() instanceof Column) {
					_builder.append("      <li data-id=\"");
					// The id is both the data-id attribute and the first word of the item's text,
					// followed by the type name.
					_builder.append(w.getGenerated_id(), "      ");
					_builder.append("\">");
					_builder.append(w.getGenerated_id(), "      ");
					_builder.append(" ");
					_builder.append(w.getWidgettype().getName(), "      ");
					_builder.append("</li>");
					_builder.newLineIfNotEmpty();
				}
			}
			_builder.append("    </ul>");
			_builder.newLine();
			_builder.append("  </section>");
			_builder.newLine();
		}
		_builder.append("</body>");
		_builder.newLine();
		_builder.append("</html>");
		_builder.newLine();
		return _builder;
	}
}
