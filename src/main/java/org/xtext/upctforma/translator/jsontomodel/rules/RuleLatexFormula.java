/*
 * Renders a formula entry as a Text whose html is the caption followed by the formula between $$
 * delimiters. Both strings are read from the "data" object.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.xtend2.lib.StringConcatenation;
import org.eclipse.xtext.xbase.lib.ObjectExtensions;
import org.eclipse.xtext.xbase.lib.Procedures.Procedure1;

import upctforma.Text;

@SuppressWarnings("all")
public class RuleLatexFormula extends Rule {
  public static final String NAME = "LatexFormula";
  
  public Object translate(final JsonElement model) {
    Text result = null;
    JsonObject obj = model.getAsJsonObject();
    final JsonObject data = obj.getAsJsonObject("data");
    JsonElement _get = data.get("caption");
    final String caption = _get.getAsString();
    JsonElement _get_1 = data.get("formula");
    final String formula = _get_1.getAsString();
    Text _createText = this.factory.createText();
    final Procedure1<Text> _function = (Text it) -> {
      // Example: caption "Area" and formula "\pi r^2" give "Area $$\pi r^2$$". The space comes
      // only before the opening delimiter, and the formula text is not escaped.
      StringConcatenation _builder = new StringConcatenation();
      _builder.append(caption);
      _builder.append(" $$");
      _builder.append(formula);
      _builder.append("$$");
      it.setHtml(_builder.toString());
    };
    Text text = ObjectExtensions.<Text>operator_doubleArrow(_createText, _function);
    result = text;
    return result;
  }
}
