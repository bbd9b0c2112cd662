/*
 * Cleans rich-text HTML and URLs before they are written into generated output. sanitizeHtml and
 * sanitizeHtmlWithImages first run Jsoup.clean against a tag whitelist. They then reparse the
 * result to keep only allowed inline style declarations, pass every href through sanitizeURI, and
 * force anchors to open in a new tab. sanitizeURI keeps a root-relative path only as its trailing
 * file identifier, and an absolute URI only when its scheme starts with an allowed prefix;
 * otherwise it returns "". sanitizeMedia chooses between the base64 data URL check and
 * sanitizeURI, based on the unit type that Orchestrator reports.
 */
package org.xtext.generator.helpers;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Conversions;
import org.eclipse.xtext.xbase.lib.Exceptions;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Entities;
import org.jsoup.safety.Whitelist;
import org.xtext.upctforma.generator.Orchestrator;

import upctforma.ContentUnitType;

public class HTMLHelper {
  /**
   * Tag names fed into createHtmlWhitelist; anything not listed is dropped by Jsoup.clean, though
   * its text is kept.
   */
  private final static ArrayList<String> ALLOWED_TAGS = CollectionLiterals.<String>newArrayList("blockquote", "cite", "footer", "table", "tr", "td", "tbody", "thead", "h1", "h2", "h3", "h4", "li", "ol", "p", "pre", "ul", "a", "br", "em", "i", "u", "ul", "strong", "span", "del", "sup", "sub", "s", "code", "hr");
  /**
   * Each entry is matched as a prefix of a trimmed style declaration, so "color: red" is kept and
   * "position: fixed" is dropped.
   */
  private final static ArrayList<String> ALLOWED_STYLES = CollectionLiterals.<String>newArrayList("text-align", "font-size", "font-family", "line-height", 
    "color", "background-color", "padding-left");
  /**
   * Compared as prefixes of the lower-cased scheme, so "HTTPS" passes through its lower-cased
   * form.
   */
  private final static ArrayList<String> ALLOWED_SCHEMES = CollectionLiterals.<String>newArrayList("http", "https", "mailto");
  /**
   * Must match the whole string: "data:", an optional MIME type, ";base64," and a base64 payload
   * ending in at most two '=' characters.
   */
  private final static Pattern BASE64_PATTERN = Pattern.compile("^data:([-\\w.]+/[-\\w.+]+)?;base64\\,[A-Za-z0-9+/]*={0,2}$");
  /**
   * Unit types whose media must be inlined as data URLs instead of linked.
   */
  private static final List<ContentUnitType> LOCAL_UNIT_TYPES = Collections.<ContentUnitType>unmodifiableList(CollectionLiterals.<ContentUnitType>newArrayList(ContentUnitType.LOCAL, ContentUnitType.SCORM));
  /**
   * Group 1 is 32 lowercase hex digits at the end of the string, plus an optional extension of up
   * to five characters; group 2 is the hex digits alone. For "/files/" followed by 32 hex digits
   * and ".png", group 1 ends in ".png" and group 2 does not.
   */
  private static final Pattern FILE_IDENTIFIER_PATTERN = Pattern.compile("(([a-f0-9]{32})(:?\\.[a-zA-Z0-9]{1,5})?)$");
  /**
   * Six or more digits at the very end of the string.
   */
  private final static Pattern VIMEO_IDENTIFIER_PATTERN = Pattern.compile("(\\d{6,})$");
  /**
   * Pretty printing is off, so cleaning adds no indentation or newlines to the fragment.
   */
  private final static Document.OutputSettings DEFAULT_SETTINGS = new Document.OutputSettings().prettyPrint(false);
  /**
   * Used only by sanitizeString; it escapes in xhtml mode.
   */
  private final static Document.OutputSettings STRING_SETTINGS = new Document.OutputSettings().prettyPrint(false).escapeMode(Entities.EscapeMode.xhtml);
  
  /**
   * Tags and attributes allowed in rich-text HTML.
   */
  private final static Whitelist HTML_WHITELIST = HTMLHelper.createHtmlWhitelist();
  
