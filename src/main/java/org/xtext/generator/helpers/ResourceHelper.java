/*
 * Builds resource paths for generated content and classifies resource URLs. The resource overloads
 * prepend either a caller-given prefix or the packaged "assets/" folder, depending on whether the
 * unit type is LOCAL or SCORM. The cdnResource overloads use the CDN URL from ConfigGenerator as
 * the prefix and replace "{{version}}" in the path with the configured URL version. Overloads
 * without a unitType argument take it from Orchestrator. isIndieResource and isRelativeResource
 * test URLs against a fixed host list and a file-identifier pattern.
 */
package org.xtext.generator.helpers;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Exceptions;
import org.eclipse.xtext.xbase.lib.Functions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.xtext.generator.config.ConfigGenerator;
import org.xtext.upctforma.generator.Orchestrator;

import upctforma.ContentUnitType;

public class ResourceHelper {
  /**
   * Hosts are compared by exact, case-sensitive equality, so subdomains of these hosts do not
   * match.
   */
  public final static List<String> INDIE_DOMAINS = Collections.<String>unmodifiableList(CollectionLiterals.<String>newArrayList("media.portal.example", "open.portal.example", "storage.portal.example", "example.com"));
  
  /**
   * Same pattern as in HTMLHelper: 32 hex digits, optionally followed by a short extension, at the
   * end of the string.
   */
  private final static Pattern FILE_IDENTIFIER_PATTERN = Pattern.compile("(([a-f0-9]{32})(:?\\.[a-zA-Z0-9]{1,5})?)$");
  
  /**
   * Returns the CDN URI for a resource, or a local asset path for local
   * unit types.
   * 
   * @param path The path of the resource we want to fetch.
   */
  public static String cdnResource(final Integer unitType, final String path) {
    // With CDN URL "C" and version "7", the path "js/{{version}}/app.js" becomes "C/js/7/app.js",
    // or "assets/js/7/app.js" for LOCAL and SCORM units.
    String _cDNUrl = ConfigGenerator.INSTANCE.getCDNUrl();
    String _plus = (_cDNUrl + "/");
    return ResourceHelper.resource(unitType, _plus, 
      path.replace("{{version}}", ConfigGenerator.INSTANCE.getURLVersion()));
  }
  
  public static String resource(final Integer unitType, final String prefix, final String path) {
    String _xifexpression = null;
    // LOCAL and SCORM units use the packaged "assets/" folder and ignore prefix; a null
    // unitType throws NullPointerException.
    if (!((unitType.intValue() == ContentUnitType.LOCAL_VALUE) || (unitType.intValue() == ContentUnitType.SCORM_VALUE))) {
      _xifexpression = prefix;
    } else {
      _xifexpression = "assets/";
    }
    // No separator is inserted, so the prefix must already end in "/".
    return (_xifexpression + path);
  }
  
  public static String cdnResource(final String path) {
    // The unit type is read from Orchestrator at each call, not cached.
    int _value = Orchestrator.getUnitType().getValue();
    String _cDNUrl = ConfigGenerator.INSTANCE.getCDNUrl();
    String _plus = (_cDNUrl + "/");
    return ResourceHelper.resource(Integer.valueOf(_value), _plus, path.replace("{{version}}", ConfigGenerator.INSTANCE.getURLVersion()));
  }
  
  public static String resource(final String prefix, final String path) {
    return ResourceHelper.resource(Integer.valueOf(Orchestrator.getUnitType().getValue()), prefix, path);
  }
  
  public static boolean isIndieResource(final String url) {
    try {
      // Only a MalformedURLException is turned into false; any other exception propagates.
      final URL parsed = new URL(url);
      final Functions.Function1<String, Boolean> _function = new Functions.Function1<String, Boolean>() {
        public Boolean apply(final String domain) {
          return Boolean.valueOf(domain.equals(parsed.getHost()));
        }
      };
      return IterableExtensions.<String>exists(ResourceHelper.INDIE_DOMAINS, _function);
    } catch (final Throwable _t) {
      if (_t instanceof MalformedURLException) {
        return false;
      } else {
        throw Exceptions.sneakyThrow(_t);
      }
    }
  }
  
  public static boolean isRelativeResource(final String url) {
    // Requires both a leading "/" and a trailing file identifier; "/img/logo.png" alone returns
    // false.
    if ((url.startsWith("/") && ResourceHelper.FILE_IDENTIFIER_PATTERN.matcher(url).find())) {
      return true;
    }
    return false;
  }
}
