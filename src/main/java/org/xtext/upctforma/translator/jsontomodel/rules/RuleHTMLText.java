/*
 * Wraps a JSON string primitive as a Text whose html is the raw string, without unwrapping
 * objects. RuleImageAndText and RuleModal pass a field value directly, so the element must support
 * getAsString.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.gson.JsonElement;

import org.eclipse.xtext.xbase.lib.ObjectExtensions;
import org.eclipse.xtext.xbase.lib.Procedures.Procedure1;

import upctforma.Text;

@SuppressWarnings("all")
public class RuleHTMLText extends Rule {
  public static final String NAME = "HTMLText";
  
  public Object translate(final JsonElement model) {
    Text result = null;
    Text _createText = this.factory.createText();
    final Procedure1<Text> _function = (Text it) -> {
      String _asString = model.getAsString();
      it.setHtml(_asString);
    };
    Text text = ObjectExtensions.<Text>operator_doubleArrow(_createText, _function);
    result = text;
    return result;
  }
}
