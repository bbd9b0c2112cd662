/*
 * Builds a puzzle widget from a JSON node that holds "data" and "params". The whole data object
 * goes to the "BasicImage" rule to make the background, and each entry of data.pieces goes through
 * the "Piece" rule. Both results become fields of a single record, which is the widget's only
 * element. The name and help come from params, and the widget type comes from TypeSet under
 * "Puzzle".
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.common.collect.Iterables;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.xtext.xbase.lib.CollectionExtensions;
import org.eclipse.xtext.xbase.lib.Functions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.xtext.upctforma.translator.jsontomodel.rules.types.TypeSet;

import upctforma.ContentElement;
import upctforma.FieldValue;
import upctforma.Image;
import upctforma.ListValue;
import upctforma.RecordValue;
import upctforma.Type;
import upctforma.Widget;
import upctforma.WidgetType;

public class RulePuzzle extends Rule {
	public static final String NAME = "Puzzle";

	@Override
	public Object translate(JsonElement model) {
		Widget result = null;
		JsonObject obj = model.getAsJsonObject();
		JsonObject data = obj.getAsJsonObject("data");
		JsonObject params = obj.getAsJsonObject("params");
		Image image = (Image) RuleSet.rule("BasicImage").translate(data);
		Functions.Function1<JsonElement, ContentElement> _function = (JsonElement piece) -> {
			return ((ContentElement) RuleSet.rule("Piece").translate(piece));
		};
		// The map is lazy, so each piece is translated only when Iterables.addAll walks it on the
		// next lines, in array order. An empty array leaves the list empty.
		Iterable<ContentElement> pieces = IterableExtensions.map(data.getAsJsonArray("pieces"), _function);
		ListValue list = factory.createListValue();
		Iterables.addAll(list.getListvalues(), pieces);
		FieldValue fieldBackground = factory.createFieldValue();
		fieldBackground.setName("background");
		fieldBackground.setFieldvalue(image);
		FieldValue fieldPieces = factory.createFieldValue();
		fieldPieces.setName("pieces");
		fieldPieces.setFieldvalue(list);
		RecordValue record = factory.createRecordValue();
		CollectionExtensions.addAll(record.getRecordvalues(), fieldBackground, fieldPieces);
		Widget widget = factory.createWidget();
		widget.setName(params.get("name").getAsString());
		widget.setHelp(params.get("help").getAsString());
		widget.getWidgetelements().add(record);
		Type puzzleType = TypeSet.get("Puzzle");
		widget.setWidgettype((WidgetType) puzzleType);
		result = widget;
		return result;
	}
}
