/*
 * Renders a blockquote JSON object into a Text whose html is a blockquote with a footer caption
 * and a cite element. All four "data" members (alignment, quote, caption, source) must be present
 * as strings, and they are inserted as given.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.common.base.Objects;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.xtend2.lib.StringConcatenation;

import upctforma.Text;

public class RuleBlockquote extends Rule {
  public static final String NAME = "Blockquote";
  
  @Override
  public Object translate(final JsonElement model) {
    Text _xblockexpression = null;
    {
      final JsonObject obj = model.getAsJsonObject();
      final JsonObject data = obj.getAsJsonObject("data");
      JsonElement _get = data.get("alignment");
      final String alignment = _get.getAsString();
      JsonElement _get_1 = data.get("quote");
      final String quote = _get_1.getAsString();
      JsonElement _get_2 = data.get("caption");
      final String caption = _get_2.getAsString();
      JsonElement _get_3 = data.get("source");
      final String source = _get_3.getAsString();
      final Text text = this.factory.createText();
      StringConcatenation _builder = new StringConcatenation();
      _builder.append("<blockquote class=\"blockquote ");
      {
        // Only the exact value "left" adds the reversed, left-aligned classes. Any other alignment
        // leaves the class as "blockquote " with a trailing space.
        boolean _equals = Objects.equal(alignment, "left");
        if (_equals) {
          _builder.append("blockquote-reverse text-left");
        }
      }
      _builder.append("\"><p>");
      _builder.append(quote);
      _builder.append("</p><footer class=\"blockquote-footer\">");
      _builder.append(caption);
      _builder.append(" <cite title=\"");
      // Source is used twice, as the cite title attribute and as its visible text.
      _builder.append(source);
      _builder.append("\">");
      _builder.append(source);
      _builder.append("</cite></footer></blockquote>");
      text.setHtml(_builder.toString());
      _xblockexpression = text;
    }
    return _xblockexpression;
  }
}
