/*
 * Writes the script of one AnimationInOut widget: it finds the frames under the widget's id and,
 * every two seconds, moves the shown class to the next frame, wrapping back to the first.
 */
package org.xtext.upctforma.generator.renderers;

import org.eclipse.xtend2.lib.StringConcatenation;

import upctforma.Widget;

/**
 * The script of an AnimationInOut widget: it brings its frames in and out one after another.
 */
public class JSRenderer implements Renderer {
	@Override
	public CharSequence renderAnimationInOut(Widget animation) {
		StringConcatenation _builder = new StringConcatenation();
		_builder.append("(function () {");
		_builder.newLine();
		_builder.append("  var frames = document.querySelectorAll(\"#");
		_builder.append(animation.getGenerated_id(), "  ");
		_builder.append(" .frame\");");
		_builder.newLineIfNotEmpty();
		// Starting at -1 lets the first tick show frame 0 without removing anything; with 3 frames
		// the order is 0, 1, 2, 0.
		_builder.append("  var current = -1;");
		_builder.newLine();
		// With no frames the function returns before any timer starts, so the modulo never runs on
		// a zero length.
		_builder.append("  if (frames.length === 0) return;");
		_builder.newLine();
		_builder.append("  setInterval(function () {");
		_builder.newLine();
		_builder.append("    if (current >= 0) frames[current].classList.remove(\"shown\");");
		_builder.newLine();
		_builder.append("    current = (current + 1) % frames.length;");
		_builder.newLine();
		_builder.append("    frames[current].classList.add(\"shown\");");
		_builder.newLine();
		_builder.append("  }, 2000);");
		_builder.newLine();
		_builder.append("})();");
		_builder.newLine();
		return _builder;
	}
}
