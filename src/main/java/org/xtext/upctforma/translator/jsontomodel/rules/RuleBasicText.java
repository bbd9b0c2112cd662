/*
 * Wraps the string value of a JSON primitive as the html of a new Text; an object, a JSON null or
 * a Java null makes the conversion throw.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.gson.JsonElement;

import upctforma.Text;

public class RuleBasicText extends Rule {
  public static final String NAME = "BasicText";
  
  @Override
  public Object translate(final JsonElement model) {
    Text _xblockexpression = null;
    {
      final Text text = this.factory.createText();
      String _asString = model.getAsString();
      text.setHtml(_asString);
      _xblockexpression = text;
    }
    return _xblockexpression;
  }
}
