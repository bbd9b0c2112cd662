/*
 * Turns a content unit into its page. renderRoot scans the whole model for an AnimationInOut
 * widget and hands the answer to renderPage, which writes the static pageStart, the header, any
 * extra markup and each shown section. Sections descend through renderElement, which dispatches on
 * an element's class and recurses from rows to columns to elements; widgets go on, by type name,
 * to tests, tabs, animation frames or a generic pass over their own elements. The gamification
 * renderers reuse pageStart, and the game page reuses renderPage with its own extra markup.
 */
package org.xtext.upctforma.generator.renderers;

import com.google.common.base.Objects;

import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.xtend2.lib.StringConcatenation;
import org.eclipse.xtext.EcoreUtil2;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.xtext.generator.helpers.HTMLHelper;
import org.xtext.generator.helpers.ResourceHelper;
import org.xtext.generator.helpers.VideoHelper;
import org.xtext.upctforma.generator.components.html.containertest.HTMLContainerTestItem;
import org.xtext.generator.i18n;

import upctforma.Column;
import upctforma.ContentElement;
import upctforma.ContentUnit;
import upctforma.FieldValue;
import upctforma.Image;
import upctforma.ImageType;
import upctforma.ListValue;
import upctforma.RecordValue;
import upctforma.Row;
import upctforma.Section;
import upctforma.Text;
import upctforma.Video;
import upctforma.Widget;

/**
 * Renders the unit's page: its header, each shown section with its rows, columns and elements, and
 * the theme's stylesheet and runtime script from the CDN.
 */
public class HTMLRenderer implements Renderer {
	@Override
	public CharSequence renderRoot(ContentUnit cu) {
		// getAllContentsOfType reaches nested widgets too, so an animation inside a tab or a list
		// still counts; exists stops at the first match.
		final boolean hasAnimations = IterableExtensions.exists(EcoreUtil2.getAllContentsOfType(cu, Widget.class),
				(Widget w) -> Objects.equal(w.getWidgettype().getName(), "AnimationInOut"));
		return renderPage(cu, "", hasAnimations);
	}

	/**
	 * The whole page, with extra markup placed before the sections; with animations, it links the
	 * animation files that the unit class writes beside it.
	 */
	protected CharSequence renderPage(ContentUnit cu, CharSequence extra, boolean hasAnimations) {
		StringConcatenation _builder = new StringConcatenation();
		// One flag decides both the animation.css link here and the animation.js script after
		// app.js below, so the two are always written together.
		_builder.append(pageStart(cu, hasAnimations ? "<link rel=\"stylesheet\" href=\"animation.css\">" : ""));
		_builder.append("  <header>");
		_builder.newLine();
		_builder.append("    <h1>");
		_builder.append(HTMLHelper.sanitizeString(cu.getName()), "    ");
		_builder.append("</h1>");
		_builder.newLineIfNotEmpty();
		_builder.append("    <p class=\"author\">");
		_builder.append(HTMLHelper.sanitizeString(cu.getAuthor()), "    ");
		_builder.append("</p>");
		_builder.newLineIfNotEmpty();
		_builder.append("    <p class=\"institution\">");
		_builder.append(HTMLHelper.sanitizeString(cu.getInstitution()), "    ");
		_builder.append("</p>");
		_builder.newLineIfNotEmpty();
		_builder.append("    <p class=\"license\">");
		_builder.append(cu.getLicense().getLiteral(), "    ");
		_builder.append("</p>");
		_builder.newLineIfNotEmpty();
		_builder.append("  </header>");
		_builder.newLine();
		_builder.append("  ");
		// With an empty extra the line holds only its indent, and newLineIfNotEmpty drops it, so
		// no blank line is left behind.
		_builder.append(extra, "  ");
		_builder.newLineIfNotEmpty();
		_builder.append("  <main>");
		_builder.newLine();
		for (final Section s : cu.getSections()) {
			// Sections whose hide flag is set write nothing.
			if (!s.isHide()) {
				_builder.append("    ");
				_builder.append(renderSection(s), "    ");
				_builder.newLineIfNotEmpty();
			}
		}
		_builder.append("  </main>");
		_builder.newLine();
		_builder.append("  <script src=\"");
		// The path keeps its {{version}} placeholder for ResourceHelper.cdnResource; app.js is
		// placed before animation.js, so it runs first.
		_builder.append(ResourceHelper.cdnResource("js/{{version}}/app.js"), "  ");
		_builder.append("\"></script>");
		_builder.newLineIfNotEmpty();
		if (hasAnimations) {
			_builder.append("  <script src=\"animation.js\"></script>");
			_builder.newLine();
		}
		_builder.append("</body>");
		_builder.newLine();
		_builder.append("</html>");
		_builder.newLine();
		return _builder;
	}

