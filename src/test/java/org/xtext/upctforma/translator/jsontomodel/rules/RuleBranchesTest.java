/*
 * Feeds small units built from string fragments through the JSON translation and checks single
 * rule outcomes. These cover Group splicing, layout widths, gap blanks, correct-answer positions,
 * true/false wording and image parameters. unit wraps the entries in fixed metadata, and section
 * takes its only section. firsts reduces each row to the element in its first column, so each
 * top-level entry is checked through its row position.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import static org.junit.jupiter.api.Assertions.*;
import static org.xtext.upctforma.translator.jsontomodel.rules.Models.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import upctforma.ContentElement;
import upctforma.ContentUnit;
import upctforma.Image;
import upctforma.ImageAlign;
import upctforma.ImageType;
import upctforma.LanguageType;
import upctforma.Row;
import upctforma.Section;
import upctforma.Widget;

/** The branches the rules rest on, each fed a one-section unit. */
class RuleBranchesTest {

	/** A unit in that language whose only section holds the given entries. */
	private static ContentUnit unit(String language, String... entries) {
		// The JSON is built by plain concatenation with no escaping, so language and entries must
		// already be valid JSON with no stray double quotes. The language string goes straight
		// into the language key.
		return translate("{\"language\": \"" + language + "\", \"title\": \"T\", \"user\": \"U\", \"mode\": \"OPEN\","
				+ " \"license\": \"CC BY\", \"email\": \"e\", \"institution\": \"I\", \"theme\": \"t\", \"resourceId\": \"r\","
				+ " \"analytics\": 0, \"sections\": [{\"bookmark\": \"b\", \"name\": \"n\", \"data\": ["
				+ String.join(",", entries) + "]}]}").getUnit();
	}

	private static Section section(String language, String... entries) {
		return unit(language, entries).getSections().get(0);
	}

	/** The element in the first column of each row. */
	private static List<ContentElement> firsts(Section s) {
		// Throws if a row has no columns or its first column is empty. Rows with several columns
		// are read through Models.layout instead.
		return s.getRows().stream().map(r -> r.getColumns().get(0).getElements().get(0)).toList();
	}

	private static String text(String t) {
		return "{\"widget\": \"TextBlock\", \"data\": {\"text\": \"" + t + "\"}}";
	}

	private static String test(String... questions) {
		return "{\"widget\": \"Test\", \"params\": {\"name\": \"q\", \"help\": \"\"}, \"data\": ["
				+ String.join(",", questions) + "]}";
	}

	/**
	 * Answers are named a1, a2 and so on, in the order of the flags, so a flag's index plus one is
	 * the position the rules report. With no flags the answers array is empty.
	 */
	private static String question(String kind, String question, boolean... correct) {
		StringBuilder answers = new StringBuilder();
		for (int i = 0; i < correct.length; i++) {
			answers.append(i > 0 ? "," : "").append("{\"text\": \"a" + (i + 1) + "\", \"correct\": " + correct[i] + "}");
		}
		return "{\"widget\": \"" + kind + "\", \"data\": {\"question\": \"" + question + "\", \"answers\": [" + answers
				+ "], \"feedback\": {\"positive\": \"p\", \"negative\": \"n\"}}}";
	}

	private static String trueFalse(boolean answer) {
		return "{\"widget\": \"TrueFalseQuestion\", \"data\": {\"question\": \"q\", \"answer\": " + answer
				+ ", \"feedback\": {\"positive\": \"p\", \"negative\": \"n\"}}}";
	}

	/**
	 * data is pasted right after the alt member, so it must be empty or begin with a comma.
	 */
	private static String simpleImage(String aspect, String align, String data) {
		return "{\"widget\": \"SimpleImage\", \"params\": {\"aspect\": \"" + aspect + "\", \"align\": \"" + align
				+ "\"}, \"data\": {\"alt\": \"a\"" + data + "}}";
	}

