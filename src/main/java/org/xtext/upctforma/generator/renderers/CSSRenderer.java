/*
 * Writes the stylesheet of one AnimationInOut widget, with every rule scoped under the widget's
 * generated id. It reads the widget's first element as a record whose fields, by position, give
 * the box's width, background image, frames and height; the frames field is not read here. The
 * frames are stacked at the box's top left and stay hidden until the class shown is set, which the
 * script from JSRenderer adds and removes.
 */
package org.xtext.upctforma.generator.renderers;

import java.util.List;

import org.eclipse.xtend2.lib.StringConcatenation;
import org.xtext.generator.helpers.HTMLHelper;

import upctforma.FieldValue;
import upctforma.Image;
import upctforma.RecordValue;
import upctforma.Text;
import upctforma.Widget;

/**
 * The CSS of an AnimationInOut widget: its box's size and background, and the frames that come in
 * and out.
 */
public class CSSRenderer implements Renderer {
	@Override
	public CharSequence renderAnimationInOut(Widget animation) {
		// Fields: awidth, background image, frame images, aheight
		final List<FieldValue> fields = ((RecordValue) animation.getWidgetelements().get(0)).getRecordvalues();
		final String id = animation.getGenerated_id();
		StringConcatenation _builder = new StringConcatenation();
		_builder.append("#");
		_builder.append(id);
		_builder.append(" .animation-inout {");
		_builder.newLineIfNotEmpty();
		_builder.append("  position: relative;");
		_builder.newLine();
		_builder.append("  width: ");
		// Field 0 is the width and field 3 the height, each a Text passed through size.
		_builder.append(size((Text) fields.get(0).getFieldvalue()), "  ");
		_builder.append(";");
		_builder.newLineIfNotEmpty();
		_builder.append("  height: ");
		_builder.append(size((Text) fields.get(3).getFieldvalue()), "  ");
		_builder.append(";");
		_builder.newLineIfNotEmpty();
		_builder.append("  background: url(\"");
		_builder.append(HTMLHelper.sanitizeMedia(((Image) fields.get(1).getFieldvalue()).getUrl()), "  ");
		_builder.append("\") center / cover no-repeat;");
		_builder.newLineIfNotEmpty();
		_builder.append("}");
		_builder.newLine();
		_builder.append("#");
		_builder.append(id);
		// All frames overlap inside the box and fade over one second when the shown class comes or
		// goes.
		_builder.append(" .frame {");
		_builder.newLineIfNotEmpty();
		_builder.append("  position: absolute;");
		_builder.newLine();
		_builder.append("  top: 0;");
		_builder.newLine();
		_builder.append("  left: 0;");
		_builder.newLine();
		_builder.append("  width: 100%;");
		_builder.newLine();
		_builder.append("  opacity: 0;");
		_builder.newLine();
		_builder.append("  transition: opacity 1s;");
		_builder.newLine();
		_builder.append("}");
		_builder.newLine();
		_builder.append("#");
		_builder.append(id);
		_builder.append(" .frame.shown {");
		_builder.newLineIfNotEmpty();
		_builder.append("  opacity: 1;");
		_builder.newLine();
		_builder.append("}");
		_builder.newLine();
		return _builder;
	}

	// A bare number is taken as pixels
	private String size(Text value) {
		// Trims, then adds px only when the text is digits alone: "320" gives "320px" and " 12 "
		// gives "12px", while "50%" or "10em" stay as written.
		final String text = value.getHtml().trim();
		return text.matches("\\d+") ? text + "px" : text;
	}
}
