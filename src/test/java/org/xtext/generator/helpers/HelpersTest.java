/*
 * Calls the helpers' static methods directly and compares their results with literal expected
 * strings. sanitizeMedia follows the unit type that Orchestrator keeps as shared state, so the
 * tests that depend on a type set it first with generateUnit, and that type stays set after the
 * test ends.
 */
package org.xtext.generator.helpers;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.security.InvalidParameterException;
import java.util.Base64;

import org.junit.jupiter.api.Test;
import org.xtext.upctforma.generator.Orchestrator;
import org.xtext.upctforma.generator.Units;

import upctforma.ContentUnitType;

/** The rules of HTMLHelper, ResourceHelper and VideoHelper that the generated pages rest on. */
class HelpersTest {
	/**
	 * Thirty-two lowercase hex characters, the shape of repository file name that sanitizeURI,
	 * fileId and isRelativeResource accept; its uppercase copy is refused.
	 */
	static final String ID = "0123456789abcdef0123456789abcdef";

	/**
	 * Generates a one-section unit of the given mode and checks that Orchestrator now reports that
	 * type; for LOCAL and SCORM Units.generate throws before the check, yet the type is already
	 * set.
	 */
	static void generateUnit(String mode) {
		Units.generate(Units.doc(mode, Units.section("a", "A", Units.text("x"))));
		assertEquals(ContentUnitType.get(mode), Orchestrator.getUnitType());
	}

	@Test
	void sanitizeHtmlKeepsAllowedMarkupStylesAndLinksOnly() {
		String html = "<div onclick='x()'><p style='color: red; position: absolute;font-size:2em'>Hi <b>bold</b> "
				+ "<strong title='t'>strong</strong><script>alert(1)</script></p>"
				+ "<a href='javascript:alert(1)'>js</a><a href='https://ok.example/a'>ok</a>"
				+ "<a href='/f/" + ID + ".pdf'>file</a><a href='mailto:a@b.example'>mail</a>"
				+ "<img src='/i/" + ID + ".png'></div>";
		// The div and b wrappers go while b's text stays, only color and font-size survive in the
		// style, the javascript href becomes empty, the repository path shrinks to its file name,
		// the image is dropped, and every link gains target and rel.
		assertEquals("<p style=\"color: red;font-size:2em\">Hi bold <strong>strong</strong></p>"
				+ "<a href=\"\" target=\"_blank\" rel=\"noreferrer noopener\">js</a>"
				+ "<a href=\"https://ok.example/a\" target=\"_blank\" rel=\"noreferrer noopener\">ok</a>"
				+ "<a href=\"" + ID + ".pdf\" target=\"_blank\" rel=\"noreferrer noopener\">file</a>"
				+ "<a href=\"mailto:a@b.example\" target=\"_blank\" rel=\"noreferrer noopener\">mail</a>",
				HTMLHelper.sanitizeHtml(html));
		// sanitizeHtmlWithImages keeps the image and its class but drops onerror; a style left
		// with no allowed property stays as an empty attribute; sanitizeString strips tags and
		// script text without escaping existing entities again.
		assertAll(() -> assertEquals("<p>a<img src=\"/i/" + ID + ".png\" class=\"c\"></p>",
				HTMLHelper.sanitizeHtmlWithImages("<p>a<img src='/i/" + ID + ".png' class='c' onerror='x()'></p>")),
				() -> assertEquals("<p style=\"\">x</p>", HTMLHelper.sanitizeHtml("<p style='position: fixed'>x</p>")),
				() -> assertEquals("a&amp;b &lt;c&gt;", HTMLHelper.sanitizeString("<b>a&amp;b</b> &lt;c&gt;<script>s</script>")));
	}

	@Test
	void sanitizeUriAndFileIdKeepAllowedSchemesAndRepositoryIdentifiers() {
		// A repository path reduces to its last segment, extension kept; a non-hex or uppercase
		// name, a relative path, a scheme other than http or https in any case, or a space gives
		// empty text, and fileId also drops the extension and needs the leading slash.
		assertAll(() -> assertEquals(ID + ".pdf", HTMLHelper.sanitizeURI("/files/" + ID + ".pdf")),
				() -> assertEquals(ID, HTMLHelper.sanitizeURI("/files/" + ID)),
				() -> assertEquals("", HTMLHelper.sanitizeURI("/files/report.pdf")),
				() -> assertEquals("", HTMLHelper.sanitizeURI("/files/" + ID.toUpperCase())),
				() -> assertEquals("https://a.example/x?y=1", HTMLHelper.sanitizeURI("https://a.example/x?y=1")),
				() -> assertEquals("HTTP://a.example", HTMLHelper.sanitizeURI("HTTP://a.example")),
				() -> assertEquals("", HTMLHelper.sanitizeURI("ftp://a.example/f")),
				() -> assertEquals("", HTMLHelper.sanitizeURI("data:image/png;base64,AAAA")),
				() -> assertEquals("", HTMLHelper.sanitizeURI("relative/page.html")),
				() -> assertEquals("", HTMLHelper.sanitizeURI("https://a b")),
				() -> assertEquals(ID, HTMLHelper.fileId("/files/" + ID + ".mp3")),
				() -> assertEquals("", HTMLHelper.fileId("files/" + ID + ".mp3")),
				() -> assertEquals("", HTMLHelper.fileId("/files/song.mp3")));
	}