	/** The record of each question of the Test in the section's first row. */
	private static List<ContentElement> questionRecords(Section s) {
		// The first row's element is the Test widget. el yields its list of question widgets, and
		// el again yields each question's record.
		return items(el(firsts(s).get(0))).stream().map(Models::el).toList();
	}

	@Test
	void groupRowsAreSplicedIntoTheSectionInOrder() {
		Section s = section("en", text("a"),
				"{\"widget\": \"Group\", \"data\": [" + text("b") + ", {\"widget\": \"TwoColumnsLayout\", \"params\":"
						+ " {\"firstColumnWidth\": 5}, \"data\": [[" + text("c1") + "], [" + text("c2") + "]]}, " + text("c")
						+ "]}",
				"{\"widget\": \"Group\", \"data\": []}", text("d"));
		// Each Group entry becomes its own row at the Group's place, and the nested
		// TwoColumnsLayout keeps 5 and gets 12 - 5 = 7. The empty Group adds no rows, and a plain
		// text row gets width 12.
		assertEquals(List.of("12:a", "12:b", "5:c1 7:c2", "12:c", "12:d"), s.getRows().stream().map(Models::layout).toList());
	}

	@Test
	void columnLayoutWidths() {
		List<Row> rows = section("en",
				// 12 / 5 columns = 2 each; the number of columns follows "data", not "columns"
				"{\"widget\": \"ColumnLayout\", \"params\": {\"columns\": 5}, \"data\": [[" + text("a") + ", " + text("b")
						+ "], [" + text("c") + "]]}",
				// the second column takes what the first leaves; a third entry is not read
				"{\"widget\": \"TwoColumnsLayout\", \"params\": {\"firstColumnWidth\": 3}, \"data\": [[" + text("p")
						+ "], [" + text("q") + "], [" + text("r") + "]]}",
				"{\"widget\": \"ThreeColumnsLayout\", \"data\": [[" + text("t") + "]]}",
				"{\"widget\": \"FourColumnsLayout\", \"data\": [[" + text("u") + "], [], [" + text("v") + "]]}").getRows();
		// ColumnLayout gives 12 / 5 = 2 per column by integer division, and TwoColumnsLayout gives
		// 3 and 12 - 3 = 9. ThreeColumnsLayout with one data entry yields a single column of 4.
		// FourColumnsLayout yields 3 each, and its empty column prints as "3:" with nothing after
		// it.
		assertEquals(List.of("2:a,b 2:c", "3:p 9:q", "4:t", "3:u 3: 3:v"), rows.stream().map(Models::layout).toList());
	}

	@Test
	void gapQuestionBlanksBecomeUnderscores() {
		// A GapQuestion has every [blank] turned into underscores and its widget type turned into
		// SimpleQuestion. A real SimpleQuestion keeps [blank] as written.
		List<ContentElement> questions = items(el(firsts(section("en", test(
				question("GapQuestion", "[blank] + [blank] = 4", true),
				question("SimpleQuestion", "[blank] stays", true)))).get(0)));
		assertAll(() -> assertEquals(List.of("____ + ____ = 4", "[blank] stays"),
				questions.stream().map(q -> html(f(el(q), "question"))).toList()),
				() -> assertEquals(List.of("SimpleQuestion", "SimpleQuestion"),
						questions.stream().map(q -> ((Widget) q).getWidgettype().getName()).toList()));
	}

