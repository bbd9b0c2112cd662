/*
 * Builds JSON documents from small widget snippets, generates each into a map of file name to text
 * with Units.generate, and checks the exact set of files plus chosen fragments of each, comparing
 * JSON files parsed. Each mode has its own test, and the last checks that LOCAL and SCORM are
 * refused before anything is initialised or written.
 */
package org.xtext.upctforma.generator;

import static org.junit.jupiter.api.Assertions.*;
import static org.xtext.upctforma.generator.Units.*;

import java.util.Map;
import java.util.Set;

import org.eclipse.xtext.generator.InMemoryFileSystemAccess;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonParser;

import upctforma.ContentUnit;
import upctforma.ContentUnitType;

class OrchestratorTest {
	/**
	 * Distinct 32-character hex names, so the order and count of entries in media_repo.json can be
	 * checked.
	 */
	static final String IMG = "0123456789abcdef0123456789abcdef.png";
	static final String BG = "11111111111111111111111111111111.png";
	static final String FRAME1 = "22222222222222222222222222222222.png";
	static final String FRAME2 = "33333333333333333333333333333333.png";

	/**
	 * Builds an AnimationContainer whose background is one repository image and whose frames are
	 * the others, each frame after the first preceded by a comma; with no frames its data is an
	 * empty array.
	 */
	static String animation(String width, String height, String background, String... frames) {
		StringBuilder data = new StringBuilder();
		for (String f : frames) {
			data.append(data.length() == 0 ? "" : ",").append("{\"data\":{\"image\":\"/m/" + f + "\"}}");
		}
		return """
				{"widget":"AnimationContainer","params":{"name":"Anim","help":"Watch it","width":"%s","height":"%s",
				 "image":"/m/%s"},"data":[%s]}""".formatted(width, height, background, data);
	}

	/**
	 * Compares parsed trees, so whitespace, pretty printing and object member order don't matter
	 * while array order does; the actual text is the failure message.
	 */
	static void assertJson(String expected, String actual) {
		assertEquals(JsonParser.parseString(expected), JsonParser.parseString(actual), actual);
	}

	static void assertContainsAll(String text, String... parts) {
		// assertAll reports every missing fragment, not only the first.
		assertAll(java.util.Arrays.stream(parts).map(p -> () -> assertTrue(text.contains(p), "missing: " + p)));
	}

