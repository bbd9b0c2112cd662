package org.xtext.upctforma.translator.jsontomodel.rules;

import static java.util.stream.Collectors.joining;

import java.util.List;

import com.google.gson.JsonParser;

import upctforma.Column;
import upctforma.ContentDefinition;
import upctforma.ContentElement;
import upctforma.FieldValue;
import upctforma.Image;
import upctforma.ListValue;
import upctforma.RecordValue;
import upctforma.Row;
import upctforma.Text;
import upctforma.Widget;

/** Short ways into the translated model, shared by the translation tests. */
final class Models {
	private Models() {
	}

	static ContentDefinition translate(String json) {
		return (ContentDefinition) RuleSet.translate(JsonParser.parseString(json));
	}

	static String html(ContentElement e) {
		return ((Text) e).getHtml();
	}

	static String url(ContentElement e) {
		return ((Image) e).getUrl();
	}

	static int num(ContentElement e) {
		return ((upctforma.Number) e).getNum();
	}

	static List<ContentElement> items(ContentElement list) {
		return ((ListValue) list).getListvalues();
	}

	static List<String> htmls(ContentElement list) {
		return items(list).stream().map(Models::html).toList();
	}

	/** The widget's first (usually only) element. */
	static ContentElement el(ContentElement widget) {
		return ((Widget) widget).getWidgetelements().get(0);
	}

	/** The value of the record's first field of that name. */
	static ContentElement f(ContentElement record, String name) {
		return ((RecordValue) record).getRecordvalues().stream().filter(v -> v.getName().equals(name)).findFirst()
				.orElseThrow(() -> new AssertionError("no field " + name)).getFieldvalue();
	}

	static List<String> fieldNames(ContentElement record) {
		return ((RecordValue) record).getRecordvalues().stream().map(FieldValue::getName).toList();
	}

	/** A widget as "Type name/help", any other element as its class name. */
	static String describe(ContentElement e) {
		return e instanceof Widget w ? w.getWidgettype().getName() + " " + w.getName() + "/" + w.getHelp()
				: e.eClass().getName();
	}

	/** A row as its columns, each "width:first text of every element", e.g. "6:a,b 6:c". */
	static String layout(Row row) {
		return row.getColumns().stream().map(Models::column).collect(joining(" "));
	}

	private static String column(Column c) {
		return c.getWidth() + ":" + c.getElements().stream()
				.map(e -> e instanceof Text t ? t.getHtml() : e.eClass().getName()).collect(joining(","));
	}
}