	/**
	 * The start of a page of the unit, up to its body: its language, its title, the theme's
	 * stylesheet and the given links.
	 */
	public static CharSequence pageStart(ContentUnit cu, CharSequence links) {
		StringConcatenation _builder = new StringConcatenation();
		_builder.append("<!DOCTYPE html>");
		_builder.newLine();
		_builder.append("<html lang=\"");
		// The language literal is lowercased for the lang attribute, so FR becomes fr.
		_builder.append(cu.getLanguage().getLiteral().toLowerCase());
		_builder.append("\">");
		_builder.newLineIfNotEmpty();
		_builder.append("<head>");
		_builder.newLine();
		_builder.append("  <meta charset=\"utf-8\">");
		_builder.newLine();
		_builder.append("  <title>");
		_builder.append(HTMLHelper.sanitizeString(cu.getName()), "  ");
		_builder.append("</title>");
		_builder.newLineIfNotEmpty();
		_builder.append("  <link rel=\"stylesheet\" href=\"");
		// The theme names the stylesheet file: a theme blue asks cdnResource for
		// css/{{version}}/blue.css.
		_builder.append(ResourceHelper.cdnResource("css/{{version}}/" + cu.getTheme() + ".css"), "  ");
		_builder.append("\">");
		_builder.newLineIfNotEmpty();
		_builder.append("  ");
		// The links go inside head; an empty links value leaves no line, as with extra in
		// renderPage.
		_builder.append(links, "  ");
		_builder.newLineIfNotEmpty();
		_builder.append("</head>");
		_builder.newLine();
		_builder.append("<body>");
		_builder.newLine();
		return _builder;
	}

	/**
	 * Called by renderPage for each shown section; the rows are the only children of the section
	 * written here.
	 */
	public CharSequence renderSection(Section s) {
		StringConcatenation _builder = new StringConcatenation();
		_builder.append("<section id=\"");
		_builder.append(s.getGenerated_id());
		_builder.append("\">");
		_builder.newLineIfNotEmpty();
		_builder.append("  ");
		// The heading level is the section's depth, so depth 2 gives an h2 holding the sanitized
		// title.
		_builder.append(heading(s.getDepth(), HTMLHelper.sanitizeString(s.getTitle())), "  ");
		_builder.newLineIfNotEmpty();
		for (final Row r : s.getRows()) {
			_builder.append("  ");
			// Rows go through renderElement, which sends each one back to renderRow.
			_builder.append(renderElement(r), "  ");
			_builder.newLineIfNotEmpty();
		}
		_builder.append("</section>");
		_builder.newLine();
		return _builder;
	}

	private CharSequence heading(int level, String content) {
		// The level is used as given: level 3 with the text Intro gives <h3>Intro</h3>.
		return "<h" + level + ">" + content + "</h" + level + ">";
	}

	/**
	 * Dispatches on the element's class; a Widget goes on to its type.
	 */
	public CharSequence renderElement(ContentElement e) {
		// Each branch returns at once, so the first class that matches decides the markup.
		if (e instanceof Row) {
			return renderRow((Row) e);
		} else if (e instanceof Column) {
			return renderColumn((Column) e);
		} else if (e instanceof Widget) {
			return renderWidget((Widget) e);
		} else if (e instanceof ListValue) {
			return renderList((ListValue) e);
		} else if (e instanceof RecordValue) {
			return renderRecord((RecordValue) e);
		} else if (e instanceof Text) {
			return HTMLHelper.sanitizeHtmlWithImages(((Text) e).getHtml());
		} else if (e instanceof Image) {
			return renderImage((Image) e);
		} else if (e instanceof Video) {
			return renderVideo((Video) e);
		} else {
			// Any element that matches none of the classes above is cast to upctforma.Number; an
			// element of another class fails with a ClassCastException.
			return "<span class=\"number\">" + ((upctforma.Number) e).getNum() + "</span>";
		}
	}

