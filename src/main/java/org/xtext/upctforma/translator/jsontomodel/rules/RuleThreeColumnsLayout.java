/*
 * Builds a Row from the data array, turning each entry into a Column through the ColumnItem rule
 * with size 4, so three entries give sizes summing to 12.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.common.collect.Iterables;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.xtext.xbase.lib.Functions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;

import upctforma.Column;
import upctforma.Row;
import upctforma.UpctformaFactory;

public class RuleThreeColumnsLayout extends Rule {
	public static final String NAME = "ThreeColumnsLayout";
	
	@Override
	public Object translate(JsonElement model) {
		Row result = null;
		
		// Access to JsonObject
		JsonObject obj = model.getAsJsonObject();
		JsonArray data = obj.getAsJsonArray("data");
		
		// Elements processed by ColumnItem rule
		Iterable<Column> columns = IterableExtensions.map(data, ((Functions.Function1<JsonElement, Column>) (JsonElement column) -> {
			return ((RuleColumnItem) RuleSet.rule("ColumnItem")).translate(column, 4);
		}));
		
		// Create RowLayout
		Row row = UpctformaFactory.eINSTANCE.createRow();
		// map is lazy, so the ColumnItem translations actually run here, while addAll walks the
		// mapped iterable.
		Iterables.addAll(row.getColumns(), columns);
		
		result = row;
		return result;
	}
}
