package org.xtext.upctforma.translator.jsontomodel.rules.types;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import upctforma.Field;
import upctforma.RecordType;

/**
 * The type catalogue: one entry per name that RuleRoot lists, built once and in that order, so that
 * TypeTestRecord finds the entries it looks up while the catalogue is being built. Widget types are
 * WidgetTypes, records RecordTypes with their fields in the order the rules add them, and basic and
 * list types plain Types; each is named after its key.
 */
public class TypeSet extends Type {
	private static final Map<String, upctforma.Type> types = new LinkedHashMap<>();
	// Record fields whose type is set once every entry exists, since Tab names ContentGroup, a later entry
	private static final List<Object[]> pendingFields = new ArrayList<>();

	static {
		add("TextType", TypeTextType.create());
		plain("VideoType", "ImageType", "GameType", "IntType", "Any");
		record("Tab", "name", "TextType", "content", "ContentGroup");
		record("DragAndDrop");
		record("DragAndDropTextual", "term", "TextType", "definition", "TextType");
		plain("ContentGroup", "TabList", "ImageList", "DragAndDropList", "TextualDragAndDropList");
		widget("ImageTextOver", "ImageTextRight", "VerticalAccordion", "HorizontalTabs");
		record("AnimationRecord", "awidth", "TextType", "background", "ImageType", "images", "ImageList", "aheight", "TextType");
		widget("AnimationInOut", "RectangleDragAndDrop", "TextualDragAndDrop");
		record("AudioTerm", "URL", "TextType", "term", "TextType", "definition", "TextType", "textTracks", "TextType");
		plain("AudioTermList");
		widget("ContainerAudioTerm");
		plain("ResponseList", "AnswerList");
		testRecord("MultipleTestRecord");
		testRecord("SimpleTestRecord");
		widget("MultipleQuestion", "SimpleQuestion", "TrueFalseQuestion");
		plain("TestList");
		widget("ContainerTest");
		record("ChooseOptionRecord", "questionText", "TextType", "questionImage", "ImageType", "correct", "IntType");
		widget("ChooseOption");
		record("ImageSoundRecord", "sound", "TextType", "contentImage", "ImageType", "contentText", "TextType", "textTracks", "TextType");
		plain("ImageSoundList");
		widget("ImageSound");
		record("CouplesRecord", "couple1", "Any", "couple2", "Any");
		plain("CouplesList");
		widget("Couples");
		plain("ListSchema");
		widget("Schema");
		record("ModalRecord", "name", "TextType", "content", "ContentGroup");
		widget("ModalButton");
		add("TrueFalse", TypeTrueFalseRecord.create());
		plain("TrueFalseList");
		widget("ContainerTrueFalse");
		plain("TextList");
		record("ColumnRecord", "heading", "TextType", "content", "TextList");
		plain("ColumnsList");
		widget("MatchColumns");
		record("PuzzlePiece", "x", "IntType", "y", "IntType", "wdth", "IntType", "hght", "IntType", "altImg", "TextType", "altRec", "TextType");
		plain("PuzzlePiecesContainer");
		record("PuzzleContainer", "background", "ImageType", "pieces", "PuzzlePiecesContainer");
		widget("Puzzle", "Animation");
		plain("MissingSolutions");
		record("MissingSentence", "sentence", "TextType", "combinations", "MissingSolutions");
		plain("MissingSentencesList");
		widget("MissingWords");
		record("CorrectWordRecord", "question", "TextType", "image", "ImageType", "answer", "TextType");
		plain("CorrectWordRecords");
		widget("CorrectWord");
		record("ButtonTextRecord", "image", "ImageType", "text", "TextType");
		plain("ButtonTextList");
		widget("ButtonText");
		plain("SentenceOrderWordList", "SentenceOrderSolutionList");
		record("SentenceOrderRecord", "solutions", "SentenceOrderSolutionList", "words", "SentenceOrderWordList");
		plain("SentenceOrderContainer");
		widget("SentenceOrder");
		record("HangmanRecord", "question", "TextType", "solution", "TextType", "attempts", "IntType");
		widget("Hangman");
		plain("RowElement", "RowList", "TableColumnsList");
		record("TableRecord", "columns", "TableColumnsList", "rows", "RowList");
		widget("Table", "RelatedUnitItem");
		plain("RelatedUnitsAssociationList");
		widget("RelatedUnitsAssociation");
		plain("RelatedUnitsList");
		widget("RelatedUnits");
		record("CalloutRecord", "style", "TextType", "color", "TextType", "animation", "TextType", "content", "ContentGroup");
		widget("Callout");
		record("RouletteRecordItem", "name", "TextType", "questions", "TestList");
		plain("RouletteItem");
		record("RouletteRecord", "lifes", "IntType", "time", "TextType", "categories", "RouletteItem");
		widget("Roulette");
		for (Object[] pending : pendingFields) {
			((Field) pending[0]).setFieldtype(get((String) pending[1]));
		}
	}

	/**
	 * Returns the catalogue's entry for a name, or null for a name it does not hold.
	 */
	public static upctforma.Type get(String name) {
		return types.get(name);
	}

	private static void add(String name, upctforma.Type type) {
		type.setName(name);
		types.put(name, type);
	}

	private static void plain(String... names) {
		for (String name : names) {
			add(name, factory.createType());
		}
	}

	private static void widget(String... names) {
		for (String name : names) {
			add(name, factory.createWidgetType());
		}
	}

	// A record with its fields given as name, type name pairs
	private static void record(String name, String... fields) {
		RecordType record = factory.createRecordType();
		for (int i = 0; i < fields.length; i += 2) {
			Field field = factory.createField();
			field.setName(fields[i]);
			record.getRecordtype().add(field);
			pendingFields.add(new Object[] { field, fields[i + 1] });
		}
		add(name, record);
	}

	private static void testRecord(String name) {
		add(name, TypeTestRecord.create());
	}
}