  /**
   * Builds a fresh whitelist, so callers adding tags don't alter the shared one.
   */
  private static Whitelist createHtmlWhitelist() {
    // Style is granted only on headings, p and span, so other tags lose their style attribute in
    // Jsoup.clean before the style filter runs.
    return Whitelist.none().addTags(((String[])Conversions.unwrapArray(HTMLHelper.ALLOWED_TAGS, String.class))).addAttributes("table", "class").addAttributes("h1", "style").addAttributes("h2", "style").addAttributes("h3", "style").addAttributes("h4", "style").addAttributes("p", "style").addAttributes("a", "href", "name", "target").addAttributes("blockquote", "class").addAttributes("footer", "class").addAttributes("cite", "title").addAttributes("span", "style");
  }
  
  /**
   * Extracts the Vimeo identifier from the video URL. The identifier is
   * <b>always</b> expected to be the last path component in the video URL,
   * otherwise an empty string will be returned.
   */
  public static String extractVimeoId(final String url) {
    String result = null;
    boolean _hasVimeoId = HTMLHelper.hasVimeoId(url);
    boolean _not = (!_hasVimeoId);
    if (_not) {
      return "";
    }
    final Matcher matcher = HTMLHelper.VIMEO_IDENTIFIER_PATTERN.matcher(url);
    matcher.find();
    result = matcher.group(1);
    return result;
  }
  
  /**
   * True only when the URL ends in at least six digits; a null URL throws.
   */
  public static boolean hasVimeoId(final String url) {
    if (HTMLHelper.VIMEO_IDENTIFIER_PATTERN.matcher(url).find()) {
      return true;
    }
    return false;
  }
  
  /**
   * Configures links so they will open in a new tab
   */
  private static Document openLinksInNewTab(final Document doc) {
    // Overwrites any target or rel that an anchor already had, including a target kept by the
    // whitelist.
    final Consumer<Element> _function = new Consumer<Element>() {
      public void accept(final Element link) {
        link.attr("target", "_blank");
        link.attr("rel", "noreferrer noopener");
      }
    };
    doc.select("a").forEach(_function);
    return doc;
  }
  
  /**
   * Second pass over HTML that is already whitelisted: it filters styles, then hrefs, then sets
   * link targets, and returns the body's inner HTML.
   */
  private static String sanitizeHtmlLinksAndCss(final String cleanHtml) {
    String _xblockexpression = null;
    {
      // parseBodyFragment wraps the input in a body element, so the select("body").html() call
      // below returns just the fragment.
      final Document doc = Jsoup.parseBodyFragment(cleanHtml);
      doc.outputSettings(HTMLHelper.DEFAULT_SETTINGS);
      final Consumer<Element> _function = new Consumer<Element>() {
        public void accept(final Element elem) {
          final String style = elem.attr("style");
          final Function<String, String> _function = new Function<String, String>() {
            public String apply(final String it) {
              return it.trim();
            }
          };
          final Predicate<String> _function_1 = new Predicate<String>() {
            public boolean test(final String prop) {
              final Predicate<String> _function = new Predicate<String>() {
                public boolean test(final String styleVal) {
                  return prop.startsWith(styleVal);
                }
              };
              return HTMLHelper.ALLOWED_STYLES.stream().anyMatch(_function);
            }
          };
          // Splits on ';', trims, keeps allowed declarations and rejoins them with ';' and no
          // spaces, e.g. "color: red; position: fixed" becomes "color: red"; if nothing survives,
          // the attribute is set to an empty string rather than removed.
          final String cleanStyle = ((List<String>)Conversions.doWrapArray(style.split(";"))).stream().<String>map(_function).filter(_function_1).collect(Collectors.joining(";"));
          elem.attr("style", cleanStyle);
        }
      };
      doc.select("[style]").forEach(_function);
      final Consumer<Element> _function_1 = new Consumer<Element>() {
        public void accept(final Element elem) {
          // A rejected link keeps its href attribute, with an empty value.
          elem.attr("href", HTMLHelper.sanitizeURI(elem.attr("href").trim()));
        }
      };
      doc.select("[href]").forEach(_function_1);
      Document _openLinksInNewTab = HTMLHelper.openLinksInNewTab(doc);
      _xblockexpression = _openLinksInNewTab.select("body").html();
    }
    return _xblockexpression;
  }
  
