package org.xtext.upctforma.generator.renderers;

import org.eclipse.xtend2.lib.StringConcatenation;
import org.xtext.generator.i18n;

import upctforma.ContentUnit;

/**
 * The game page of a gamification unit: the unit's page with the player's name, taken from the
 * login form, and a score.
 */
public class GamificationStudentRenderer extends HTMLRenderer {
	@Override
	public CharSequence renderRoot(ContentUnit cu) {
		StringConcatenation _builder = new StringConcatenation();
		_builder.append("<div class=\"player\">");
		_builder.newLine();
		_builder.append("  <span id=\"player-name\"></span>");
		_builder.newLine();
		_builder.append("  <span>");
		_builder.append(i18n.getMessage("Score"), "  ");
		_builder.append(": <span id=\"score\">0</span></span>");
		_builder.newLineIfNotEmpty();
		_builder.append("  <script>document.getElementById(\"player-name\").textContent = new URLSearchParams(location.search).get(\"player\");</script>");
		_builder.newLine();
		_builder.append("</div>");
		_builder.newLine();
		// The gamification unit writes no animation files
		return renderPage(cu, _builder, false);
	}
}