	@Test
	void openUnitWritesPagesRelatedUnitsAnimationsAndMedia() {
		// The entry marked current gets # as its url, whatever url it carries.
		String related = """
				{"widget":"RelatedUnitsContainer","params":{"name":"Related","help":""},"data":[
				 {"widget":"RelatedUnitsAssociation","params":{"name":"Biology","help":""},"data":[
				  {"params":{"name":"This unit","help":""},"data":{"current":true,"url":"ignored"}},
				  {"params":{"name":"Cells","help":""},"data":{"current":false,"url":"https://open.portal.example/cells"}}]}]}""";
		String image = """
				{"widget":"SimpleImage","params":{"aspect":"custom","align":"center"},
				 "data":{"image":"/m/%s","alt":"A leaf","width":100,"height":50}}""".formatted(IMG);
		// The hidden Draft section still takes id s1, so the third section is s2.
		Map<String, String> files = generate(doc("OPEN",
				section("intro", "Intro & more", String.join(",",
						text("<p>Leaves <script>evil()</script>turn <strong>green</strong></p>"), image, related,
						animation("300", "20em", BG, FRAME1, FRAME2)))
						+ ",{\"bookmark\":\"draft\",\"name\":\"Draft\",\"hidden\":true,\"data\":[" + text("secret") + "]},"
						+ section("more", "More", animation("50%", "40", FRAME2, FRAME1))));

		// An OPEN unit with animations and repository media writes exactly these six files.
		assertEquals(Set.of("index.html", "sitemap.html", "related_units.json", "media_repo.json", "animation.css",
				"animation.js"), files.keySet());
		String page = files.get("index.html");
		// Language, title, author and licence come from what Units.doc adds besides the sections;
		// the intro animation is s0r3c0e0 because the text, image and related units fill rows 0 to
		// 2.
		assertContainsAll(page, "<html lang=\"es\">", "<title>Unit &amp; Co</title>",
				"<link rel=\"stylesheet\" href=\"https://cdn.portal.example/css/1.0.0/blue.css\">",
				"<link rel=\"stylesheet\" href=\"animation.css\">",
				"<script src=\"https://cdn.portal.example/js/1.0.0/app.js\"></script>",
				"<script src=\"animation.js\"></script>", "<p class=\"author\">Ana</p>", "CC BY-SA",
				"<section id=\"s0\">", "<h2>Intro &amp; more</h2>", "<p>Leaves turn <strong>green</strong></p>",
				"<img src=\"" + IMG + "\" alt=\"A leaf\" class=\"img-custom align-center\" width=\"100\" height=\"50\">",
				"<div class=\"widget AnimationInOut\" id=\"s0r3c0e0\"", "<h3>Anim</h3>", "<p class=\"help\">Watch it</p>",
				"<img class=\"frame\" src=\"" + FRAME1 + "\"", "<img class=\"frame\" src=\"" + FRAME2 + "\"",
				"<section id=\"s2\">", "<div class=\"widget AnimationInOut\" id=\"s2r0c0e0\"");
		assertFalse(page.contains("evil"), "script kept");
		assertFalse(page.contains("<h0>"), "heading for a widget with no depth");
		// The hidden section is neither rendered nor given an s1 anchor.
		assertFalse(page.contains("secret") || page.contains("id=\"s1\""), "hidden section rendered");

		String sitemap = files.get("sitemap.html");
		assertContainsAll(sitemap, "<li><a href=\"index.html#s0\">Intro &amp; more</a></li>",
				"<li><a href=\"index.html#s2\">More</a></li>");
		assertFalse(sitemap.contains("#s1"));

		assertJson("""
				{"name":"Related","associations":[{"name":"Biology","units":[
				 {"name":"This unit","url":"#"},{"name":"Cells","url":"https://open.portal.example/cells"}]}]}""",
				files.get("related_units.json"));
		// every repository file once, in document order
		assertJson("[\"%s\",\"%s\",\"%s\",\"%s\"]".formatted(IMG, BG, FRAME1, FRAME2), files.get("media_repo.json"));

		String css = files.get("animation.css");
		// Bare numbers get px, as 300 and 40 do, while values with a unit, such as 20em and 50%,
		// are kept as written.
		assertContainsAll(css, "#s0r3c0e0 .animation-inout {", "width: 300px;", "height: 20em;",
				"background: url(\"" + BG + "\")", "#s0r3c0e0 .frame.shown", "#s2r0c0e0 .animation-inout {",
				"width: 50%;", "height: 40px;", "background: url(\"" + FRAME2 + "\")");
		// Animation rules follow document order, so s0 comes before s2 in both the CSS and the
		// script.
		assertTrue(css.indexOf("#s0r3c0e0") < css.indexOf("#s2r0c0e0"), "animations out of order");
		String js = files.get("animation.js");
		int first = js.indexOf("querySelectorAll(\"#s0r3c0e0 .frame\")");
		assertTrue(first >= 0 && first < js.indexOf("querySelectorAll(\"#s2r0c0e0 .frame\")"), js);
	}