	/**
	 * A row's div wraps its columns in order, each indented two spaces by the prefix given to
	 * append.
	 */
	private CharSequence renderRow(Row r) {
		StringConcatenation _builder = new StringConcatenation();
		_builder.append("<div class=\"row\" id=\"");
		_builder.append(r.getGenerated_id());
		_builder.append("\">");
		_builder.newLineIfNotEmpty();
		for (final Column c : r.getColumns()) {
			_builder.append("  ");
			_builder.append(renderColumn(c), "  ");
			_builder.newLineIfNotEmpty();
		}
		_builder.append("</div>");
		_builder.newLine();
		return _builder;
	}

	private CharSequence renderColumn(Column c) {
		StringConcatenation _builder = new StringConcatenation();
		_builder.append("<div class=\"col-md-");
		// The column width goes into the class name: width 6 gives col-md-6.
		_builder.append(c.getWidth());
		_builder.append("\" id=\"");
		_builder.append(c.getGenerated_id());
		_builder.append("\">");
		_builder.newLineIfNotEmpty();
		for (final ContentElement e : c.getElements()) {
			_builder.append("  ");
			_builder.append(renderElement(e), "  ");
			_builder.newLineIfNotEmpty();
		}
		_builder.append("</div>");
		_builder.newLine();
		return _builder;
	}

	private CharSequence renderWidget(Widget w) {
		// The type name serves as a CSS class, as the data-type attribute, and as the key of the
		// switch below.
		final String type = w.getWidgettype().getName();
		StringConcatenation _builder = new StringConcatenation();
		_builder.append("<div class=\"widget ");
		_builder.append(type);
		// Widgets inside values that ModelInitializer does not number have no id
		if (w.getGenerated_id() != null) {
			// Each appended attribute starts by closing the previous value's quote, which is why
			// the id can be left out without breaking the tag.
			_builder.append("\" id=\"");
			_builder.append(w.getGenerated_id());
		}
		_builder.append("\" data-type=\"");
		_builder.append(type);
		_builder.append("\">");
		_builder.newLineIfNotEmpty();
		// A named widget's heading at the depth ModelInitializer gave it; unnumbered widgets have none
		if (w.getDepth() > 0 && w.getName() != null && !w.getName().isEmpty()) {
			_builder.append("  ");
			_builder.append(heading(w.getDepth(), HTMLHelper.sanitizeString(w.getName())), "  ");
			_builder.newLineIfNotEmpty();
		}
		// A help text that is null or empty writes no paragraph.
		if (w.getHelp() != null && !w.getHelp().isEmpty()) {
			_builder.append("  <p class=\"help\">");
			_builder.append(HTMLHelper.sanitizeString(w.getHelp()), "  ");
			_builder.append("</p>");
			_builder.newLineIfNotEmpty();
		}
		_builder.append("  ");
		switch (type) {
			case "ContainerTest":
				_builder.append(renderTest(w), "  ");
				break;
			case "HorizontalTabs":
			case "VerticalAccordion":
				// Tabs and accordions share one markup; their first widget element must be the
				// ListValue of tab records.
				_builder.append(renderTabs((ListValue) w.getWidgetelements().get(0)), "  ");
				break;
			case "AnimationInOut":
				_builder.append(renderFrames(w), "  ");
				break;
			default:
				// Each element ends its line and opens the next with the indent; the indent left
				// after the last one is dropped by newLineIfNotEmpty below.
				for (final ContentElement e : w.getWidgetelements()) {
					_builder.append(renderElement(e), "  ");
					_builder.newLineIfNotEmpty();
					_builder.append("  ");
				}
				break;
		}
		_builder.newLineIfNotEmpty();
		_builder.append("</div>");
		_builder.newLine();
		return _builder;
	}

	/**
	 * Each question widget of the test holds one record; its inputs are named after the container.
	 */
	private CharSequence renderTest(Widget container) {
		// The container's first element lists its question widgets in order.
		final EList<ContentElement> questions = ((ListValue) container.getWidgetelements().get(0)).getListvalues();
		StringConcatenation _builder = new StringConcatenation();
		_builder.append("<form class=\"test\">");
		_builder.newLine();
		for (int position = 0; position < questions.size(); position++) {
			final Widget question = (Widget) questions.get(position);
			_builder.append("  ");
			// position is the zero-based index, so the third question gets 2; it is passed with
			// the question's first element, which must be a RecordValue.
			_builder.append(HTMLContainerTestItem.render(container, (RecordValue) question.getWidgetelements().get(0), position), "  ");
			_builder.newLineIfNotEmpty();
		}
		// The type button keeps the check button from submitting the form; its word comes from the
		// i18n bundle.
		_builder.append("  <button type=\"button\" class=\"check\">");
		_builder.append(i18n.getMessage("Check"), "  ");
		_builder.append("</button>");
		_builder.newLineIfNotEmpty();
		_builder.append("</form>");
		_builder.newLine();
		return _builder;
	}

