/*
 * Entry rule that turns the whole JSON document into a content definition named "UD". translate
 * first copies a fixed list of types from TypeSet into the definition, then builds the single
 * content unit. buildUnit sets the generator's locale from the document language, fills in the
 * unit's metadata, and translates each entry of "sections" through the "Section" rule. The locale
 * is set before any section is translated, so every section is produced under the chosen locale.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.common.collect.Iterables;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Functions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.xtext.generator.i18n;
import org.xtext.upctforma.translator.jsontomodel.rules.types.TypeSet;

import upctforma.ContentDefinition;
import upctforma.ContentUnit;
import upctforma.ContentUnitType;
import upctforma.LanguageType;
import upctforma.Section;
import upctforma.Type;
import upctforma.UnitLicenses;

public class RuleRoot extends Rule {
	public static final String NAME = "Root";
	
	/**
	 * Collects 91 types, type0 to type90, in a fixed order: the six from TextType to Any come
	 * first, then the widget-related names grouped by widget. The returned list is unmodifiable,
	 * so callers can only copy it, as translate does with addAll. A type not listed here is not
	 * added to the definition's types by this rule.
	 */
	private List<Type> getTypes() {
		Type type0 = TypeSet.get("TextType");
		Type type1 = TypeSet.get("VideoType");
		Type type2 = TypeSet.get("ImageType");
		Type type3 = TypeSet.get("GameType");
		Type type4 = TypeSet.get("IntType");
		Type type5 = TypeSet.get("Any");
		
		Type type6 = TypeSet.get("Tab");
		Type type7 = TypeSet.get("DragAndDrop");
		Type type8 = TypeSet.get("DragAndDropTextual");
		Type type9 = TypeSet.get("ContentGroup");
		Type type10 = TypeSet.get("TabList");
		Type type11 = TypeSet.get("ImageList");
		Type type12 = TypeSet.get("DragAndDropList");
		Type type13 = TypeSet.get("TextualDragAndDropList");
		Type type14 = TypeSet.get("ImageTextOver");
		Type type15 = TypeSet.get("ImageTextRight");
		Type type16 = TypeSet.get("VerticalAccordion");
		Type type17 = TypeSet.get("HorizontalTabs");
		Type type18 = TypeSet.get("AnimationRecord");
		Type type19 = TypeSet.get("AnimationInOut");
		
		Type type20 = TypeSet.get("RectangleDragAndDrop");
		Type type21 = TypeSet.get("TextualDragAndDrop");
		Type type22 = TypeSet.get("AudioTerm");
		Type type23 = TypeSet.get("AudioTermList");
		Type type24 = TypeSet.get("ContainerAudioTerm");
		Type type25 = TypeSet.get("ResponseList");
		Type type26 = TypeSet.get("AnswerList");
		Type type27 = TypeSet.get("MultipleTestRecord");
		Type type28 = TypeSet.get("SimpleTestRecord");
		Type type29 = TypeSet.get("MultipleQuestion");
		Type type30 = TypeSet.get("SimpleQuestion");
		Type type31 = TypeSet.get("TrueFalseQuestion");
		Type type32 = TypeSet.get("TestList");
		Type type33 = TypeSet.get("ContainerTest");
		Type type34 = TypeSet.get("ChooseOptionRecord");
		Type type35 = TypeSet.get("ChooseOption");
		
		Type type36 = TypeSet.get("ImageSoundRecord");
		Type type37 = TypeSet.get("ImageSoundList");
		Type type38 = TypeSet.get("ImageSound");
		
		Type type39 = TypeSet.get("CouplesRecord");
		Type type40 = TypeSet.get("CouplesList");
		Type type41 = TypeSet.get("Couples");
		Type type42 = TypeSet.get("ListSchema");
		Type type43 = TypeSet.get("Schema");
		
		Type type44 = TypeSet.get("ModalRecord");
		Type type45 = TypeSet.get("ModalButton");
		
		Type type46 = TypeSet.get("TrueFalse");
		Type type47 = TypeSet.get("TrueFalseList");
		Type type48 = TypeSet.get("ContainerTrueFalse");
		
		Type type49 = TypeSet.get("TextList");
		
		Type type50 = TypeSet.get("ColumnRecord");
		Type type51 = TypeSet.get("ColumnsList");
		Type type52 = TypeSet.get("MatchColumns");
		
		Type type53 = TypeSet.get("PuzzlePiece");
		Type type54 = TypeSet.get("PuzzlePiecesContainer");
		Type type55 = TypeSet.get("PuzzleContainer");
		Type type56 = TypeSet.get("Puzzle");
		
		Type type57 = TypeSet.get("Animation");
		Type type58 = TypeSet.get("MissingSolutions");
		Type type59 = TypeSet.get("MissingSentence");
		Type type60 = TypeSet.get("MissingSentencesList");
		Type type61 = TypeSet.get("MissingWords");
		Type type62 = TypeSet.get("CorrectWordRecord");
		Type type63 = TypeSet.get("CorrectWordRecords");
		Type type64 = TypeSet.get("CorrectWord");
		Type type65 = TypeSet.get("ButtonTextRecord");
		Type type66 = TypeSet.get("ButtonTextList");
		Type type67 = TypeSet.get("ButtonText");
		Type type68 = TypeSet.get("SentenceOrderWordList");
		Type type69 = TypeSet.get("SentenceOrderSolutionList");
		Type type70 = TypeSet.get("SentenceOrderRecord");
		Type type71 = TypeSet.get("SentenceOrderContainer");
		Type type72 = TypeSet.get("SentenceOrder");
				
		Type type73 = TypeSet.get("HangmanRecord");
		Type type74 = TypeSet.get("Hangman");
		
		Type type75 = TypeSet.get("RowElement");
		Type type76 = TypeSet.get("RowList");
		Type type77 = TypeSet.get("TableColumnsList");
		Type type78 = TypeSet.get("TableRecord");
		Type type79 = TypeSet.get("Table");
		
		Type type80 = TypeSet.get("RelatedUnitItem");
		Type type81 = TypeSet.get("RelatedUnitsAssociationList");
		Type type82 = TypeSet.get("RelatedUnitsAssociation");
		Type type83 = TypeSet.get("RelatedUnitsList");
		Type type84 = TypeSet.get("RelatedUnits");
		
		Type type85 = TypeSet.get("CalloutRecord");
		Type type86 = TypeSet.get("Callout");
		
		Type type87 = TypeSet.get("RouletteRecordItem");
		Type type88 = TypeSet.get("RouletteItem");
		Type type89 = TypeSet.get("RouletteRecord");
		Type type90 = TypeSet.get("Roulette");
		
		// The order of these arguments is the order in which the types are added to the
		// definition.
		return Collections.unmodifiableList(CollectionLiterals.newArrayList(type0, type1, type2, type3, type4, type5,
				type6, type7, type8, type9, type10, type11, type12, type13, type14, type15, type16, type17, type18,
				type19, type20, type21, type22, type23, type24, type25, type26, type27, type28, type29, type30, type31,
				type32, type33, type34, type35, type36, type37, type38, type39, type40, type41, type42, type43, type44,
				type45, type46, type47, type48, type49, type50, type51, type52, type53, type54, type55, type56, type57,
				type58, type59, type60, type61, type62, type63, type64, type65, type66, type67, type68, type69, type70,
				type71, type72, type73, type74, type75, type76, type77, type78, type79, type80, type81, type82, type83,
				type84, type85, type86, type87, type88, type89, type90));
	}
	
	/**
	 * Maps an uppercase language code onto an i18n locale. Each of the 31 listed codes is passed
	 * on unchanged, and any other value falls to "EN", including "EN" itself and lowercase codes,
	 * since a String switch compares with equals. A null code also selects "EN". i18n.setLocale is
	 * a static call, and this rule never resets the locale after it returns.
	 */
	private void setLang(String lang) {
		if (lang != null) {
			switch (lang) {
				case "AR": i18n.setLocale("AR"); break;
				case "BG": i18n.setLocale("BG"); break;
				case "CA": i18n.setLocale("CA"); break;
				case "CS": i18n.setLocale("CS"); break;
				case "DA": i18n.setLocale("DA"); break;
				case "DE": i18n.setLocale("DE"); break;
				case "EL": i18n.setLocale("EL"); break;
				case "ES": i18n.setLocale("ES"); break;
				case "ET": i18n.setLocale("ET"); break;
				case "EU": i18n.setLocale("EU"); break;
				case "FI": i18n.setLocale("FI"); break;
				case "FR": i18n.setLocale("FR"); break;
				case "GA": i18n.setLocale("GA"); break;
				case "GL": i18n.setLocale("GL"); break;
				case "HR": i18n.setLocale("HR"); break;
				case "HU": i18n.setLocale("HU"); break;
				case "IT": i18n.setLocale("IT"); break;
				case "JA": i18n.setLocale("JA"); break;
				case "LT": i18n.setLocale("LT"); break;
				case "LV": i18n.setLocale("LV"); break;
				case "MT": i18n.setLocale("MT"); break;
				case "NB": i18n.setLocale("NB"); break;
				case "NL": i18n.setLocale("NL"); break;
				case "PL": i18n.setLocale("PL"); break;
				case "PT": i18n.setLocale("PT"); break;
				case "RO": i18n.setLocale("RO"); break;
				case "SK": i18n.setLocale("SK"); break;
				case "SL": i18n.setLocale("SL"); break;
				case "SV": i18n.setLocale("SV"); break;
				case "UK": i18n.setLocale("UK"); break;
				case "YUE": i18n.setLocale("YUE"); break;
				default: i18n.setLocale("EN"); break;
			}
		} else {
			i18n.setLocale("EN");
		}
	}
	
	private ContentUnit buildUnit(JsonElement model) {
		ContentUnit result = null;
		JsonObject obj = model.getAsJsonObject();
		// The code is uppercased first, so "fr" becomes "FR" and matches a case in setLang.
		// getAsString never yields null here, so the null branch of setLang is not reached from
		// this call.
		String lang = obj.get("language").getAsString().toUpperCase();
		setLang(lang);
		ContentUnit unit = factory.createContentUnit();
		unit.setName(obj.get("title").getAsString());
		unit.setAuthor(obj.get("user").getAsString());
		unit.setType(ContentUnitType.get(obj.get("mode").getAsString()));
		// The unit keeps the uppercased code itself, not the locale that setLang fell back to: for
		// "zh" the locale becomes "EN", but "ZH" is passed to LanguageType.get.
		unit.setLanguage(LanguageType.get(lang));
		unit.setLicense(UnitLicenses.get(obj.get("license").getAsString()));
		unit.setEmail(obj.get("email").getAsString());
		unit.setInstitution(obj.get("institution").getAsString());
		unit.setTheme(obj.get("theme").getAsString());
		unit.setIdunidad(obj.get("resourceId").getAsString());
		// Each key read from obj must exist, or get returns null and the chained call throws a
		// NullPointerException. "analytics" is read as an int.
		unit.setLearninganalytics(obj.get("analytics").getAsInt());
		Functions.Function1<JsonElement, Section> _function = (JsonElement section) -> {
			return ((Section) RuleSet.rule("Section").translate(section));
		};
		// Sections are translated lazily as addAll walks the array, in document order, after the
		// locale has been set above.
		Iterables.addAll(unit.getSections(), IterableExtensions.map(obj.getAsJsonArray("sections"), _function));
		result = unit;
		return result;
	}

	@Override
	public Object translate(JsonElement model) {
		ContentDefinition result = null;
		ContentDefinition definition = factory.createContentDefinition();
		definition.setName("UD");
		definition.getTypes().addAll(this.getTypes());
		definition.setUnit(this.buildUnit(model));
		result = definition;
		return result;
	}
}