	@Test
	void previewUnitWritesPhpPageAndEmptyRelatedUnitsButNoMediaOrAnimations() {
		// t=42 on the YouTube link becomes start=42 in the embed URL, and the Vimeo link becomes a
		// player URL with the same id.
		String video = """
				{"widget":"Video","params":{"name":"Clip"},"data":{"videourl":"https://youtu.be/dQw4w9WgXcQ?t=42",
				 "captions":"","descriptions":"","defaultCaptions":"0"}},
				{"widget":"Video","params":{"name":"Vim"},"data":{"videourl":"https://vimeo.com/123456789",
				 "captions":"","descriptions":"","defaultCaptions":"0"}}""";
		String remoteImage = """
				{"widget":"SimpleImage","params":{"aspect":"fit","align":"right"},
				 "data":{"image":"https://images.example/leaf.png","alt":"Leaf"}}""";
		Map<String, String> files = generate(
				doc("PREVIEW", section("one", "One", String.join(",", text("<p>Hello</p>"), video, remoteImage))));

		// PREVIEW writes a PHP page and an empty related_units.json, but no media list and no
		// animation files.
		assertEquals(Set.of("index.php", "sitemap.html", "related_units.json"), files.keySet());
		assertEquals("", files.get("related_units.json"));
		assertContainsAll(files.get("index.php"), "<h2>One</h2>", "<p>Hello</p>",
				"<iframe class=\"video\" title=\"Clip\" src=\"https://www.youtube.com/embed/dQw4w9WgXcQ?start=42\"",
				"<iframe class=\"video\" title=\"Vim\" src=\"https://player.vimeo.com/video/123456789\"",
				"<img src=\"https://images.example/leaf.png\" alt=\"Leaf\" class=\"img-fit align-right\">");
		assertFalse(files.get("index.php").contains("animation"));
		// With the PHP page, sitemap links point at index.php.
		assertTrue(files.get("sitemap.html").contains("<a href=\"index.php#s0\">One</a>"));
	}

	@Test
	void interoperabilityUnitWritesPhpPagesObjectivesAndMedia() {
		// Every path here ends in a repository name, so the video id, captions and descriptions
		// all go into media_repo.json, in that order.
		String video = """
				{"widget":"Video","params":{"name":"Clip"},"data":{"videourl":"/v/fedcba9876543210fedcba9876123456",
				 "captions":"/c/00000000000000000000000000000001.vtt",
				 "descriptions":"/c/00000000000000000000000000000002.vtt","defaultCaptions":"1"}}""";
		String test = """
				{"widget":"Test","params":{"name":"","help":""},"data":[
				 {"widget":"TrueFalseQuestion","data":{"question":"Sky is green","answer":false,
				  "feedback":{"positive":"Right","negative":"Wrong"}}},
				 {"widget":"SimpleQuestion","data":{"question":"Pick","answers":[{"text":"A","correct":true}],
				  "feedback":{"positive":"Yes","negative":"No"}}}]}""";
		Map<String, String> files = generate(doc("INTEROPERABILITY",
				section("a", "Video", video) + "," + section("b", "Quiz", test)));

		assertEquals(Set.of("index.php", "sitemap.php", "related_units.json", "progreso_obj.json", "media_repo.json"),
				files.keySet());
		assertEquals("", files.get("related_units.json"));
		// The test is the only element of the second section, hence id s1r0c0e0, objective
		// objetivos1r0c0e0, section s1 and 2 questions.
		assertJson("""
				{"id":"res-1","objectives":[{"name":"objetivos1r0c0e0","section":"s1","questions":2}]}""",
				files.get("progreso_obj.json"));
		assertJson("""
				["fedcba9876543210fedcba9876123456","00000000000000000000000000000001.vtt",
				 "00000000000000000000000000000002.vtt"]""", files.get("media_repo.json"));
		assertContainsAll(files.get("index.php"),
				"<video class=\"video\" controls title=\"Clip\" src=\"fedcba9876543210fedcba9876123456\">",
				"<track kind=\"captions\" src=\"00000000000000000000000000000001.vtt\" default>",
				"<track kind=\"descriptions\" src=\"00000000000000000000000000000002.vtt\">",
				"<legend class=\"mb-4\">Sky is green</legend>", "data-desc=\"objetivos1r0c0e0\"",
				">Comprobar</button>");
		// The test's empty name yields no h3 heading.
		assertFalse(files.get("index.php").contains("<h3>"), "heading for a widget with an empty name");
		// This mode writes its sitemap as sitemap.php.
		assertContainsAll(files.get("sitemap.php"), "<a href=\"index.php#s0\">Video</a>",
				"<a href=\"index.php#s1\">Quiz</a>");
	}

