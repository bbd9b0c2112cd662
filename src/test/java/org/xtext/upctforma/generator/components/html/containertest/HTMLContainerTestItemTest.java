/*
 * Generates an OPEN unit whose one section holds the same Test widget twice, parses its index.html
 * with jsoup once, and checks the quiz markup. Every test only reads the shared static page. The
 * question helper looks inside the first Test's element only, while the id check scans the whole
 * page, so it covers the second copy as well. The expected labels are Spanish because doc sets the
 * language to es.
 */
package org.xtext.upctforma.generator.components.html.containertest;

import static org.junit.jupiter.api.Assertions.*;
import static org.xtext.upctforma.generator.Units.*;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The test markup as it appears in a generated OPEN unit's index.html. */
class HTMLContainerTestItemTest {
	/**
	 * The tests index these three questions by position. The simple question has its second answer
	 * correct, the multiple question its first and third, and the true/false statement is false.
	 * The inline markup and the script let the tests check what reaches the label and feedback
	 * text.
	 */
	static final String TEST = """
			{"widget":"Test","params":{"name":"Quiz","help":"Answer"},"data":[
			 {"widget":"SimpleQuestion","data":{"question":"Where <b>is</b> it?","answers":[
			  {"text":"Here","correct":false},{"text":"There & <i>beyond</i>","correct":true},{"text":"Nowhere","correct":false}],
			  "feedback":{"positive":"Yes & <b>well done</b>","negative":"No<script>x()</script>"}}},
			 {"widget":"MultipleQuestion","data":{"question":"Pick [blank] two","answers":[
			  {"text":"A","correct":true},{"text":"B","correct":false},{"text":"C","correct":true}],
			  "feedback":{"positive":"Good","negative":"Bad"}}},
			 {"widget":"TrueFalseQuestion","data":{"question":"Sky is green","answer":false,
			  "feedback":{"positive":"Right","negative":"Wrong"}}}]}""";
	static Document page;
	/**
	 * Set once in generatePage and used as the prefix of every id and name that the tests expect
	 * for the first Test.
	 */
	static String id;

	@BeforeAll
	static void generatePage() {
		// Units.generate strips the output prefix, so the file is looked up as plain index.html.
		// Two copies of TEST in one section put 16 inputs on the page.
		String html = generate(doc("OPEN", section("q", "Quiz", TEST + "," + TEST))).get("index.html");
		page = Jsoup.parse(html);
		id = "s0r0c0e0";
	}

	/**
	 * Position counts fieldsets within the first Test only: 0 is the simple, 1 the multiple and 2
	 * the true/false question. Elements.get throws if the position is past the last one.
	 */
	static Element question(int position) {
		return page.select("#" + id + " fieldset.question").get(position);
	}

	/**
	 * Gives one value per element in document order. jsoup returns an empty string for an absent
	 * attribute, so a missing one shows up as a mismatch.
	 */
	static List<String> attr(Elements elements, String name) {
		return elements.stream().map(e -> e.attr(name)).collect(Collectors.toList());
	}

	/**
	 * A radio name joins the Test id and the question index, and a radio id adds the option index.
	 * So the second option of question 0 has the id s0r0c0e0 followed by 01. The value says
	 * whether that option is correct.
	 */
	@Test
	void oneCorrectAnswerGivesRadiosSharingANameWithOnlyThatOneTrue() {
		Element simple = question(0);
		Elements radios = simple.select("input");
		Element trueFalse = question(2);
		assertAll(() -> assertFalse(simple.hasClass("multiple")),
				() -> assertEquals("Where is it?", simple.selectFirst("legend").text()),
				() -> assertEquals(List.of("radio", "radio", "radio"), attr(radios, "type")),
				() -> assertEquals(List.of(id + "0", id + "0", id + "0"), attr(radios, "name")),
				() -> assertEquals(List.of("false", "true", "false"), attr(radios, "value")),
				() -> assertEquals(List.of(id + "00", id + "01", id + "02"), attr(radios, "id")),
				() -> assertEquals(List.of(id + "00", id + "01", id + "02"), attr(simple.select("label"), "for")),
				() -> assertEquals("There & beyond", simple.select("label").get(1).text()),
				() -> assertEquals("objetivo" + id, radios.get(0).attr("data-desc")),
				// a false statement: its second option ("false") is the correct one
				() -> assertEquals(List.of("Verdadero", "Falso"),
						trueFalse.select("label").stream().map(Element::text).collect(Collectors.toList())),
				() -> assertEquals(List.of("radio", "radio"), attr(trueFalse.select("input"), "type")),
				() -> assertEquals(List.of(id + "2", id + "2"), attr(trueFalse.select("input"), "name")),
				() -> assertEquals(List.of("false", "true"), attr(trueFalse.select("input"), "value")));
	}

