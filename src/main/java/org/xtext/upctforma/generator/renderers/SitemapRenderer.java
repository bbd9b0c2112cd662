/*
 * Builds the sitemap as one text: the shared page start from HTMLRenderer, a nav list of section
 * links, then the closing body and html tags.
 */
package org.xtext.upctforma.generator.renderers;

import org.eclipse.xtend2.lib.StringConcatenation;
import org.xtext.generator.helpers.HTMLHelper;
import org.xtext.upctforma.generator.Orchestrator;

import upctforma.ContentUnit;
import upctforma.ContentUnitType;
import upctforma.Section;

/**
 * A page that links each shown section of the unit's page by its id.
 */
public class SitemapRenderer implements Renderer {
	/**
	 * Reads the type from Orchestrator's static state, which must already hold the type of the
	 * unit being rendered.
	 */
	@Override
	public CharSequence renderRoot(ContentUnit cu) {
		// OPEN units have an HTML page, the others a PHP one
		final String page = Orchestrator.getUnitType() == ContentUnitType.OPEN ? "index.html" : "index.php";
		StringConcatenation _builder = new StringConcatenation();
		_builder.append(HTMLRenderer.pageStart(cu, ""));
		_builder.append("  <nav>");
		_builder.newLine();
		_builder.append("    <ul>");
		_builder.newLine();
		for (final Section s : cu.getSections()) {
			// Hidden sections get no link but keep their place in the numbering, so with a hidden
			// s1 the links go to s0 and s2.
			if (!s.isHide()) {
				_builder.append("      <li><a href=\"");
				_builder.append(page, "      ");
				_builder.append("#");
				_builder.append(s.getGenerated_id(), "      ");
				_builder.append("\">");
				// The title is escaped, so Intro & more is written as Intro &amp; more.
				_builder.append(HTMLHelper.sanitizeString(s.getTitle()), "      ");
				_builder.append("</a></li>");
				_builder.newLineIfNotEmpty();
			}
		}
		_builder.append("    </ul>");
		_builder.newLine();
		_builder.append("  </nav>");
		_builder.newLine();
		_builder.append("</body>");
		_builder.newLine();
		_builder.append("</html>");
		_builder.newLine();
		return _builder;
	}
}