	@Test
	void gamificationUnitWritesLoginGameTeacherPagesAndMedia() {
		// Markup in the tab container's name is stripped and the ampersand escaped, giving Tabs
		// &amp; more.
		String tabs = """
				{"widget":"TabsContainer","params":{"name":"<b>Tabs</b> & more","help":""},"data":[
				 {"params":{"name":"First tab"},"data":[%s]}]}""".formatted(text("<p>In the tab</p>"));
		// The image path is given under blob instead of image and still reaches the page and the
		// media list.
		String image = """
				{"widget":"SimpleImage","params":{"aspect":"fit","align":"left"},"data":{"blob":"/m/%s","alt":"Leaf"}}"""
				.formatted(IMG);
		Map<String, String> files = generate(
				doc("GAMIFICATION", section("play", "Play", String.join(",", text("<p>Hi</p>"), tabs, image, animation("9", "9", BG)))));

		assertEquals(Set.of("index.html", "game.html", "teacher/index.html", "media_repo.json"), files.keySet());
		assertContainsAll(files.get("index.html"), "<title>Unit &amp; Co</title>", "<h1>Unit &amp; Co</h1>",
				"href=\"https://cdn.portal.example/css/1.0.0/blue.css\"", "<form action=\"game.html\" method=\"get\">",
				"<label for=\"player\">Tu nombre</label>", "<input id=\"player\" name=\"player\" required>");
		assertContainsAll(files.get("game.html"), "<div class=\"player\">",
				"<span>Puntuación: <span id=\"score\">0</span></span>", "<section id=\"s0\">", "<h2>Play</h2>",
				"<p>Hi</p>", "<h2>Tabs &amp; more</h2>", "<div class=\"tab\" id=\"s0r1c0e0e0\">", "<h2>First tab</h2>",
				"<p>In the tab</p>",
				"<img src=\"" + IMG + "\" alt=\"Leaf\" class=\"img-fit align-left\">");
		String teacher = files.get("teacher/index.html");
		assertContainsAll(teacher, "<section id=\"s0\">", "<h2>Play</h2>",
				"<li data-id=\"s0r1c0e0\">s0r1c0e0 HorizontalTabs</li>");
		// Splitting on <li yields one piece more than its occurrences, so this counts two activity
		// entries.
		assertEquals(2, teacher.split("<li ").length - 1, "only widgets placed in columns are activities");
		// The frameless animation adds only its background, after the image.
		assertJson("[\"" + IMG + "\",\"" + BG + "\"]", files.get("media_repo.json"));
		// the gamification unit writes no animation files, so its game page links none
		assertFalse(files.get("game.html").contains("animation.css") || files.get("game.html").contains("animation.js"));
	}

	@Test
	void localAndScormUnitsAreRefusedWithoutFiles() {
		// A prior OPEN generation makes the current type differ before each refused mode, so the
		// type check below shows that the refused call set it.
		generate(doc("OPEN", section("a", "A", text("x"))));
		for (String mode : new String[] { "LOCAL", "SCORM" }) {
			ContentUnit cu = translate(doc(mode, section("a", "A", text("x"))));
			InMemoryFileSystemAccess fsa = new InMemoryFileSystemAccess();
			assertThrows(IllegalArgumentException.class, () -> Orchestrator.generate(cu, fsa), mode);
			assertAll(mode, () -> assertTrue(fsa.getAllFiles().isEmpty()),
					// the type is set before the unit class is picked
					() -> assertEquals(ContentUnitType.get(mode), Orchestrator.getUnitType()),
					() -> assertNull(cu.getSections().get(0).getGenerated_id(), "initialised before refusing"));
		}
	}
}
