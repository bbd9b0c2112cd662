/*
 * Holds the registry that maps each JSON "widget" name to the Rule that renders it. It serves both
 * as a lookup for rules that dispatch their children and as the entry point that starts a whole
 * translation at the "Root" rule. The map is built once when the class is initialised and is
 * wrapped as unmodifiable, so every lookup of a given name returns the same Rule instance for the
 * life of the program.
 */
package org.xtext.upctforma.translator.jsontoxtext.rules;

import com.google.gson.JsonElement;

import java.util.Collections;
import java.util.Map;

import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Pair;

@SuppressWarnings("all")
public class RuleSet {
  /**
   * Keys are compared exactly and case-sensitively with incoming widget names, so spellings such
   * as "AcordionContainer" must match the JSON character for character. The Group and Section keys
   * come from RuleGroup.NAME and RuleSection.NAME, so changing those constants renames the keys as
   * well. "SimpleQuestion" and "GapQuestion" are both handled by RuleTestSimpleItem, each with its
   * own instance. The field is private and the map cannot be changed, so a new widget needs a new
   * pair in this expression.
   */
  private static Map<String, Rule> rules = Collections.<String, Rule>unmodifiableMap(CollectionLiterals.<String, Rule>newHashMap(Pair.<String, Rule>of("Root", new RuleRoot()), Pair.<String, Rule>of("AcordionContainer", new RuleAccordion()), Pair.<String, Rule>of("AccordionItem", new RuleAccordionItem()), Pair.<String, Rule>of("Animation", new RuleAnimation()), Pair.<String, Rule>of("AnimationContainer", new RuleAnimationInOut()), Pair.<String, Rule>of("AudioTermContainer", new RuleAudioTerm()), Pair.<String, Rule>of("AudioTermItem", new RuleAudioTermItem()), Pair.<String, Rule>of("BasicImage", new RuleBasicImage()), Pair.<String, Rule>of("BasicText", new RuleBasicText()), Pair.<String, Rule>of("Blockquote", new RuleBlockquote()), Pair.<String, Rule>of("ButtonTextContainer", new RuleButtonText()), Pair.<String, Rule>of("ButtonTextItem", new RuleButtonTextItem()), Pair.<String, Rule>of("ChooseOption", new RuleChooseOption()), Pair.<String, Rule>of("ColumnItem", new RuleColumnItem()), Pair.<String, Rule>of("ColumnLayout", new RuleColumnLayout()), Pair.<String, Rule>of("CorrectWord", new RuleCorrectWord()), Pair.<String, Rule>of("CorrectWordItem", new RuleCorrectWordItem()), Pair.<String, Rule>of("CouplesContainer", new RuleCouples()), Pair.<String, Rule>of("CouplesContainerCoupleItem", new RuleCouplesItem()), Pair.<String, Rule>of("DragdropContainer", new RuleDragDrop()), Pair.<String, Rule>of("DragdropItem", new RuleDragDropItem()), Pair.<String, Rule>of("FourColumnsLayout", new RuleFourColumnsLayout()), Pair.<String, Rule>of(RuleGroup.NAME, new RuleGroup()), Pair.<String, Rule>of("GuessWord", new RuleGuessWord()), Pair.<String, Rule>of("HTMLText", new RuleHTMLText()), Pair.<String, Rule>of("Image", new RuleImage()), Pair.<String, Rule>of("ImageAndSoundContainer", new RuleImageAndSound()), Pair.<String, Rule>of("ImageAndSoundContainerItem", new RuleImageAndSoundItem()), Pair.<String, Rule>of("ImageAndText", new RuleImageAndText()), Pair.<String, Rule>of("InteractiveVideo", new RuleInteractiveVideo()), Pair.<String, Rule>of("LatexFormula", new RuleLatexFormula()), Pair.<String, Rule>of("MissingWords", new RuleMissingWords()), Pair.<String, Rule>of("MissingWordsItem", new RuleMissingWordsItem()), Pair.<String, Rule>of("Modal", new RuleModal()), Pair.<String, Rule>of("Piece", new RulePiece()), Pair.<String, Rule>of("Puzzle", new RulePuzzle()), Pair.<String, Rule>of("Roulette", new RuleRoulette()), Pair.<String, Rule>of("RouletteItem", new RuleRouletteItem()), Pair.<String, Rule>of("Row", new RuleRow()), Pair.<String, Rule>of("SchemaContainer", new RuleSchema()), Pair.<String, Rule>of(RuleSection.NAME, new RuleSection()), Pair.<String, Rule>of("SentenceOrderContainer", new RuleSentenceOrder()), Pair.<String, Rule>of("SentenceOrderItem", new RuleSentenceOrderItem()), Pair.<String, Rule>of("SimpleImage", new RuleSimpleImage()), Pair.<String, Rule>of("TabContent", new RuleTabContent()), Pair.<String, Rule>of("Table", new RuleTable()), Pair.<String, Rule>of("TabsContainer", new RuleTabs()), Pair.<String, Rule>of("TermClassification", new RuleTermClassification()), Pair.<String, Rule>of("TermClassificationItem", new RuleTermClassificationItem()), Pair.<String, Rule>of("Test", new RuleTest()), Pair.<String, Rule>of("SimpleQuestion", new RuleTestSimpleItem()), Pair.<String, Rule>of("MultipleQuestion", new RuleTestMultipleItem()), Pair.<String, Rule>of("TrueFalseQuestion", new RuleTestTrueFalseItem()), Pair.<String, Rule>of("TextBlock", new RuleTextblock()), Pair.<String, Rule>of("Callout", new RuleCallout()), Pair.<String, Rule>of("ThreeColumnsLayout", new RuleThreeColumnsLayout()), Pair.<String, Rule>of("TrueFalseContainer", new RuleTrueFalse()), Pair.<String, Rule>of("TrueFalseContainerItem", new RuleTrueFalseItem()), Pair.<String, Rule>of("TwoColumnsLayout", new RuleTwoColumnsLayout()), Pair.<String, Rule>of("Video", new RuleVideo()), Pair.<String, Rule>of("RelatedUnitsContainer", new RuleRelatedUnits()), Pair.<String, Rule>of("RelatedUnitsAssociation", new RuleRelatedUnitsAssociation()), Pair.<String, Rule>of("RelatedUnitsItem", new RuleRelatedUnitsItem()), Pair.<String, Rule>of("GapQuestion", new RuleTestSimpleItem())));
  
  /**
   * Returns null for a name with no entry, null included. A caller that invokes translate directly
   * on the result then throws a NullPointerException. RuleGroup and RuleSection only pass "Group",
   * "Row" or one of the four column-layout names, all of which are registered here.
   */
  public static Rule rule(final String name) {
    return RuleSet.rules.get(name);
  }
  
  /**
   * Entry point for a whole document: hands the top-level JSON node to the "Root" rule registered
   * above.
   */
  public static String translate(final JsonElement model) {
    return RuleSet.rules.get("Root").translate(model);
  }
}
