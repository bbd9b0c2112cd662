package org.xtext.generator.helpers;

import upctforma.Widget;

public class StringHelper {
  /**
   * Turns the "[blank]" marks of an already sanitized text into the accessible blank span that a
   * question's legend gets.
   */
  public static String parse(final String text, final Widget container) {
    return text.replace("[blank]", "<span aria-label=\"blank space\" role=\"math\">____</span>");
  }
}
