/*
 * Builds a two-column Row whose sizes split 12 units, taking the first size from
 * params.firstColumnWidth and giving the rest to the second column. Each of the first two data
 * entries becomes a Column through the ColumnItem rule, paired with its size.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.eclipse.xtext.xbase.lib.CollectionLiterals;

import upctforma.Column;
import upctforma.Row;
import upctforma.UpctformaFactory;

public class RuleTwoColumnsLayout extends Rule {
	public static final String NAME = "TwoColumnsLayout";
	
	@Override
	public Object translate(JsonElement model) {
		Row result = null;
		
		// Access to JsonObject
		JsonObject obj = model.getAsJsonObject();
		JsonArray data = obj.getAsJsonArray("data");
		JsonObject params = obj.getAsJsonObject("params");
		
		// Read parameter
		int firstWidth = params.get("firstColumnWidth").getAsInt();
		
		// Compute column size
		List<Integer> sizes = Collections.unmodifiableList(CollectionLiterals.newArrayList(new Integer[]{firstWidth, 12 - firstWidth}));
		
		// Elements processed by ColumnItem rule
		List<Column> columns = IntStream.range(0, 2).boxed()
			.map((Integer idx) -> {
				return ((RuleColumnItem)RuleSet.rule("ColumnItem")).translate(data.get(idx.intValue()), sizes.get(idx.intValue()).intValue());
			}).collect(Collectors.toList());
		
		// Create RowLayout
		Row row = UpctformaFactory.eINSTANCE.createRow();
		row.getColumns().addAll(columns);
		 
		result = row;
		return result;
	}
}