	@Test
	void base64DataUrlsMustBeWholeAndPadded() {
		// A data URL is kept only when its base64 payload is whole and correctly padded; an extra
		// padding sign, trailing markup, a non-base64 data URL or a repository path all give empty
		// text.
		assertAll(() -> assertEquals("data:image/png;base64,iVBORw0K", HTMLHelper.sanitizeBase64DataURL("data:image/png;base64,iVBORw0K")),
				() -> assertEquals("data:;base64,QQ==", HTMLHelper.sanitizeBase64DataURL("data:;base64,QQ==")),
				() -> assertEquals("", HTMLHelper.sanitizeBase64DataURL("data:image/png;base64,QQ===")),
				() -> assertEquals("", HTMLHelper.sanitizeBase64DataURL("data:image/png;base64,QQ==\"><script>")),
				() -> assertEquals("", HTMLHelper.sanitizeBase64DataURL("data:text/html,<b>x</b>")),
				() -> assertEquals("", HTMLHelper.sanitizeBase64DataURL("/files/" + ID)));
	}

	/**
	 * Generated units follow sanitizeURI; a LOCAL or SCORM unit, which the Orchestrator refuses after
	 * taking its type, accepts base64 data alone.
	 */
	@Test
	void sanitizeMediaFollowsTheUnitType() {
		// Each generateUnit call replaces the shared type, so every assertion checks the mode
		// generated just before it.
		for (String mode : new String[] { "OPEN", "GAMIFICATION" }) {
			generateUnit(mode);
			assertAll(mode, () -> assertEquals(ID + ".png", HTMLHelper.sanitizeMedia("/m/" + ID + ".png")),
					() -> assertEquals("https://a.example/v.mp4", HTMLHelper.sanitizeMedia("https://a.example/v.mp4")),
					() -> assertEquals("", HTMLHelper.sanitizeMedia("data:image/png;base64,AAAA")));
		}
		for (String mode : new String[] { "LOCAL", "SCORM" }) {
			// The refused generation still leaves its type set, which the sanitizeMedia checks
			// that follow rely on.
			assertThrows(IllegalArgumentException.class, () -> generateUnit(mode));
			assertAll(mode, () -> assertEquals("", HTMLHelper.sanitizeMedia("/m/" + ID + ".png")),
					() -> assertEquals("data:image/png;base64,AAAA", HTMLHelper.sanitizeMedia("data:image/png;base64,AAAA")));
		}
	}

	@Test
	void resourcesComeFromTheCdnExceptForLocalAndScormTypes() {
		// Sets PREVIEW as the current type before the calls that take none.
		generateUnit("PREVIEW");
		String cdn = "https://cdn.portal.example/";
		// The {{version}} placeholder becomes 1.0.0 and the CDN base is prefixed; with an explicit
		// LOCAL type the CDN path moves under assets/, with SCORM resource keeps only the file
		// name under assets/, and GAMIFICATION keeps the folder.
		assertAll(() -> assertEquals(cdn + "js/1.0.0/app.js", ResourceHelper.cdnResource("js/{{version}}/app.js")),
				() -> assertEquals("lib/x.css", ResourceHelper.resource("lib/", "x.css")),
				() -> assertEquals(cdn + "css/1.0.0/a.css", ResourceHelper.cdnResource(ContentUnitType.OPEN_VALUE, "css/{{version}}/a.css")),
				() -> assertEquals("assets/css/1.0.0/a.css", ResourceHelper.cdnResource(ContentUnitType.LOCAL_VALUE, "css/{{version}}/a.css")),
				() -> assertEquals("assets/x.css", ResourceHelper.resource(ContentUnitType.SCORM_VALUE, "lib/", "x.css")),
				() -> assertEquals("lib/x.css", ResourceHelper.resource(ContentUnitType.GAMIFICATION_VALUE, "lib/", "x.css")));
	}

