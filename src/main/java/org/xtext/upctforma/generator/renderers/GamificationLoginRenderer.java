/*
 * Writes the entry page of a gamification unit: the shared page start, the unit's name as a
 * heading, and a form that asks for the player's name. Submitting the form sends the name by GET
 * to game.html as the player query parameter, which the game page's script reads back.
 */
package org.xtext.upctforma.generator.renderers;

import org.eclipse.xtend2.lib.StringConcatenation;
import org.xtext.generator.helpers.HTMLHelper;
import org.xtext.generator.i18n;

import upctforma.ContentUnit;

/**
 * The login page of a gamification unit: the unit's title and a form that opens the game with the
 * player's name.
 */
public class GamificationLoginRenderer implements Renderer {
	@Override
	public CharSequence renderRoot(ContentUnit cu) {
		StringConcatenation _builder = new StringConcatenation();
		_builder.append(HTMLRenderer.pageStart(cu, ""));
		_builder.append("  <h1>");
		_builder.append(HTMLHelper.sanitizeString(cu.getName()), "  ");
		_builder.append("</h1>");
		_builder.newLineIfNotEmpty();
		_builder.append("  <form action=\"game.html\" method=\"get\">");
		_builder.newLine();
		_builder.append("    <label for=\"player\">");
		// The label and button words come from whichever i18n bundle is selected at that moment.
		_builder.append(i18n.getMessage("PlayerName"), "    ");
		_builder.append("</label>");
		_builder.newLineIfNotEmpty();
		// The required attribute keeps the browser from submitting an empty name.
		_builder.append("    <input id=\"player\" name=\"player\" required>");
		_builder.newLine();
		_builder.append("    <button type=\"submit\">");
		_builder.append(i18n.getMessage("Start"), "    ");
		_builder.append("</button>");
		_builder.newLineIfNotEmpty();
		_builder.append("  </form>");
		_builder.newLine();
		_builder.append("</body>");
		_builder.newLine();
		_builder.append("</html>");
		_builder.newLine();
		return _builder;
	}
}
