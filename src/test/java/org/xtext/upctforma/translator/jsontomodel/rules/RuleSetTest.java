/*
 * Loads all-widgets.json from the test classpath once, translates it, and checks the resulting
 * model. The checks cover the unit metadata, each section's rows and column widths, the widget
 * kinds, and the field names and values of texts, media, containers, questions and games, plus the
 * type catalogue. The text, definition and unit are static and shared, and only translateDocument
 * sets them, before any test runs. cell and the fixed list indices tie every assertion to the
 * layout of that file, so moving an entry there shifts the positions expected here. Only
 * typeCatalogue translates a second time.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import static org.junit.jupiter.api.Assertions.*;
import static org.xtext.upctforma.translator.jsontomodel.rules.Models.*;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import upctforma.ContentDefinition;
import upctforma.ContentElement;
import upctforma.ContentUnit;
import upctforma.ContentUnitType;
import upctforma.Image;
import upctforma.ImageAlign;
import upctforma.ImageType;
import upctforma.LanguageType;
import upctforma.RecordType;
import upctforma.RecordValue;
import upctforma.Section;
import upctforma.UnitLicenses;
import upctforma.Video;
import upctforma.VideoType;
import upctforma.Widget;
import upctforma.WidgetType;

/** Translates all-widgets.json, a unit that uses every key registered in RuleSet, and checks the model. */
class RuleSetTest {
	/**
	 * Kept as text so that documentUsesAll64RegisteredKeys can rescan the widget keys and
	 * typeCatalogue can translate again.
	 */
	private static String json;
	private static ContentDefinition definition;
	private static ContentUnit unit;