	@Test
	void correctAnswerPosition() {
		List<ContentElement> records = questionRecords(section("en", test(
				question("SimpleQuestion", "first true wins", false, true, true),
				question("MultipleQuestion", "all true ones", true, false, true),
				question("MultipleQuestion", "none", false, false),
				trueFalse(false))));
		ContentElement choose = el(firsts(section("en", "{\"widget\": \"ChooseOption\", \"params\": {\"name\": \"c\","
				+ " \"help\": \"\"}, \"data\": {\"text\": \"t\", \"alt\": \"a\", \"options\": [{\"text\": \"o1\", \"correct\":"
				+ " false}, {\"text\": \"o2\", \"correct\": false}, {\"text\": \"o3\", \"correct\": true}]}}")).get(0));
		// Positions are one-based. The simple question reports 2, its first true answer, not 3,
		// and the multiple question lists every true position. With none true the list is empty,
		// and the ChooseOption reports its third option.
		assertAll(() -> assertEquals(2, num(f(records.get(0), "correct"))),
				() -> assertEquals(List.of(1, 3), items(f(records.get(1), "correct")).stream().map(Models::num).toList()),
				() -> assertEquals(List.of(), items(f(records.get(2), "correct"))),
				() -> assertEquals(2, num(f(records.get(3), "correct"))), // false is the second response
				() -> assertEquals(3, num(f(choose, "correct"))),
				() -> assertEquals("", url(f(choose, "questionImage")))); // neither image nor blob
	}

	@Test
	void trueFalseAnswersFollowTheUnitLanguage() {
		// The fr code is listed, so the unit stores FR and the true/false answers come out in
		// French.
		ContentUnit french = unit("fr", test(trueFalse(true)));
		List<String> frenchAnswers = htmls(f(questionRecords(french.getSections().get(0)).get(0), "response"));
		// "zz" is no listed code and has no bundle: the locale goes back to English, the unit stores EN
		ContentUnit other = unit("zz", test(trueFalse(true)));
		List<String> otherAnswers = htmls(f(questionRecords(other.getSections().get(0)).get(0), "response"));
		assertAll(() -> assertEquals(LanguageType.FR, french.getLanguage()),
				() -> assertEquals(List.of("Vrai", "Faux"), frenchAnswers),
				() -> assertEquals(LanguageType.EN, other.getLanguage()),
				() -> assertEquals(List.of("True", "False"), otherAnswers));
	}

	@Test
	void imageAspectAlignmentAndSource() {
		// fit maps to FIT, stretch to ORIGINAL and custom to CUSTOM, while justify ends up as
		// LEFT. Width and height are kept only for custom and are 0 otherwise.
		List<Image> images = firsts(section("en",
				simpleImage("fit", "right", ", \"image\": \"img/a.png\", \"blob\": \"blob:a\""),
				simpleImage("stretch", "justify", ", \"image\": \"img/b.png\", \"blob\": \"\""),
				simpleImage("custom", "left", ", \"width\": 64, \"height\": 48"))).stream().map(Image.class::cast).toList();
		// This is an Image widget rather than a SimpleImage. Its first element is the Image, whose
		// URL is the image path because the blob is empty.
		Widget over = (Widget) firsts(section("en", "{\"widget\": \"Image\", \"params\": {\"name\": \"n\", \"help\": \"\"},"
				+ " \"data\": {\"image\": \"img/c.png\", \"blob\": \"\", \"alt\": \"a\", \"text\": \"t\"}}")).get(0);
		assertAll(() -> assertEquals(List.of(ImageType.FIT, ImageType.ORIGINAL, ImageType.CUSTOM),
				images.stream().map(Image::getType).toList()),
				() -> assertEquals(List.of(ImageAlign.RIGHT, ImageAlign.LEFT, ImageAlign.LEFT),
						images.stream().map(Image::getAlign).toList()),
				// a non-empty blob wins; an empty one counts as absent, so the image URL stays; with neither, ""
				() -> assertEquals(List.of("blob:a", "img/b.png", ""), images.stream().map(Image::getUrl).toList()),
				() -> assertEquals(List.of(0, 0, 64), images.stream().map(Image::getWidth).toList()), // only custom
				() -> assertEquals(List.of(0, 0, 48), images.stream().map(Image::getHeight).toList()),
				() -> assertEquals("img/c.png", url(over.getWidgetelements().get(0))));
	}
}