  /**
   * Sanitizes HTML from a string within our rich-text editors, allowing images
   */
  public static String sanitizeHtmlWithImages(final String html) {
    // Starts from a fresh whitelist so that adding img leaves HTML_WHITELIST unchanged; img style
    // goes through the same style filter, while src is not passed to sanitizeURI.
    return HTMLHelper.sanitizeHtmlLinksAndCss(Jsoup.clean(html, "", HTMLHelper.createHtmlWhitelist().addTags("img").addAttributes("img", "src", "style", "class"), HTMLHelper.DEFAULT_SETTINGS));
  }
  
  /**
   * Sanitizes HTML from a string within our rich-text editors, without images
   */
  public static String sanitizeHtml(final String html) {
    return HTMLHelper.sanitizeHtmlLinksAndCss(Jsoup.clean(html, "", HTMLHelper.HTML_WHITELIST, HTMLHelper.DEFAULT_SETTINGS));
  }
  
  /**
   * Escapes potential HTML from a string with Jsoup and also escaping it
   */
  public static String sanitizeString(final String html) {
    // With no tags allowed only text remains, e.g. "<b>a&b</b>" becomes "a&amp;b".
    String result = Jsoup.clean(html, "", Whitelist.none(), HTMLHelper.STRING_SETTINGS);
    return result;
  }
  
  /**
   * Escapes URLs based on allowed schemes
   */
  public static String sanitizeURI(final String uri) {
    try {
      // A root-relative path is reduced to the identifier and its extension, e.g. "/a/b/" plus 32
      // hex digits plus ".pdf" returns the digits with ".pdf"; a path without an identifier
      // returns "".
      boolean _startsWith = uri.startsWith("/");
      if (_startsWith) {
        final Matcher m = HTMLHelper.FILE_IDENTIFIER_PATTERN.matcher(uri);
        boolean _find = m.find();
        if (_find) {
          return m.group(1);
        } else {
          return "";
        }
      }
      // A URISyntaxException lands in the catch below and yields "".
      final URI parsed = new URI(uri);
      final Predicate<String> _function = new Predicate<String>() {
        public boolean test(final String scheme) {
          // A URI without a scheme, such as "page.html", makes getScheme() return null; the
          // resulting exception is caught and "" is returned. Matching is by prefix, so "https"
          // passes through the "http" entry.
          return parsed.getScheme().toLowerCase().startsWith(scheme);
        }
      };
      final boolean noSchemeMatches = HTMLHelper.ALLOWED_SCHEMES.stream().noneMatch(_function);
      if (noSchemeMatches) {
        return "";
      }
      return uri;
    } catch (final Throwable _t) {
      if (_t instanceof Exception) {
        return "";
      } else {
        // Errors that are not Exceptions are rethrown unchanged.
        throw Exceptions.sneakyThrow(_t);
      }
    }
  }
  
  /**
   * Extracts the file id from a relative resource URI.
   * 
   * If the file is not recognized, an empty string will be returned.
   */
  public static String fileId(final String uri) {
    // A null uri throws here, before the try block.
    boolean _startsWith = uri.startsWith("/");
    boolean _not = (!_startsWith);
    if (_not) {
      return "";
    }
    try {
      final Matcher m = HTMLHelper.FILE_IDENTIFIER_PATTERN.matcher(uri);
      boolean _find = m.find();
      boolean _not_1 = (!_find);
      if (_not_1) {
        return "";
      }
      // Returns only the 32 hex digits, without the extension that sanitizeURI keeps.
      return m.group(2);
    } catch (final Throwable _t) {
      if (_t instanceof Exception) {
        return "";
      } else {
        throw Exceptions.sneakyThrow(_t);
      }
    }
  }
  
  public static String sanitizeBase64DataURL(final String data) {
    // matches() requires the whole string to fit the pattern, so any leading or trailing text
    // rejects it.
    boolean _matches = HTMLHelper.BASE64_PATTERN.matcher(data).matches();
    if (_matches) {
      return data;
    }
    return "";
  }
  
  public static String sanitizeMedia(final String data) {
    // LOCAL and SCORM units accept only inline base64 data URLs; every other unit type goes
    // through sanitizeURI.
    boolean _contains = HTMLHelper.LOCAL_UNIT_TYPES.contains(Orchestrator.getUnitType());
    if (_contains) {
      return HTMLHelper.sanitizeBase64DataURL(data);
    }
    return HTMLHelper.sanitizeURI(data);
  }
}