	/**
	 * Unlike the radios, each checkbox gets its own name (id, question index, option index), and
	 * the question index moves into data-group. The [blank] marker becomes underscores inside a
	 * math span that carries an aria-label.
	 */
	@Test
	void severalCorrectAnswersGiveCheckboxesGroupedByQuestion() {
		Element multiple = question(1);
		Elements boxes = multiple.select("input");
		assertAll(() -> assertTrue(multiple.hasClass("multiple")),
				() -> assertEquals(List.of("checkbox", "checkbox", "checkbox"), attr(boxes, "type")),
				() -> assertEquals(List.of("true", "false", "true"), attr(boxes, "value")),
				() -> assertEquals(List.of(id + "10", id + "11", id + "12"), attr(boxes, "name")),
				() -> assertEquals(List.of(id + "1", id + "1", id + "1"), attr(boxes, "data-group")),
				() -> assertEquals("Pick ____ two", multiple.selectFirst("legend").text()),
				() -> assertEquals("blank space",
						multiple.selectFirst("legend span[role=math]").attr("aria-label")));
	}

	@Test
	void everyIdIsUniqueAndEveryReferenceFindsItsElement() {
		Set<String> seen = new HashSet<>();
		// HashSet.add returns false for an id it has already seen, so the filter keeps every
		// repeat after the first one, and the list must be empty.
		List<String> repeated = attr(page.select("[id]"), "id").stream().filter(i -> !seen.add(i))
				.collect(Collectors.toList());
		assertEquals(List.of(), repeated);
		Elements inputs = page.select("fieldset.question input");
		// Two Tests times three, three and two options.
		assertEquals(2 * (3 + 3 + 2), inputs.size());
		// Each input is checked in its own executable, so one broken option does not hide the
		// others. Its aria-describedby must name a span.iconresult with the same parent, and that
		// parent's label must point back at the input.
		assertAll(inputs.stream().map(input -> () -> {
			Element result = page.getElementById(input.attr("aria-describedby"));
			assertNotNull(result, input.attr("aria-describedby"));
			assertEquals("span", result.tagName());
			assertTrue(result.hasClass("iconresult"));
			assertEquals(input.parent(), result.parent(), "the result span of another option");
			assertEquals(input.id(), input.parent().selectFirst("label").attr("for"));
		}));
	}

	/**
	 * A feedback id joins a fixed prefix, the Test id and the question index. Both boxes carry
	 * hidden, their text keeps no child elements, the script text is gone, and the positive box is
	 * second to last among the question's children.
	 */
	@Test
	void eachQuestionHasHiddenSanitizedFeedbackAfterItsOptions() {
		Element simple = question(0);
		Element positive = simple.getElementById("positiveFeedback-" + id + "0");
		Element negative = simple.getElementById("negativeFeedback-" + id + "0");
		assertAll(() -> assertEquals(Set.of("hidden", "positiveFeedback", "alert", "alert-success"), positive.classNames()),
				() -> assertEquals(Set.of("hidden", "negativeFeedback", "alert", "alert-danger"), negative.classNames()),
				() -> assertEquals("Yes & well done", positive.text()),
				() -> assertTrue(positive.children().isEmpty(), "markup kept in feedback"),
				() -> assertEquals("No", negative.text()),
				() -> assertEquals(positive, simple.children().get(simple.children().size() - 2)),
				() -> assertEquals("Good", question(1).getElementById("positiveFeedback-" + id + "1").text()),
				() -> assertEquals("Wrong", question(2).getElementById("negativeFeedback-" + id + "2").text()),
				() -> assertEquals("Comprobar", page.selectFirst("#" + id + " form.test > button.check").text()));
	}
}
