package org.xtext.generator.helpers;

import java.security.InvalidParameterException;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.xtend2.lib.StringConcatenation;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Exceptions;
import org.eclipse.xtext.xbase.lib.Functions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;

public class VideoHelper {
  /**
   * Trailing numeric Vimeo identifier.
   */
  private final static Pattern VIMEO_IDENTIFIER_PATTERN = Pattern.compile("(\\d{6,})$");
  
  /**
   * Patterns to match YouTube URLs to. YouTube supports many formats.
   */
  private final static List<Pattern> YOUTUBE_PATTERNS = Collections.<Pattern>unmodifiableList(CollectionLiterals.<Pattern>newArrayList(Pattern.compile("^https://(?:m\\.|www\\.)?(?:youtu\\.be/([\\w-]{11}))(?:\\?.*t=(\\d+))?.*$"), Pattern.compile("^https://(?:m\\.|www\\.)?(?:youtube\\.com/embed/([\\w-]{11}))(?:\\?.*start=(\\d+))?.*$"), Pattern.compile("^https://(?:m\\.|www\\.)?(?:youtube\\.com/watch)\\?.*?(?:v=([\\w-]{11}))(?:&t=(\\d+))?.*?$")));
  
  /**
   * Pattern to match the `end` parameter of an embedded YouTube URL.
   */
  private final static Pattern YOUTUBE_END_PATTERN = Pattern.compile("^https://(?:m\\.|www\\.)?(?:youtube\\.com/embed/[\\w-]{11})\\?.*end=(\\d+).*$");
  
  /**
   * Extracts the Vimeo identifier from the video URL. The identifier is
   * <b>always</b> expected to be the last path component in the video URL,
   * otherwise an empty string will be returned.
   */
  public static String extractVimeoId(final String url) {
    String result = null;
    boolean _hasVimeoId = VideoHelper.hasVimeoId(url);
    boolean _not = (!_hasVimeoId);
    if (_not) {
      return "";
    }
    // Only URLs ending in six or more digits qualify, e.g.
    // "https://vimeo.com/123456789" gives "123456789".
    final Matcher matcher = VideoHelper.VIMEO_IDENTIFIER_PATTERN.matcher(url);
    matcher.find();
    result = matcher.group(1);
    return result;
  }
  
  public static boolean hasVimeoId(final String url) {
    if (VideoHelper.VIMEO_IDENTIFIER_PATTERN.matcher(url).find()) {
      return true;
    }
    return false;
  }
  
  /**
   * Parses YouTube URL in any supported format and returns an embed link
   * for the video.
   * 
   * @param youtubeUrl The original YouTube link, in a valid format.
   */
  public static String parseYoutube(final String youtubeUrl) {
    String result = null;
    final Functions.Function1<Pattern, Boolean> _function = new Functions.Function1<Pattern, Boolean>() {
      public Boolean apply(final Pattern candidate) {
        return Boolean.valueOf(candidate.matcher(youtubeUrl).matches());
      }
    };
    // A URL matching none of the patterns throws InvalidParameterException; isYoutubeVideoUrl can
    // be used to check beforehand.
    final Pattern pattern = IterableExtensions.<Pattern>findFirst(VideoHelper.YOUTUBE_PATTERNS, _function);
    if ((pattern == null)) {
      throw new InvalidParameterException(("Invalid YouTube URL: " + youtubeUrl));
    }
    final Matcher matcher = pattern.matcher(youtubeUrl);
    // A fresh matcher needs matches to run again before its groups can be read.
    matcher.matches();
    final String id = matcher.group(1);
    String _xifexpression = null;
    String _group = matcher.group(2);
    boolean _tripleNotEquals = (_group != null);
    if (_tripleNotEquals) {
      _xifexpression = matcher.group(2);
    } else {
      // A missing start time defaults to 0.
      _xifexpression = "0";
    }
    final String time = _xifexpression;
    StringConcatenation _builder = new StringConcatenation();
    _builder.append("https://www.youtube.com/embed/");
    _builder.append(id);
    _builder.append("?start=");
    _builder.append(time);
    final String url = _builder.toString();
    String endTime = null;
    final Matcher endTimeMatcher = VideoHelper.YOUTUBE_END_PATTERN.matcher(youtubeUrl);
    final boolean endMatched = endTimeMatcher.matches();
    if (endMatched) {
      endTime = endTimeMatcher.group(1);
    }
    CharSequence _xifexpression_1 = null;
    if ((endTime == null)) {
      _xifexpression_1 = "";
    } else {
      StringConcatenation _builder_1 = new StringConcatenation();
      _builder_1.append("&end=");
      _builder_1.append(endTime);
      _xifexpression_1 = _builder_1;
    }
    result = (url + _xifexpression_1);
    return result;
  }
  
  /**
   * Removes the media domain prefix from the given URL.
   */
  public static String removeIndieMediaFromUrl(final String url) {
    // Every occurrence of the literal prefix is removed; URLs without it are returned unchanged.
    return url.replace("https://media.portal.example?v=", "");
  }
  
  /**
   * Whether the given URL is a YouTube video or not.
   */
  public static boolean isYoutubeVideoUrl(final String url) {
    final Functions.Function1<Pattern, Boolean> _function = new Functions.Function1<Pattern, Boolean>() {
      public Boolean apply(final Pattern pattern) {
        return Boolean.valueOf(pattern.matcher(url).matches());
      }
    };
    return IterableExtensions.<Pattern>exists(VideoHelper.YOUTUBE_PATTERNS, _function);
  }
  
  /**
   * Whether the given URL is an encoded Indie video or not.
   */
  public static boolean isIndieVideoEncoded(final String url) {
    try {
      // The URL itself must be base64 text; invalid input makes decode throw, which yields false.
      final Base64.Decoder decoder = Base64.getDecoder();
      final byte[] bytes = decoder.decode(url);
      // Bytes are decoded with the platform default charset.
      final String decoded = new String(bytes);
      // Exactly two comma-separated fields are required; split drops trailing empty fields, so
      // "a," counts as one.
      final String[] parts = decoded.split(",");
      int _length = parts.length;
      boolean _equals = (_length == 2);
      if (_equals) {
        return true;
      } else {
        return false;
      }
    } catch (final Throwable _t) {
      if (_t instanceof Exception) {
        return false;
      } else {
        throw Exceptions.sneakyThrow(_t);
      }
    }
  }
}
