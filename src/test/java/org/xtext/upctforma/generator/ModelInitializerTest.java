/*
 * Translates one two-section document, runs ModelInitializer on it and lists each generated id,
 * with its depth, in document order; that list is compared with EXPECTED as a single string. The
 * GAMIFICATION and PREVIEW runs go through the same shared ModelInitializer instance, one after
 * the other.
 */
package org.xtext.upctforma.generator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.xtext.upctforma.generator.Units.*;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.xtext.EcoreUtil2;
import org.junit.jupiter.api.Test;

import upctforma.Column;
import upctforma.ContentElement;
import upctforma.ContentUnit;
import upctforma.Row;
import upctforma.Section;

class ModelInitializerTest {
	/**
	 * The question text is inserted without JSON escaping, so it must not contain quotes or
	 * backslashes.
	 */
	static String question(String q) {
		return """
				{"widget":"TrueFalseQuestion","data":{"question":"%s","answer":true,
				 "feedback":{"positive":"y","negative":"n"}}}""".formatted(q);
	}

	/** Section 0: layout (rows, columns, a nested row, a group, tabs); section 1: the other containers. */
	static final String LAYOUT = section("a", "A", String.join(",", text("a"), """
			{"widget":"TwoColumnsLayout","params":{"firstColumnWidth":8},"data":[
			 [%s,{"widget":"ColumnLayout","params":{"columns":1},"data":[[%s]]}],[%s]]}"""
			.formatted(text("b"), text("c"), text("d")), """
			{"widget":"Group","data":[%s,%s]}""".formatted(text("e"), text("f")), """
			{"widget":"TabsContainer","params":{"name":"T","help":""},"data":[
			 {"params":{"name":"One"},"data":[%s,%s]},{"params":{"name":"Two"},"data":[%s]}]}"""
			.formatted(text("g"), text("h"), text("i"))));
	/**
	 * Section 1 holds a callout, a test with two questions, a roulette whose categories hold one
	 * and two questions, a modal and an accordion with one panel.
	 */
	static final String CONTAINERS = section("b", "B", String.join(",", """
			{"widget":"Callout","params":{"style":"note","animation":"simple"},"data":[%s]}""".formatted(text("j")), """
			{"widget":"Test","params":{"name":"Q","help":""},"data":[%s,%s]}""".formatted(question("k"), question("l")),
			"""
			{"widget":"Roulette","params":{"name":"R","lifes":3,"time":"60"},"data":[
			 {"params":{"nameCategory":"A"},"data":[%s]},{"params":{"nameCategory":"B"},"data":[%s,%s]}]}"""
					.formatted(question("m"), question("n"), question("o")), """
			{"widget":"Modal","params":{"text":"Open","name":"M","help":""},"data":[%s]}""".formatted(text("p")), """
			{"widget":"AcordionContainer","params":{"name":"A","help":""},"data":[{"params":{"title":"P"},"data":[%s]}]}"""
					.formatted(text("q"))));

	/** "id depth" of every numbered section and element in document order; rows and columns have no depth. */
	static String numbering(String mode) {
		// init writes the ids and depths into the translated unit in place.
		ContentUnit cu = translate(doc(mode, LAYOUT + "," + CONTAINERS));
		ModelInitializer.getInstance().init(cu);
		List<String> lines = new ArrayList<>();
		for (Section s : cu.getSections()) {
			lines.add(s.getGenerated_id() + " " + s.getDepth());
		}
		// getAllContentsOfType walks the tree depth first in document order; elements the
		// initialiser leaves without an id are left out.
		for (ContentElement e : EcoreUtil2.getAllContentsOfType(cu, ContentElement.class)) {
			if (e.getGenerated_id() != null) {
				lines.add(e.getGenerated_id() + (e instanceof Row || e instanceof Column ? "" : " " + e.getDepth()));
			}
		}
		return String.join("\n", lines);
	}

	/**
	 * Trace: the TwoColumnsLayout is row s0r1, its first column s0r1c0 holds a text as e0 and the
	 * ColumnLayout as e1, whose own column s0r1c0e1c0 holds e0; the roulette's categories appear
	 * only as c0 and c1 inside their questions' ids.
	 */
	static final String EXPECTED = """
			s0 2
			s1 2
			s0r0
			s0r0c0
			s0r0c0e0 3
			s0r1
			s0r1c0
			s0r1c0e0 3
			s0r1c0e1
			s0r1c0e1c0
			s0r1c0e1c0e0 3
			s0r1c1
			s0r1c1e0 3
			s0r2
			s0r2c0
			s0r2c0e0 3
			s0r3
			s0r3c0
			s0r3c0e0 3
			s0r4
			s0r4c0
			s0r4c0e0 3
			s0r4c0e0e0 5
			s0r4c0e0e0e0 5
			s0r4c0e0e0e1 5
			s0r4c0e0e1 5
			s0r4c0e0e1e0 5
			s1r0
			s1r0c0
			s1r0c0e0 3
			s1r0c0e0e0 4
			s1r1
			s1r1c0
			s1r1c0e0 3
			s1r1c0e0e0 4
			s1r1c0e0e1 4
			s1r2
			s1r2c0
			s1r2c0e0 3
			s1r2c0e0c0e0 4
			s1r2c0e0c1e0 4
			s1r2c0e0c1e1 4
			s1r3
			s1r3c0
			s1r3c0e0 3
			s1r3c0e0e0 5
			s1r4
			s1r4c0
			s1r4c0e0 3
			s1r4c0e0e0 5
			s1r4c0e0e0e0 5""";

	@Test
	void idsAndDepthsFollowSectionsRowsColumnsNestedRowsGroupsTabsAndContainers() {
		// Group rows join the section's rows (s0r2, s0r3); a nested row takes an element id (s0r1c0e1) and
		// keeps its column's depth; tabs, accordions and modals go 2 deeper, callouts, tests and roulettes 1
		assertEquals(EXPECTED, numbering("OPEN"));
	}

	@Test
	void gamificationFlattensEveryElementToDepthTwoAndTheNextUnitIsNumberedByItsOwnType() {
		// The regex turns every depth of 3, 4 or 5 into 2 while section depths, already 2, stay,
		// so s0r4c0e0e0 5 becomes s0r4c0e0e0 2.
		assertEquals(EXPECTED.replaceAll(" [345]\\b", " 2"), numbering("GAMIFICATION"));
		// the shared instance takes the type of each unit it initialises
		assertEquals(EXPECTED, numbering("PREVIEW"));
	}
}
