/*
 * Command-line entry point that compiles one course document: it reads the JSON file named by the
 * first argument, translates it into the model through RuleSet, and has Orchestrator write the
 * unit's files under the folder named by the second argument.
 */
package org.xtext.upctforma.generator;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.eclipse.xtext.generator.JavaIoFileSystemAccess;
import org.eclipse.xtext.parser.IEncodingProvider;
import org.eclipse.xtext.resource.IResourceServiceProvider;
import org.xtext.upctforma.translator.jsontomodel.rules.RuleSet;

import upctforma.ContentDefinition;

/**
 * Compiles a course document (the editor's JSON) into its unit's files:
 * {@code Main <document.json> <output folder>}.
 */
public class Main {
	public static void main(String[] args) {
		// Any argument count other than two exits with status 2 before a file is opened.
		if (args.length != 2) {
			System.err.println("Usage: java -jar upctforma.jar <course document.json> <output folder>");
			System.exit(2);
		}
		try (Reader reader = Files.newBufferedReader(Paths.get(args[0]))) {
			JsonElement document = JsonParser.parseReader(reader);
			ContentDefinition definition = (ContentDefinition) RuleSet.translate(document);
			JavaIoFileSystemAccess fsa = new JavaIoFileSystemAccess(IResourceServiceProvider.Registry.INSTANCE,
					new IEncodingProvider.Runtime());
			fsa.setOutputPath(args[1]);
			Orchestrator.generate(definition.getUnit(), fsa);
		} catch (Exception e) {
			// Each line break and the spaces around it become one space, so a multi-line exception
			// prints on one line; status 1 marks any failure.
			System.err.println(("Cannot compile " + args[0] + ": " + e).replaceAll("\\s*\\R\\s*", " "));
			System.exit(1);
		}
	}
}