	@Test
	void indieAndRelativeResourcesAreRecognisedExactly() {
		// Indie resources match the host exactly, so a subdomain or a host with a longer suffix is
		// refused; relative resources must start with a slash and end in a repository file name.
		assertAll(() -> assertTrue(ResourceHelper.isIndieResource("https://media.portal.example/v/1")),
				() -> assertTrue(ResourceHelper.isIndieResource("http://example.com")),
				() -> assertFalse(ResourceHelper.isIndieResource("https://sub.media.portal.example/v/1")),
				() -> assertFalse(ResourceHelper.isIndieResource("https://media.portal.example.evil/v")),
				() -> assertFalse(ResourceHelper.isIndieResource("/v/" + ID)),
				() -> assertTrue(ResourceHelper.isRelativeResource("/v/" + ID + ".webm")),
				() -> assertFalse(ResourceHelper.isRelativeResource("v/" + ID)),
				() -> assertFalse(ResourceHelper.isRelativeResource("/v/clip.webm")));
	}

	@Test
	void youtubeLinksBecomeEmbedLinksWithStartAndEnd() {
		String embed = "https://www.youtube.com/embed/dQw4w9WgXcQ?start=";
		// Short, mobile and watch links, with v anywhere in the query, all become embed links
		// where t becomes start, defaulting to 0, and an existing end is kept; plain http or a
		// too-short id is not a YouTube video, and another host throws.
		assertAll(() -> assertEquals(embed + "0", VideoHelper.parseYoutube("https://youtu.be/dQw4w9WgXcQ")),
				() -> assertEquals(embed + "42", VideoHelper.parseYoutube("https://youtu.be/dQw4w9WgXcQ?t=42")),
				() -> assertEquals(embed + "7", VideoHelper.parseYoutube("https://m.youtube.com/watch?v=dQw4w9WgXcQ&t=7")),
				() -> assertEquals(embed + "0", VideoHelper.parseYoutube("https://www.youtube.com/watch?feature=x&v=dQw4w9WgXcQ")),
				() -> assertEquals(embed + "5&end=20",
						VideoHelper.parseYoutube("https://www.youtube.com/embed/dQw4w9WgXcQ?start=5&end=20")),
				() -> assertTrue(VideoHelper.isYoutubeVideoUrl("https://youtu.be/dQw4w9WgXcQ")),
				() -> assertFalse(VideoHelper.isYoutubeVideoUrl("http://youtu.be/dQw4w9WgXcQ")),
				() -> assertFalse(VideoHelper.isYoutubeVideoUrl("https://youtu.be/short")),
				() -> assertThrows(InvalidParameterException.class, () -> VideoHelper.parseYoutube("https://vimeo.com/123456")));
	}

	@Test
	void vimeoIdsIndieUrlsAndEncodedIndieVideos() {
		// A Vimeo id is taken after /video/ or the vimeo.com host, a five-digit id gives empty
		// text, and extra path segments make hasVimeoId false; removeIndieMediaFromUrl returns the
		// v value only for the media host; an encoded indie video is base64 of exactly two
		// non-empty parts joined by one comma.
		assertAll(() -> assertEquals("123456789", VideoHelper.extractVimeoId("/video/123456789")),
				() -> assertEquals("123456789", HTMLHelper.extractVimeoId("/video/123456789")),
				() -> assertEquals("123456789", VideoHelper.extractVimeoId("https://vimeo.com/123456789")),
				() -> assertEquals("123456789", HTMLHelper.extractVimeoId("https://vimeo.com/123456789")),
				() -> assertEquals("", VideoHelper.extractVimeoId("/video/12345")),
				() -> assertFalse(HTMLHelper.hasVimeoId("/video/123456789/info")),
				() -> assertEquals("abc", VideoHelper.removeIndieMediaFromUrl("https://media.portal.example?v=abc")),
				() -> assertEquals("https://x.example?v=abc", VideoHelper.removeIndieMediaFromUrl("https://x.example?v=abc")),
				() -> assertTrue(VideoHelper.isIndieVideoEncoded(b64("clip-id,signature"))),
				() -> assertFalse(VideoHelper.isIndieVideoEncoded(b64("clip-id"))),
				() -> assertFalse(VideoHelper.isIndieVideoEncoded(b64("clip-id,"))),
				() -> assertFalse(VideoHelper.isIndieVideoEncoded(b64("a,b,c"))),
				() -> assertFalse(VideoHelper.isIndieVideoEncoded("not base64!")));
	}

	/**
	 * Standard padded base64 of the text's UTF-8 bytes.
	 */
	static String b64(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}
}
