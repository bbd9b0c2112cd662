package org.xtext.upctforma.generator;

import java.util.Map;
import java.util.TreeMap;

import org.eclipse.xtext.generator.IFileSystemAccess;
import org.eclipse.xtext.generator.InMemoryFileSystemAccess;
import org.xtext.upctforma.translator.jsontomodel.rules.RuleSet;

import com.google.gson.JsonParser;

import upctforma.ContentDefinition;
import upctforma.ContentUnit;

/** Shared by the tests: translate a course document and generate it in memory. */
public final class Units {
	private Units() {
	}

	/** A root document of the given mode, title "Unit &amp; Co", language ES, with these sections. */
	public static String doc(String mode, String sections) {
		return """
				{"language":"es","title":"Unit & Co","user":"Ana","mode":"%s","license":"CC BY-SA",
				 "email":"a@portal.example","institution":"Uni","theme":"blue","resourceId":"res-1",
				 "analytics":0,"sections":[%s]}""".formatted(mode, sections);
	}

	/** One section holding the given entries. */
	public static String section(String bookmark, String name, String entries) {
		return """
				{"bookmark":"%s","name":"%s","data":[%s]}""".formatted(bookmark, name, entries);
	}

	/** A TextBlock entry; the html must not hold double quotes. */
	public static String text(String html) {
		return """
				{"widget":"TextBlock","data":{"text":"%s"}}""".formatted(html);
	}

	public static ContentUnit translate(String json) {
		return ((ContentDefinition) RuleSet.translate(JsonParser.parseString(json))).getUnit();
	}

	/** Generates the unit and returns its text files by name, without the output prefix. */
	public static Map<String, String> generate(ContentUnit cu) {
		InMemoryFileSystemAccess fsa = new InMemoryFileSystemAccess();
		Orchestrator.generate(cu, fsa);
		Map<String, String> files = new TreeMap<>();
		fsa.getAllFiles().forEach((k, v) -> files.put(
				k.substring(IFileSystemAccess.DEFAULT_OUTPUT.length()), String.valueOf(v)));
		return files;
	}

	public static Map<String, String> generate(String json) {
		return generate(translate(json));
	}
}
