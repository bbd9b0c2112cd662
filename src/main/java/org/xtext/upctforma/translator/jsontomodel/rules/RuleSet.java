/*
 * Maps widget names found in the JSON to the Rule that translates them, and provides the entry
 * point for a whole document. The table is built once, when the class loads, and cannot be changed
 * afterwards. Each entry holds one Rule instance, which every lookup of that name shares. Rules
 * call rule(name) to translate their children, so translate walks the JSON tree recursively
 * through this table, starting at "Root".
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.gson.JsonElement;

import java.util.Collections;
import java.util.Map;

import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Pair;

@SuppressWarnings("all")
public class RuleSet {
  /**
   * Keys are the exact, case-sensitive strings that appear as "widget" values or that rules pass
   * directly, such as "BasicText" and "RouletteItem". Keys need not match a rule's NAME constant
   * or class name; RuleSchema, for example, is registered under "SchemaContainer".
   * "SimpleQuestion" and "GapQuestion" map to two separate RuleTestSimpleItem instances, so both
   * question kinds are translated the same way. Supporting a new widget means adding a pair here,
   * because no other registration path exists.
   */
  private static Map<String, Rule> rules = Collections.<String, Rule>unmodifiableMap(CollectionLiterals.<String, Rule>newHashMap(
    Pair.<String, Rule>of("Root", new RuleRoot()), 
    Pair.<String, Rule>of("AcordionContainer", new RuleAccordion()), 
    Pair.<String, Rule>of("AccordionItem", new RuleAccordionItem()), 
    Pair.<String, Rule>of("Animation", new RuleAnimation()), 
    Pair.<String, Rule>of("AnimationContainer", new RuleAnimationInOut()), 
    Pair.<String, Rule>of("AudioTermContainer", new RuleAudioTerm()), 
    Pair.<String, Rule>of("AudioTermItem", new RuleAudioTermItem()), 
    Pair.<String, Rule>of("BasicImage", new RuleBasicImage()), 
    Pair.<String, Rule>of("BasicText", new RuleBasicText()), 
    Pair.<String, Rule>of("Blockquote", new RuleBlockquote()), 
    Pair.<String, Rule>of("ButtonTextContainer", new RuleButtonText()), 
    Pair.<String, Rule>of("ButtonTextItem", new RuleButtonTextItem()), 
    Pair.<String, Rule>of("ChooseOption", new RuleChooseOption()), 
    Pair.<String, Rule>of("ColumnItem", new RuleColumnItem()), 
    Pair.<String, Rule>of("ColumnLayout", new RuleColumnLayout()), 
    Pair.<String, Rule>of("CorrectWord", new RuleCorrectWord()), 
    Pair.<String, Rule>of("CorrectWordItem", new RuleCorrectWordItem()), 
    Pair.<String, Rule>of("CouplesContainer", new RuleCouples()), 
    Pair.<String, Rule>of("CouplesContainerCoupleItem", new RuleCouplesItem()), 
    Pair.<String, Rule>of("DragdropContainer", new RuleDragDrop()), 
    Pair.<String, Rule>of("DragdropItem", new RuleDragDropItem()), 
    Pair.<String, Rule>of("FourColumnsLayout", new RuleFourColumnsLayout()), 
    Pair.<String, Rule>of("Group", new RuleGroup()), 
    Pair.<String, Rule>of("GuessWord", new RuleGuessWord()), 
    Pair.<String, Rule>of("HTMLText", new RuleHTMLText()), 
    Pair.<String, Rule>of("Image", new RuleImage()), 
    Pair.<String, Rule>of("ImageAndSoundContainer", new RuleImageAndSound()), 
    Pair.<String, Rule>of("ImageAndSoundContainerItem", new RuleImageAndSoundItem()), 
    Pair.<String, Rule>of("ImageAndText", new RuleImageAndText()), 
    Pair.<String, Rule>of("InteractiveVideo", new RuleInteractiveVideo()), 
    Pair.<String, Rule>of("LatexFormula", new RuleLatexFormula()), 
    Pair.<String, Rule>of("MissingWords", new RuleMissingWords()), 
    Pair.<String, Rule>of("MissingWordsItem", new RuleMissingWordsItem()), 
    Pair.<String, Rule>of("Modal", new RuleModal()), 
    Pair.<String, Rule>of("Piece", new RulePiece()), 
    Pair.<String, Rule>of("Puzzle", new RulePuzzle()), 
    Pair.<String, Rule>of("Roulette", new RuleRoulette()), 
    Pair.<String, Rule>of("RouletteItem", new RuleRouletteItem()), 
    Pair.<String, Rule>of("Row", new RuleRow()), 
    Pair.<String, Rule>of("SchemaContainer", new RuleSchema()), 
    Pair.<String, Rule>of("Section", new RuleSection()), 
    Pair.<String, Rule>of("SentenceOrderContainer", new RuleSentenceOrder()), 
    Pair.<String, Rule>of("SentenceOrderItem", new RuleSentenceOrderItem()), 
    Pair.<String, Rule>of("SimpleImage", new RuleSimpleImage()), 
    Pair.<String, Rule>of("TabContent", new RuleTabContent()), 
    Pair.<String, Rule>of("Table", new RuleTable()), 
    Pair.<String, Rule>of("TabsContainer", new RuleTabs()), 
    Pair.<String, Rule>of("TermClassification", new RuleTermClassification()), 
    Pair.<String, Rule>of("TermClassificationItem", new RuleTermClassificationItem()), 
    Pair.<String, Rule>of("Test", new RuleTest()), 
    Pair.<String, Rule>of("SimpleQuestion", new RuleTestSimpleItem()), 
    Pair.<String, Rule>of("MultipleQuestion", new RuleTestMultipleItem()), 
    Pair.<String, Rule>of("TrueFalseQuestion", new RuleTestTrueFalseItem()), 
    Pair.<String, Rule>of("TextBlock", new RuleTextblock()), 
    Pair.<String, Rule>of("Callout", new RuleCallout()), 
    Pair.<String, Rule>of("ThreeColumnsLayout", new RuleThreeColumnsLayout()), 
    Pair.<String, Rule>of("TrueFalseContainer", new RuleTrueFalse()), 
    Pair.<String, Rule>of("TrueFalseContainerItem", new RuleTrueFalseItem()), 
    Pair.<String, Rule>of("TwoColumnsLayout", new RuleTwoColumnsLayout()), 
    Pair.<String, Rule>of("Video", new RuleVideo()), 
    Pair.<String, Rule>of("RelatedUnitsContainer", new RuleRelatedUnits()), 
    Pair.<String, Rule>of("RelatedUnitsAssociation", new RuleRelatedUnitsAssociation()), 
    Pair.<String, Rule>of("RelatedUnitsItem", new RuleRelatedUnitItem()), 
    Pair.<String, Rule>of("GapQuestion", new RuleTestSimpleItem())));
  
  /**
   * This is a plain map lookup that returns null for any unknown name, and also for null itself,
   * instead of throwing. Callers find out only when they call translate on the result.
   */
  public static Rule rule(final String name) {
    return RuleSet.rules.get(name);
  }
  
  /**
   * The whole JSON document goes to the "Root" rule, and its result is returned unchanged, typed
   * as Object.
   */
  public static Object translate(final JsonElement model) {
    Rule _get = RuleSet.rules.get("Root");
    return _get.translate(model);
  }
}
