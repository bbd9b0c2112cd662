/*
 * Turns one test question, held as a record value, into an HTML fieldset. The fieldset holds a
 * legend, then one block per option (an input, a label and a result span), then two hidden
 * feedback paragraphs. render reads the record's fields by index: 0 question, 1 options, 2 correct
 * answer, 3 positive feedback, 4 negative feedback. It hands each option's input to renderMultiple
 * (checkbox) when the correct answer is a list, and to renderSingle (radio) otherwise. Element ids
 * join the container id, question position and option index with no separator, so inputs, labels,
 * aria-describedby and result spans refer to one another.
 */
package org.xtext.upctforma.generator.components.html.containertest;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.eclipse.xtend2.lib.StringConcatenation;
import org.eclipse.xtext.xbase.lib.Functions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.xtext.generator.helpers.HTMLHelper;
import org.xtext.generator.helpers.StringHelper;

import upctforma.ContentElement;
import upctforma.FieldValue;
import upctforma.ListValue;
import upctforma.RecordValue;
import upctforma.Text;
import upctforma.Widget;

@SuppressWarnings("all")
public class HTMLContainerTestItem {
  /**
   * Emits a checkbox for option subPosition. With parentId "w3", position 2 and subPosition 0,
   * both id and name are "w320" and data-group is "w32". Each checkbox gets its own name, so any
   * number of them can be checked.
   */
  private static CharSequence renderMultiple(final String parentId, final ListValue correctOptions, final Integer position, final Integer subPosition) {
    StringConcatenation _builder = new StringConcatenation();
    _builder.append("<input class=\"events\" type=\"checkbox\" ");
    _builder.newLine();
    _builder.append("  ");
    _builder.append("id=\"");
    _builder.append(parentId, "  ");
    _builder.append(position, "  ");
    _builder.append(subPosition, "  ");
    _builder.append("\"");
    _builder.newLineIfNotEmpty();
    _builder.append("  ");
    // Must match the id of the result span built in render.
    _builder.append("aria-describedby=\"result-");
    _builder.append(parentId, "  ");
    _builder.append(position, "  ");
    _builder.append(subPosition, "  ");
    _builder.append("\"");
    _builder.newLineIfNotEmpty();
    _builder.append("  ");
    _builder.append("data-desc=\"objetivo");
    _builder.append(parentId, "  ");
    _builder.append("\"");
    _builder.newLineIfNotEmpty();
    _builder.append("  ");
    _builder.append("data-group=\"");
    _builder.append(parentId, "  ");
    _builder.append(position, "  ");
    _builder.append("\"");
    _builder.newLineIfNotEmpty();
    _builder.append("  ");
    _builder.append("name=\"");
    _builder.append(parentId, "  ");
    _builder.append(position, "  ");
    _builder.append(subPosition, "  ");
    _builder.append("\"");
    _builder.newLineIfNotEmpty();
    _builder.append("  ");
    _builder.append("value=\"");
    String _xifexpression = null;
    // correct option numbers are 1-based, sub positions 0-based
    final Functions.Function1<ContentElement, Boolean> _function = (ContentElement elem) -> {
      int _num = ((upctforma.Number) elem).getNum();
      return Boolean.valueOf((_num == ((subPosition).intValue() + 1)));
    };
    boolean _exists = IterableExtensions.<ContentElement>exists(correctOptions.getListvalues(), _function);
    if (_exists) {
      _xifexpression = "true";
    } else {
      _xifexpression = "false";
    }
    _builder.append(_xifexpression, "  ");
    _builder.append("\">");
    _builder.newLineIfNotEmpty();
    return _builder;
  }
  
  /**
   * Emits a radio input for one option. Unlike renderMultiple, its name leaves out subPosition.
   * All options of one question therefore share a name, and the browser allows only one of them to
   * be checked.
   */
  private static CharSequence renderSingle(final String parentId, final upctforma.Number correctOption, final Integer position, final Integer subPosition) {
    StringConcatenation _builder = new StringConcatenation();
    _builder.append("<input class=\"events\" type=\"radio\" ");
    _builder.newLine();
    _builder.append("  ");
    _builder.append("id=\"");
    _builder.append(parentId, "  ");
    _builder.append(position, "  ");
    _builder.append(subPosition, "  ");
    _builder.append("\"");
    _builder.newLineIfNotEmpty();
    _builder.append("  ");
    _builder.append("aria-describedby=\"result-");
    _builder.append(parentId, "  ");
    _builder.append(position, "  ");
    _builder.append(subPosition, "  ");
    _builder.append("\"");
    _builder.newLineIfNotEmpty();
    _builder.append("  ");
    _builder.append("data-desc=\"objetivo");
    _builder.append(parentId, "  ");
    _builder.append("\"");
    _builder.newLineIfNotEmpty();
    _builder.append("  ");
    _builder.append("data-group=\"");
    _builder.append(parentId, "  ");
    _builder.append(position, "  ");
    _builder.append("\"");
    _builder.newLineIfNotEmpty();
    _builder.append("  ");
    _builder.append("name=\"");
    _builder.append(parentId, "  ");
    _builder.append(position, "  ");
    _builder.append("\"");
    _builder.newLineIfNotEmpty();
    _builder.append("  ");
    _builder.append("value=\"");
    String _xifexpression = null;
    int _num = correctOption.getNum();
    // With correctOption 2, only subPosition 1, the second option, gets value "true".
    boolean _equals = (_num == ((subPosition).intValue() + 1));
    if (_equals) {
      _xifexpression = "true";
    } else {
      _xifexpression = "false";
    }
    _builder.append(_xifexpression, "  ");
    _builder.append("\">");
    _builder.newLineIfNotEmpty();
    return _builder;
  }
  