	/**
	 * Tabs and accordion items: a record with the title, a heading at the title's depth, and the
	 * list of its content.
	 */
	private CharSequence renderTabs(ListValue tabs) {
		StringConcatenation _builder = new StringConcatenation();
		for (final ContentElement e : tabs.getListvalues()) {
			// Each tab is a record: field 0 is the title Text and field 1 the ListValue of its
			// content.
			final List<FieldValue> fields = ((RecordValue) e).getRecordvalues();
			final Text title = (Text) fields.get(0).getFieldvalue();
			_builder.append("<div class=\"tab\" id=\"");
			// The tab's id and heading level come from the title Text, not from the tab record.
			_builder.append(title.getGenerated_id());
			_builder.append("\">");
			_builder.newLineIfNotEmpty();
			_builder.append("  ");
			_builder.append(heading(title.getDepth(), HTMLHelper.sanitizeHtml(title.getHtml())), "  ");
			_builder.newLineIfNotEmpty();
			for (final ContentElement content : ((ListValue) fields.get(1).getFieldvalue()).getListvalues()) {
				_builder.append("  ");
				_builder.append(renderElement(content), "  ");
				_builder.newLineIfNotEmpty();
			}
			_builder.append("</div>");
			_builder.newLine();
		}
		return _builder;
	}

	/**
	 * The box of an AnimationInOut widget and its frames, which animation.css and animation.js
	 * show one after another.
	 */
	private CharSequence renderFrames(Widget w) {
		// Field 2 of the record is the frame list, as in CSSRenderer's field order; each frame
		// must be an Image.
		final List<FieldValue> fields = ((RecordValue) w.getWidgetelements().get(0)).getRecordvalues();
		StringConcatenation _builder = new StringConcatenation();
		// This box carries no id; the stylesheet and script reach it through the id that
		// renderWidget puts on the surrounding div, as #id .animation-inout and #id .frame.
		_builder.append("<div class=\"animation-inout\">");
		_builder.newLine();
		for (final ContentElement frame : ((ListValue) fields.get(2).getFieldvalue()).getListvalues()) {
			_builder.append("  <img class=\"frame\" src=\"");
			_builder.append(HTMLHelper.sanitizeMedia(((Image) frame).getUrl()), "  ");
			_builder.append("\" alt=\"");
			_builder.append(HTMLHelper.sanitizeString(((Image) frame).getAlt()), "  ");
			_builder.append("\">");
			_builder.newLineIfNotEmpty();
		}
		_builder.append("</div>");
		_builder.newLine();
		return _builder;
	}

	private CharSequence renderList(ListValue l) {
		StringConcatenation _builder = new StringConcatenation();
		_builder.append("<ul class=\"list\">");
		_builder.newLine();
		// Each item is rendered by renderElement inside its own li, so lists of lists nest.
		for (final ContentElement e : l.getListvalues()) {
			_builder.append("  <li>");
			_builder.append(renderElement(e), "  ");
			_builder.append("</li>");
			_builder.newLineIfNotEmpty();
		}
		_builder.append("</ul>");
		_builder.newLine();
		return _builder;
	}