	@BeforeAll
	static void translateDocument() throws IOException {
		// getResourceAsStream returns null when the file is not on the classpath, and readAllBytes
		// then throws a NullPointerException. try-with-resources closes the stream before
		// translating.
		try (InputStream in = RuleSetTest.class.getResourceAsStream("/all-widgets.json")) {
			json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		definition = translate(json);
		unit = definition.getUnit();
	}

	/** The element of the only widget in column c of row r of section s. */
	private static ContentElement cell(int s, int r, int c) {
		// Returns only the first element of the column. A missing section, row, column or element
		// throws IndexOutOfBoundsException.
		return unit.getSections().get(s).getRows().get(r).getColumns().get(c).getElements().get(0);
	}

	@Test
	void documentUsesAll64RegisteredKeys() {
		// These eight keys never appear as a widget value, so they are added by hand. The TreeSet
		// drops duplicates and sorts, which gives a readable set in the failure message.
		Set<String> keys = new TreeSet<>(List.of("Root", "Section", "Row", "ColumnItem", "BasicText", "HTMLText",
				"BasicImage", "Piece")); // reached through the structure
		collectWidgetKeys(JsonParser.parseString(json), keys);
		// Both checks run: the set must hold exactly 64 distinct keys, and RuleSet.rule must
		// return non-null for each one.
		assertAll(() -> assertEquals(64, keys.size(), keys::toString),
				() -> keys.forEach(k -> assertNotNull(RuleSet.rule(k), k)));
	}

	/**
	 * Walks the whole JSON tree. An object adds its widget value, if it has one, and then recurses
	 * into every member value, so widgets nested inside data are found. An array recurses into
	 * each item, and primitives add nothing.
	 */
	private static void collectWidgetKeys(JsonElement e, Set<String> keys) {
		if (e instanceof JsonObject o) {
			if (o.has("widget")) {
				keys.add(o.get("widget").getAsString());
			}
			o.entrySet().forEach(entry -> collectWidgetKeys(entry.getValue(), keys));
		} else if (e instanceof JsonArray a) {
			a.forEach(x -> collectWidgetKeys(x, keys));
		}
	}

	@Test
	void unitFieldsAndSections() {
		List<Section> sections = unit.getSections();
		// Section names, titles and hide flags are compared as ordered lists. The three sections
		// must therefore keep their order in the file, and only the second may be hidden.
		assertAll(() -> assertEquals("UD", definition.getName()),
				() -> assertEquals("All widgets", unit.getName()),
				() -> assertEquals("Ana Tester", unit.getAuthor()),
				() -> assertEquals("ana@example.org", unit.getEmail()),
				() -> assertEquals("Test Institute", unit.getInstitution()),
				() -> assertEquals("dark", unit.getTheme()),
				() -> assertEquals("ud-all-64", unit.getIdunidad()),
				() -> assertEquals(ContentUnitType.SCORM, unit.getType()),
				() -> assertEquals(LanguageType.ES, unit.getLanguage()), // "es" is upper-cased
				() -> assertEquals(UnitLicenses.CC_BY_NC_SA, unit.getLicense()),
				() -> assertEquals(1, unit.getLearninganalytics()),
				() -> assertEquals(List.of("media", "layouts", "games"), sections.stream().map(Section::getName).toList()),
				() -> assertEquals(List.of("Media and text", "Containers in layouts", "Games"),
						sections.stream().map(Section::getTitle).toList()),
				() -> assertEquals(List.of(false, true, false), sections.stream().map(Section::isHide).toList()));
	}

	@Test
	void rowsColumnWidthsAndWidgetTypes() {
		List<List<String>> widths = new ArrayList<>();
		List<List<String>> widgets = new ArrayList<>();
		for (Section s : unit.getSections()) {
			// Each row prints its columns in order, each as width x element count. For example,
			// 8x1 4x1 is a row with an 8-wide and a 4-wide column, each holding one element.
			widths.add(s.getRows().stream().map(r -> String.join(" ",
					r.getColumns().stream().map(c -> c.getWidth() + "x" + c.getElements().size()).toList())).toList());
			// Flattens every element of every column in row order and describes it. The layouts of
			// section 1 therefore show up only through the widths, not as entries of their own.
			widgets.add(s.getRows().stream().flatMap(r -> r.getColumns().stream())
					.flatMap(c -> c.getElements().stream()).map(Models::describe).toList());
		}
		// Sections 0 and 2 put each widget in one 12-wide column. In section 1 the
		// TwoColumnsLayout row reads 8x1 4x1, the second column taking 12 - 8 = 4.
		assertAll(() -> assertEquals(List.of(List.of("12x1", "12x1", "12x1", "12x1", "12x1", "12x1", "12x1", "12x1", "12x1"),
				// ColumnLayout, TwoColumnsLayout, then the Group's Three-, FourColumnsLayout and widget row
				List.of("4x1 4x1 4x1", "8x1 4x1", "4x1 4x1 4x1", "3x1 3x1 3x1 3x1", "12x1"),
				List.of("12x1", "12x1", "12x1", "12x1", "12x1", "12x1", "12x1", "12x1", "12x1", "12x1")), widths),
				() -> assertEquals(List.of("Text", "Text", "Text", "Image", "ImageTextOver Over/h-over",
						"ImageTextRight Right/h-right", "Video", "Video", "Table Tbl/h-tbl"), widgets.get(0)),
				() -> assertEquals(List.of("Callout callout/Heads up", "ModalButton Mod/h-mod", "VerticalAccordion Acc/h-acc",
						"HorizontalTabs Tabs/h-tabs", "ContainerTest Quiz/h-quiz", "ContainerTrueFalse TF/h-tf",
						"Roulette Spin/", "Puzzle Puz/h-puz", "Animation Anim/h-anim", "AnimationInOut InOut/h-io",
						"ContainerAudioTerm Audio/h-audio", "ImageSound ImgSound/h-is", "ButtonText Buttons/h-bt"),
						widgets.get(1)),
				() -> assertEquals(List.of("ChooseOption Choose/h-co", "CorrectWord CW/h-cw", "Couples Pairs/h-pairs",
						"TextualDragAndDrop DnD/h-dnd", "Hangman Hang/h-hang", "MissingWords Gaps/h-gaps",
						"Schema Schema/h-schema", "SentenceOrder Order/h-order", "MatchColumns Classify/h-cls",
						"RelatedUnits Related/h-rel"), widgets.get(2)));
	}

	@Test
	void textMediaAndTableValues() {
		// Rows 3 to 8 of section 0 hold one element each, read from the first column.
		Image simple = (Image) cell(0, 3, 0);
		Widget over = (Widget) cell(0, 4, 0);
		Widget right = (Widget) cell(0, 5, 0);
		Video video = (Video) cell(0, 6, 0);
		Video interactive = (Video) cell(0, 7, 0);
		ContentElement table = el(cell(0, 8, 0));
		// Text keeps its HTML, the quote comes out as blockquote markup, and the math text keeps
		// its $$ delimiters. In both image widgets the Image is the first element and the caption
		// or side text is the second.
		assertAll(() -> assertEquals("<p>Hello</p>", html(cell(0, 0, 0))),
				() -> assertEquals("<blockquote class=\"blockquote blockquote-reverse text-left\"><p>Q</p>"
						+ "<footer class=\"blockquote-footer\">C <cite title=\"S\">S</cite></footer></blockquote>",
						html(cell(0, 1, 0))),
				() -> assertEquals("Area $$x^2$$", html(cell(0, 2, 0))),
				() -> assertEquals(List.of("img/photo.png", "Photo", ImageType.CUSTOM, ImageAlign.CENTER, 320, 200),
						List.of(simple.getUrl(), simple.getAlt(), simple.getType(), simple.getAlign(),
								simple.getWidth(), simple.getHeight())),
				() -> assertEquals("blob:over", url(over.getWidgetelements().get(0))), // blob beats image
				() -> assertEquals("Over alt", ((Image) over.getWidgetelements().get(0)).getAlt()),
				() -> assertEquals("Caption", html(over.getWidgetelements().get(1))),
				() -> assertEquals("img/right.png", url(right.getWidgetelements().get(0))),
				() -> assertEquals("<b>Side</b>", html(right.getWidgetelements().get(1))),
				() -> assertEquals(List.of("https://www.youtube.com/embed/dQw4w9WgXcQ?start=42", "Clip", VideoType.NORMAL,
						"cap.vtt", "desc.vtt", 1), List.of(video.getId(), video.getTitle(), video.getType(),
								video.getCaptions(), video.getDescriptions(), video.getDefaultCaptions())),
				() -> assertEquals(List.of("https://iv.example.net/v/42", "Quiz clip", VideoType.INTERACTIVE),
						List.of(interactive.getId(), interactive.getTitle(), interactive.getType())),
				() -> assertEquals(List.of("columns", "rows"), fieldNames(table)),
				() -> assertEquals(List.of("Name", "Age"), htmls(f(table, "columns"))),
				() -> assertEquals(List.of(List.of("Ann", "30"), List.of("Bob", "41")), // cells in header order
						items(f(table, "rows")).stream().map(Models::htmls).toList()));
	}

	@Test
	void containerValues() {
		// Section 1 rows: row 0 holds the callout, modal and accordion, row 1 the tabs and the
		// Test, and row 2 the true/false, roulette and puzzle. Row 3 holds the four animation and
		// sound containers, and row 4 the buttons.
		ContentElement callout = el(cell(1, 0, 0));
		ContentElement modal = el(cell(1, 0, 1));
		List<ContentElement> accordion = items(el(cell(1, 0, 2)));
		List<ContentElement> tabs = items(el(cell(1, 1, 0)));
		// Inside this container the correct field is a Text that reads false, unlike the numeric
		// positions of Test questions.
		ContentElement trueFalse = items(el(cell(1, 2, 0))).get(0);
		ContentElement roulette = el(cell(1, 2, 1));
		// f throws an AssertionError when a record lacks the named field, so every name used here
		// must exist.
		ContentElement category = items(f(roulette, "categories")).get(0);
		ContentElement puzzle = el(cell(1, 2, 2));
		ContentElement piece = items(f(puzzle, "pieces")).get(0);
		ContentElement animation = el(cell(1, 3, 0));
		ContentElement inOut = el(cell(1, 3, 1));
		List<ContentElement> audio = items(el(cell(1, 3, 2)));
		ContentElement sound = items(el(cell(1, 3, 3))).get(0);
		ContentElement button = items(el(cell(1, 4, 0))).get(0);
		// fieldNames compares the full ordered list, so a renamed, added or reordered field fails
		// here even where f would still find it by name.
		assertAll(() -> assertEquals(List.of("style", "color", "animation", "content"), fieldNames(callout)),
				() -> assertEquals(List.of("note", "blue", "simple"), // lower-cased
						List.of(html(f(callout, "style")), html(f(callout, "color")), html(f(callout, "animation")))),
				() -> assertEquals(List.of("in callout"), htmls(f(callout, "content"))),
				() -> assertEquals("Open", html(f(modal, "name"))),
				() -> assertEquals(List.of("in modal"), htmls(f(modal, "content"))),
				() -> assertEquals(List.of("Part 1", "Part 2"), accordion.stream().map(r -> html(f(r, "name"))).toList()),
				() -> assertEquals(List.of(1, 0), accordion.stream().map(r -> items(f(r, "content")).size()).toList()),
				() -> assertEquals(List.of("Tab A", "Tab B"), tabs.stream().map(r -> html(f(r, "name"))).toList()),
				() -> assertEquals(List.of("ta"), htmls(f(tabs.get(0), "content"))),
				() -> assertEquals(List.of("question", "correct", "positiveFeedback", "negativeFeedback"),
						fieldNames(trueFalse)),
				() -> assertEquals(List.of("Ice is hot", "false", "Right", "Wrong"), List.of(html(f(trueFalse, "question")),
						html(f(trueFalse, "correct")), html(f(trueFalse, "positiveFeedback")),
						html(f(trueFalse, "negativeFeedback")))),
				() -> assertEquals(3, num(f(roulette, "lifes"))),
				() -> assertEquals("60", html(f(roulette, "time"))),
				() -> assertEquals("Maths", html(f(category, "name"))),
				() -> assertEquals(List.of("TrueFalseQuestion"), items(f(category, "questions")).stream()
						.map(q -> ((Widget) q).getWidgettype().getName()).toList()),
				() -> assertEquals("img/puzzle.png", url(f(puzzle, "background"))),
				() -> assertEquals(List.of("x", "y", "wdth", "hght", "altImg", "altRec"), fieldNames(piece)),
				() -> assertEquals(List.of(10, 21, 30, 40), // rounded
						List.of(num(f(piece, "x")), num(f(piece, "y")), num(f(piece, "wdth")), num(f(piece, "hght")))),
				() -> assertEquals("pi", html(f(piece, "altImg"))),
				() -> assertEquals("blob:anim", url(f(animation, "background"))),
				() -> assertEquals(2, items(f(animation, "pieces")).size()),
				() -> assertEquals(List.of("awidth", "background", "images", "aheight"), fieldNames(inOut)),
				() -> assertEquals(List.of("800", "600"), List.of(html(f(inOut, "awidth")), html(f(inOut, "aheight")))),
				() -> assertEquals("img/bg.png", url(f(inOut, "background"))),
				() -> assertEquals(List.of("img/f1.png", "img/f2.png"), items( // the second "background" field
						((RecordValue) inOut).getRecordvalues().get(2).getFieldvalue()).stream().map(Models::url).toList()),
				() -> assertEquals(List.of("URL", "term", "definition", "textTracks"), fieldNames(audio.get(0))),
				() -> assertEquals(List.of("a/hola.mp3", "Hola", "Hello", "c/hola.vtt"),
						List.of(html(f(audio.get(0), "URL")), html(f(audio.get(0), "term")),
								html(f(audio.get(0), "definition")), html(f(audio.get(0), "textTracks")))),
				() -> assertEquals(List.of("blob:bye", "blob:cap"), // blobs beat audio and captions
						List.of(html(f(audio.get(1), "URL")), html(f(audio.get(1), "textTracks")))),
				() -> assertEquals(List.of("sound", "contentImage", "contentText", "textTracks"), fieldNames(sound)),
				() -> assertEquals(List.of("a/cat.mp3", "img/cat.png", "Cat", ""), List.of(html(f(sound, "sound")),
						url(f(sound, "contentImage")), html(f(sound, "contentText")), html(f(sound, "textTracks")))),
				() -> assertEquals(List.of("img/btn.png", "Press"), List.of(url(f(button, "image")), html(f(button, "text")))));
	}

	@Test
	void testQuestionValues() {
		// This is the Test in section 1, row 1, column 1. Its items are question widgets, and el
		// gives each one's record, which must have the same five fields.
		List<ContentElement> questions = items(el(cell(1, 1, 1)));
		List<ContentElement> records = questions.stream().map(Models::el).toList();
		// Widget names end in twelve lower-case hex characters, which the regex strips to leave
		// the kind prefix. The true/false statement has correct 1, which points at Verdadero, the
		// first response.
		assertAll(() -> assertEquals(List.of("SimpleQuestion", "SimpleQuestion", "MultipleQuestion", "TrueFalseQuestion"),
				questions.stream().map(q -> ((Widget) q).getWidgettype().getName()).toList()),
				() -> assertEquals(List.of("Test-Simple-", "Test-Simple-", "Test-Multiple-", "Test-TrueFalse-"),
						questions.stream().map(q -> ((Widget) q).getName().replaceAll("[0-9a-f]{12}$", "")).toList()),
				() -> records.forEach(r -> assertEquals(
						List.of("question", "response", "correct", "positiveFeedback", "negativeFeedback"), fieldNames(r))),
				() -> assertEquals(List.of("Capital of France?", "2 + ____ = 4", "Primes?", "The sky is blue"),
						records.stream().map(r -> html(f(r, "question"))).toList()),
				() -> assertEquals(List.of("Rome", "Paris"), htmls(f(records.get(0), "response"))),
				() -> assertEquals(2, num(f(records.get(0), "correct"))),
				() -> assertEquals(List.of("Yes", "No"), List.of(html(f(records.get(0), "positiveFeedback")),
						html(f(records.get(0), "negativeFeedback")))),
				() -> assertEquals(1, num(f(records.get(1), "correct"))),
				() -> assertEquals(List.of(2, 3), items(f(records.get(2), "correct")).stream().map(Models::num).toList()),
				() -> assertEquals(List.of("Verdadero", "Falso"), htmls(f(records.get(3), "response"))), // language "es"
				() -> assertEquals(1, num(f(records.get(3), "correct"))));
	}

	@Test
	void gameValues() {
		// Section 2 holds one game per row, each in a single column. Row 6 is read inline in the
		// assertions.
		ContentElement choose = el(cell(2, 0, 0));
		ContentElement word = items(el(cell(2, 1, 0))).get(0);
		ContentElement couple = items(el(cell(2, 2, 0))).get(0);
		List<ContentElement> dragDrop = items(el(cell(2, 3, 0)));
		ContentElement hangman = el(cell(2, 4, 0));
		ContentElement missing = items(el(cell(2, 5, 0))).get(0);
		ContentElement order = items(el(cell(2, 7, 0))).get(0);
		List<ContentElement> classes = items(el(cell(2, 8, 0)));
		List<ContentElement> related = items(el(cell(2, 9, 0)));
		// html and url cast the field value, so each assertion also pins whether a field holds a
		// Text or an Image: couple1 must be a Text and couple2 an Image. In the association, the
		// current unit comes first and links to #.
		assertAll(() -> assertEquals(List.of("questionText", "questionImage", "response1", "response2", "response3",
				"correct"), fieldNames(choose)),
				() -> assertEquals(List.of("Which is red?", "img/fruit.png", "Banana", "Apple", "Pear"),
						List.of(html(f(choose, "questionText")), url(f(choose, "questionImage")), html(f(choose, "response1")),
								html(f(choose, "response2")), html(f(choose, "response3")))),
				() -> assertEquals(2, num(f(choose, "correct"))),
				() -> assertEquals(List.of("question", "image", "answer"), fieldNames(word)),
				() -> assertEquals(List.of("Spell it", "blob:cat", "cat"),
						List.of(html(f(word, "question")), url(f(word, "image")), html(f(word, "answer")))),
				() -> assertEquals(List.of("couple1", "couple2"), fieldNames(couple)), // the third is dropped
				() -> assertEquals("Dog", html(f(couple, "couple1"))),
				() -> assertEquals("img/dog.png", url(f(couple, "couple2"))),
				() -> assertEquals(List.of("H2O:Water", "NaCl:Salt"), dragDrop.stream()
						.map(r -> html(f(r, "term")) + ":" + html(f(r, "definition"))).toList()),
				() -> assertEquals(List.of("question", "solution", "attempts"), fieldNames(hangman)),
				() -> assertEquals(List.of("Animal", "tiger"), List.of(html(f(hangman, "question")), html(f(hangman, "solution")))),
				() -> assertEquals(6, num(f(hangman, "attempts"))),
				() -> assertEquals("The sky is [blue]", html(f(missing, "sentence"))),
				() -> assertEquals(List.of("blue", "azure"), htmls(f(missing, "combinations"))),
				() -> assertEquals(List.of("img/s1.png", "blob:s2"), items(el(cell(2, 6, 0))).stream().map(Models::url).toList()),
				() -> assertEquals(List.of("solutions", "words"), fieldNames(order)),
				() -> assertEquals(List.of("Hello world"), htmls(f(order, "solutions"))),
				() -> assertEquals(List.of("world", "Hello"), htmls(f(order, "words"))),
				() -> assertEquals(List.of("Fruits", "Veg"), classes.stream().map(r -> html(f(r, "heading"))).toList()),
				() -> assertEquals(List.of("apple", "pear"), htmls(f(classes.get(0), "content"))),
				() -> assertEquals(List.of("RelatedUnitsAssociation Assoc/h-assoc", "RelatedUnitItem Other/"),
						related.stream().map(Models::describe).toList()),
				() -> assertEquals(List.of("#", "https://units.example/2"), // the current unit links to "#"
						items(el(related.get(0))).stream().map(u -> html(el(u))).toList()),
				() -> assertEquals("https://units.example/3", html(el(related.get(1)))));
	}

	/**
	 * The named indices pin the catalogue's order, so inserting or removing a type before one of
	 * them shifts the expected positions.
	 */
	@Test
	void typeCatalogue() {
		// Types are contained by the latest definition, so a translation elsewhere would empty ours: take a fresh one
		List<upctforma.Type> types = translate(json).getTypes();
		// Index 28 is SimpleTestRecord, as the name check below confirms. The cast throws if the
		// type there is not a RecordType.
		RecordType simpleTest = (RecordType) types.get(28);
		RecordType tab = (RecordType) types.get(6);
		// 91 entries with 91 distinct names means no name appears twice. Index 13 must be neither
		// a widget nor a record type. SimpleTestRecord's fields must keep their names and type
		// names in order, with correct typed as Any.
		assertAll(() -> assertEquals(91, types.size()),
				() -> assertEquals(91, types.stream().map(upctforma.Type::getName).distinct().count()),
				() -> assertEquals(List.of("TextType", "Tab", "ImageTextOver", "SimpleTestRecord", "ContainerTest", "Hangman",
						"Roulette"), List.of(0, 6, 14, 28, 33, 74, 90).stream().map(i -> types.get(i).getName()).toList()),
				() -> assertInstanceOf(WidgetType.class, types.get(14)),
				() -> assertFalse(types.get(13) instanceof WidgetType || types.get(13) instanceof RecordType),
				() -> assertEquals(List.of("question:TextType", "response:ResponseList", "correct:Any",
						"positiveFeedback:TextType", "negativeFeedback:TextType"), simpleTest.getRecordtype().stream()
								.map(fd -> fd.getName() + ":" + fd.getFieldtype().getName()).toList()),
				// Tab's content names a later entry (ContentGroup, #9): the very instance in the catalogue
				() -> assertSame(types.get(9), tab.getRecordtype().get(1).getFieldtype()),
				// every widget's type is the catalogue's own instance
				() -> EcoreUtil.<Object>getAllContents(unit, true).forEachRemaining(o -> {
					// Visits every Widget anywhere under the unit from translateDocument,
					// resolving proxies, and requires its type to be in the list from this fresh
					// translation. contains compares with equals.
					if (o instanceof Widget w) {
						assertTrue(types.contains(w.getWidgettype()), w.getName());
					}
				}));
	}
}