  /**
   * Precondition: test holds at least five field values, in the order and types cast below, or
   * this throws. Single or multiple choice is decided only by whether field 2 is a ListValue.
   * Anything else is cast to Number.
   */
  public static CharSequence render(final Widget container, final RecordValue test, final Integer position) {
    CharSequence result = null;
    final String parentId = container.getGenerated_id();
    final Text questionText = ((Text) test.getRecordvalues().get(0).getFieldvalue());
    final ListValue options = ((ListValue) test.getRecordvalues().get(1).getFieldvalue());
    final ContentElement correctOption = test.getRecordvalues().get(2).getFieldvalue();
    final boolean multi = (correctOption instanceof ListValue);
    final Text positiveFeedbackText = ((Text) test.getRecordvalues().get(3).getFieldvalue());
    final Text negativeFeedbackText = ((Text) test.getRecordvalues().get(4).getFieldvalue());
    String _sanitizeString = HTMLHelper.sanitizeString(questionText.getHtml());
    // The replacement runs after sanitizing, so the inserted span does not pass through
    // sanitizeString.
    final String legend = _sanitizeString.replace("[blank]", "<span aria-label=\"blank space\" role=\"math\">____</span>");
    // Option indexes 0 to n-1, used for both lookup and ids. An empty options list produces a
    // fieldset with no option blocks.
    final List<Integer> subPosition = IntStream.range(0, options.getListvalues().size()).boxed().collect(Collectors.<Integer>toList());
    StringConcatenation _builder = new StringConcatenation();
    _builder.append("<fieldset class=\"question ");
    String _xifexpression = null;
    // Only multiple-choice questions get the extra "multiple" class.
    if (multi) {
      _xifexpression = "multiple";
    }
    _builder.append(_xifexpression);
    _builder.append(" col-md-4 col-sm-6 col-xs-12\">");
    _builder.newLineIfNotEmpty();
    _builder.append("  ");
    _builder.append("<legend class=\"mb-4\">");
    _builder.append(legend, "  ");
    _builder.append("</legend>");
    _builder.newLineIfNotEmpty();
    {
      for(final Integer subPos : subPosition) {
        _builder.append("  ");
        _builder.append("<div class=\"mb-2 option\">");
        _builder.newLine();
        _builder.append("  ");
        _builder.append("  ");
        final ContentElement option = options.getListvalues().get((subPos).intValue());
        // Each option must be a Text, otherwise the cast throws.
        final String oDesc = StringHelper.parse(HTMLHelper.sanitizeString(((Text) option).getHtml()), container);
        _builder.newLineIfNotEmpty();
        _builder.append("  ");
        _builder.append("  ");
        CharSequence _xifexpression_1 = null;
        if (multi) {
          _xifexpression_1 = HTMLContainerTestItem.renderMultiple(parentId, ((ListValue) correctOption), position, subPos);
        } else {
          _xifexpression_1 = HTMLContainerTestItem.renderSingle(parentId, ((upctforma.Number) correctOption), position, subPos);
        }
        // The deeper indentation is applied to every line of the input fragment, so it stays
        // nested inside the option div.
        _builder.append(_xifexpression_1, "    ");
        _builder.newLineIfNotEmpty();
        _builder.append("  ");
        _builder.append("  ");
        // for repeats the input id built in renderMultiple or renderSingle, so the label is tied
        // to its input.
        _builder.append("<label for=\"");
        _builder.append(parentId, "    ");
        _builder.append(position, "    ");
        _builder.append(subPos, "    ");
        _builder.append("\" class=\"labeltest\">");
        _builder.append(oDesc, "    ");
        _builder.append("</label>");
        _builder.newLineIfNotEmpty();
        _builder.append("  ");
        _builder.append("  ");
        // This id is the target of the input's aria-describedby.
        _builder.append("<span id=\"result-");
        _builder.append(parentId, "    ");
        _builder.append(position, "    ");
        _builder.append(subPos, "    ");
        _builder.append("\" class=\"iconresult\"></span>");
        _builder.newLineIfNotEmpty();
        _builder.append("  ");
        _builder.append("</div>");
        _builder.newLine();
      }
    }
    _builder.append("  ");
    // One pair of feedback paragraphs per question, keyed by container id and position only. Both
    // start with the hidden class.
    _builder.append("<p id=\"positiveFeedback-");
    _builder.append(parentId, "  ");
    _builder.append(position, "  ");
    _builder.append("\" class=\"hidden positiveFeedback alert alert-success\">");
    final String _sanitizeString_1 = HTMLHelper.sanitizeString(positiveFeedbackText.getHtml());
    _builder.append(_sanitizeString_1, "  ");
    _builder.append("</p>");
    _builder.newLineIfNotEmpty();
    _builder.append("  ");
    _builder.append("<p id=\"negativeFeedback-");
    _builder.append(parentId, "  ");
    _builder.append(position, "  ");
    _builder.append("\" class=\"hidden negativeFeedback alert alert-danger\">");
    final String _sanitizeString_2 = HTMLHelper.sanitizeString(negativeFeedbackText.getHtml());
    _builder.append(_sanitizeString_2, "  ");
    _builder.append("</p>");
    _builder.newLineIfNotEmpty();
    _builder.append("</fieldset>");
    _builder.newLine();
    result = _builder;
    return result;
  }
}