	/**
	 * Fields in order; the sound and caption files of audio records play from the media repository.
	 */
	private CharSequence renderRecord(RecordValue r) {
		StringConcatenation _builder = new StringConcatenation();
		_builder.append("<div class=\"record\">");
		_builder.newLine();
		for (final FieldValue f : r.getRecordvalues()) {
			_builder.append("  <div class=\"field\" data-field=\"");
			_builder.append(f.getName(), "  ");
			_builder.append("\">");
			// Field names found in MediaRenderer's sets decide the markup; a sound or captions
			// field's value must be a Text whose html is the file path, and any other field
			// renders its value by class.
			if (MediaRenderer.SOUND_FIELDS.contains(f.getName())) {
				_builder.append("<audio controls src=\"");
				_builder.append(HTMLHelper.sanitizeMedia(((Text) f.getFieldvalue()).getHtml()), "  ");
				_builder.append("\"></audio>");
			} else if (MediaRenderer.CAPTIONS_FIELD.equals(f.getName())) {
				_builder.append("<a class=\"captions\" href=\"");
				_builder.append(HTMLHelper.sanitizeMedia(((Text) f.getFieldvalue()).getHtml()), "  ");
				_builder.append("\"></a>");
			} else {
				_builder.append(renderElement(f.getFieldvalue()), "  ");
			}
			_builder.append("</div>");
			_builder.newLineIfNotEmpty();
		}
		_builder.append("</div>");
		_builder.newLine();
		return _builder;
	}

	private CharSequence renderImage(Image i) {
		StringConcatenation _builder = new StringConcatenation();
		_builder.append("<img src=\"");
		_builder.append(HTMLHelper.sanitizeMedia(i.getUrl()));
		_builder.append("\" alt=\"");
		_builder.append(HTMLHelper.sanitizeString(i.getAlt()));
		_builder.append("\" class=\"img-");
		// String.valueOf turns a missing type or align into "null", so the class reads img-null; a
		// CUSTOM type gives img-custom and is the only type that writes width and height.
		_builder.append(String.valueOf(i.getType()).toLowerCase());
		_builder.append(" align-");
		_builder.append(String.valueOf(i.getAlign()).toLowerCase());
		_builder.append("\"");
		if (i.getType() == ImageType.CUSTOM) {
			_builder.append(" width=\"");
			_builder.append(i.getWidth());
			_builder.append("\" height=\"");
			_builder.append(i.getHeight());
			_builder.append("\"");
		}
		// No line break follows the tag, so the image stays on the line of whatever the caller
		// appends next.
		_builder.append(">");
		return _builder;
	}

	/**
	 * YouTube and Vimeo videos play in their players, any other (a file of the media repository
	 * among them) in a video element with its caption and description tracks.
	 */
	private CharSequence renderVideo(Video v) {
		// The title is sanitized once and shared by all three branches.
		final String title = HTMLHelper.sanitizeString(v.getTitle());
		StringConcatenation _builder = new StringConcatenation();
		// YouTube is tested first, so a value that both helpers would accept plays as YouTube.
		if (VideoHelper.isYoutubeVideoUrl(v.getId())) {
			_builder.append("<iframe class=\"video\" title=\"");
			_builder.append(title);
			_builder.append("\" src=\"");
			_builder.append(VideoHelper.parseYoutube(v.getId()));
			_builder.append("\" allowfullscreen></iframe>");
		} else if (VideoHelper.hasVimeoId(v.getId()) && !ResourceHelper.isRelativeResource(v.getId())) {
			_builder.append("<iframe class=\"video\" title=\"");
			_builder.append(title);
			_builder.append("\" src=\"https://player.vimeo.com/video/");
			_builder.append(VideoHelper.extractVimeoId(v.getId()));
			_builder.append("\" allowfullscreen></iframe>");
		} else {
			_builder.append("<video class=\"video\" controls title=\"");
			_builder.append(title);
			_builder.append("\" src=\"");
			_builder.append(HTMLHelper.sanitizeMedia(v.getId()));
			_builder.append("\">");
			_builder.newLineIfNotEmpty();
			// Each track is written only for a non-empty file; the captions track is marked
			// default only when defaultCaptions is exactly 1.
			if (v.getCaptions() != null && !v.getCaptions().isEmpty()) {
				_builder.append("  <track kind=\"captions\" src=\"");
				_builder.append(HTMLHelper.sanitizeMedia(v.getCaptions()), "  ");
				_builder.append(v.getDefaultCaptions() == 1 ? "\" default>" : "\">", "  ");
				_builder.newLineIfNotEmpty();
			}
			if (v.getDescriptions() != null && !v.getDescriptions().isEmpty()) {
				_builder.append("  <track kind=\"descriptions\" src=\"");
				_builder.append(HTMLHelper.sanitizeMedia(v.getDescriptions()), "  ");
				_builder.append("\">", "  ");
				_builder.newLineIfNotEmpty();
			}
			_builder.append("</video>");
		}
		return _builder;
	}
}
