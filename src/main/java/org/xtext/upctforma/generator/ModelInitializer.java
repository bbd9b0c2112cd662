/*
 * Walks a parsed content unit's tree once and gives each section, row, column, element and widget
 * a generated id, and gives sections, plain elements and widgets a depth. Each id is the parent's
 * id plus a letter and the child's zero-based index, so section "s0" leads to row "s0r0", column
 * "s0r0c0" and element "s0r0c0e0". initElement picks the matching _initElement overload by runtime
 * type. The widget overload reaches nested content through fixed record and list positions for
 * each widget type name. init stores the unit type in a field that the element overloads read, so
 * it must run before the other methods.
 */
package org.xtext.upctforma.generator;

import com.google.common.base.Objects;

import java.util.Arrays;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.xbase.lib.IterableExtensions;

import upctforma.Column;
import upctforma.ContentElement;
import upctforma.ContentUnit;
import upctforma.ContentUnitType;
import upctforma.FieldValue;
import upctforma.ListValue;
import upctforma.RecordValue;
import upctforma.Row;
import upctforma.Section;
import upctforma.UseTemplate;
import upctforma.Widget;

public class ModelInitializer {
	/**
	 * Created on the first getInstance call and shared afterwards, so unitType carries over from
	 * one init call to the next.
	 */
	private static ModelInitializer instance = null;
	/**
	 * Stays null until init runs; while null, Objects.equal returns false and elements keep the
	 * depth they are passed.
	 */
	private ContentUnitType unitType;

	public static ModelInitializer getInstance() {
		if (instance == null) {
			instance = new ModelInitializer();
		}
		return instance;
	}
	
	private ModelInitializer() {
	}
	
	/**
	 * Inicia gerarquia del parser assignando el id correspondientes y valor de profundidad necesario para trabajar con ellos
	 * @param cu
	 */
	public void init(ContentUnit cu) {
		this.unitType = cu.getType();
		IterableExtensions.forEach(cu.getSections(), (s, idx) -> this.initSection(s, idx));
	}
	
	/**
	 * Inicia las seciones, siendo de profundidad 2
	 * @param s
	 * @param idx
	 */
	public void initSection(Section s, Integer idx) {
		// idx comes from the forEach index, so the second section gets "s1".
		s.setGenerated_id(("s" + idx));
		s.setDepth(2);
		// Rows directly under a section get the section id as prefix and depth 3.
		IterableExtensions.<Row>forEach(s.getRows(), (r, rIdx) -> 
			this.initElement(r, rIdx, s.getGenerated_id(), s.getDepth() + 1) );
	}
	
	/**
	 * Metodo por defecto, para parsed de tipo que no tienen ContentElements
	 * @param c
	 * @param idx
	 * @param prefix
	 * @param depth
	 */
	protected void _initElement(ContentElement c, Integer idx, String prefix, Integer depth) {
		c.setGenerated_id((prefix + "e" + idx));
		Integer elementDepth = null;
		// In gamification units every plain element gets depth 2, however deeply it is nested.
		boolean _equals = Objects.equal(this.unitType, ContentUnitType.GAMIFICATION);
		if (_equals) {
			elementDepth = Integer.valueOf(2);
		} else {
			elementDepth = depth;
		}
		c.setDepth(elementDepth);
	}
	
	/**
	 * Metodo para ids y depth para Columns
	 * @param c
	 * @param idx
	 * @param prefix
	 * @param depth
	 */
	protected void _initElement(Column c, Integer idx, String prefix, Integer depth) {
		// Columns get no depth of their own; the depth they receive is passed unchanged to their
		// elements.
		c.setGenerated_id((prefix + "c" + idx));
		IterableExtensions.<ContentElement>forEach(c.getElements(), (e, eIdx) -> 
			this.initElement(e, eIdx, c.getGenerated_id(), depth) );
	}
	
	/**
	 * Metodo para ids y depth para Rows
	 * @param r
	 * @param idx
	 * @param prefix
	 * @param depth
	 */
	protected void _initElement(Row r, Integer idx, String prefix, Integer depth) {
		String containerType = null;
		EObject _eContainer = r.eContainer();
		// A row whose container is a section uses "r"; any other row uses "e", so row 0 inside
		// column "s0r0c1" becomes "s0r0c1e0".
		if ((_eContainer instanceof Section)) {
			containerType = "r";
		} else {
			containerType = "e";
		}
		String type = containerType;
		
		r.setGenerated_id(((prefix + type) + idx));
		IterableExtensions.<Column>forEach(r.getColumns(), (c, cIdx) -> 
			this.initElement(c, cIdx, r.getGenerated_id(), depth) );
		
		// CASO CON TEMPLATE
		UseTemplate _usetemplate = r.getUsetemplate();
		boolean _tripleNotEquals = (_usetemplate != null);
		if (_tripleNotEquals) {
			// Rows of the referenced template are numbered under this row, e.g. row id "s0r0" with
			// template row 1 gives "s0r0rt1". If several rows use the same template, the ids
			// written by the last row visited remain.
			IterableExtensions.<Row>forEach(r.getUsetemplate().getTypetemplate().getRows(), (rt, rtIdx) -> {
				rt.setGenerated_id(((((r.getGenerated_id() + type) + "t") + rtIdx)));
				IterableExtensions.<Column>forEach(rt.getColumns(), (c, cIdx) -> 
					this.initElement(c, cIdx, rt.getGenerated_id(), depth) );
			});
		}
	}
	
	/**
	 * Metodo especifico para widgets, en esta caso, los widgets que contienen otros widgets
	 * @param wg
	 * @param idx
	 * @param prefix
	 * @param depth
	 */
	protected void _initElement(Widget wg, Integer idx, String prefix, Integer depth) {
		wg.setGenerated_id(((prefix + "e") + idx));
		Integer elementDepth = null;
		boolean _equals = Objects.equal(this.unitType, ContentUnitType.GAMIFICATION);
		if (_equals) {
			elementDepth = Integer.valueOf(2);
		} else {
			elementDepth = depth;
		}
		wg.setDepth(elementDepth);
		// When the type name is null, only the id and depth are set.
		String name = wg.getWidgettype().getName();
		if (name != null) {
			switch (name) {
				case "HorizontalTabs":
					// Widget element 0 is a list of records: field 0 is the tab header and field 1
					// is a list of tab contents. Headers use the widget id as prefix, and the
					// contents of tab eIdx use widget id + "e" + eIdx; both use depth + 2.
					ListValue _tabs = (ListValue) wg.getWidgetelements().get(0);
					IterableExtensions.<ContentElement>forEach(_tabs.getListvalues(), (e, eIdx) -> {
						RecordValue _tabValue = (RecordValue) e;
						ContentElement _fieldvalue = _tabValue.getRecordvalues().get(0).getFieldvalue();
						ListValue _tabAttrib = (ListValue) _tabValue.getRecordvalues().get(1).getFieldvalue();
						this.initElement(_fieldvalue, eIdx, wg.getGenerated_id(), depth + 2);
						IterableExtensions.<ContentElement>forEach(_tabAttrib.getListvalues(), (cont, cIdx) -> 
							this.initElement(cont, cIdx, (wg.getGenerated_id() + "e") + eIdx, depth + 2));
					});
					break;
				case "Roulette": 
					// Field 2 of the first record lists the categories, and field 1 of each
					// category lists its questions. Categories get no id; questions are prefixed
					// with widget id + "c" + category index, at depth + 1.
					EList<FieldValue> values = ((RecordValue) wg.getWidgetelements().get(0)).getRecordvalues();
					ListValue _categories = (ListValue) values.get(2).getFieldvalue();
					IterableExtensions.<ContentElement>forEach(_categories.getListvalues(), (cat, cIdx) -> {
						ListValue _questions = (ListValue) ((RecordValue) cat).getRecordvalues().get(1).getFieldvalue();
						IterableExtensions.<ContentElement>forEach(_questions.getListvalues(), (q, qIdx) -> 
							this.initElement(q, qIdx, ((wg.getGenerated_id() + "c") + cIdx), depth + 1));
					});
					break;
					
				case "Callout": 
					// Callout contents sit in field 3 of the first record and use depth + 1.
					ListValue _calloutContents = (ListValue) ((RecordValue) wg.getWidgetelements().get(0)).getRecordvalues().get(3).getFieldvalue();
					IterableExtensions.<ContentElement>forEach(_calloutContents.getListvalues(), (cont, cIdx) -> 
						this.initElement(cont, cIdx, wg.getGenerated_id(), depth + 1));
					break;
					
				case "VerticalAccordion": 
					// Handled like HorizontalTabs: field 0 is the header and field 1 is the
					// contents, both at depth + 2.
					ListValue _items = (ListValue) wg.getWidgetelements().get(0);
					IterableExtensions.<ContentElement>forEach(_items.getListvalues(), (e, eIdx) -> {
						RecordValue _tabValue = (RecordValue) e;
						ContentElement _fieldvalue = _tabValue.getRecordvalues().get(0).getFieldvalue();
						ListValue _tabAttrib = (ListValue) _tabValue.getRecordvalues().get(1).getFieldvalue();
						this.initElement(_fieldvalue, eIdx, wg.getGenerated_id(), depth + 2);
						IterableExtensions.<ContentElement>forEach(_tabAttrib.getListvalues(), (cont, cIdx) -> 
							this.initElement(cont, cIdx, (wg.getGenerated_id() + "e") + eIdx, depth + 2));
					});
					break;
					
				case "ModalButton": 
					// Modal contents sit in field 1 of the first record and use depth + 2.
					ListValue _modalContents = (ListValue) ((RecordValue) wg.getWidgetelements().get(0)).getRecordvalues().get(1).getFieldvalue();
					IterableExtensions.<ContentElement>forEach(_modalContents.getListvalues(), (cont, cIdx) -> 
						this.initElement(cont, cIdx, wg.getGenerated_id(), depth + 2));
					break;
					
				case "ContainerTest":
					// Each entry of the first widget element is numbered directly under the widget
					// at depth + 1.
					ListValue _containerTestAttributesL = (ListValue) wg.getWidgetelements().get(0);
					IterableExtensions.<ContentElement>forEach(_containerTestAttributesL.getListvalues(), (test, tIdx) -> 
						this.initElement(test, tIdx, wg.getGenerated_id(), depth + 1));
					break;
					
				default:
					break;
			}
		}
	}

	/**
	 * The specific subtypes are tested before the ContentElement fallback, which would otherwise
	 * handle every non-null element; a null element throws IllegalArgumentException.
	 */
	public void initElement(ContentElement c, Integer idx, String prefix, Integer depth) {
		if (c instanceof Column) {
			_initElement((Column)c, idx, prefix, depth);
			return;
		} else if (c instanceof Row) {
			_initElement((Row)c, idx, prefix, depth);
			return;
		} else if (c instanceof Widget) {
			_initElement((Widget)c, idx, prefix, depth);
			return;
		} else if (c != null) {
			_initElement(c, idx, prefix, depth);
			return;
		} else {
			throw new IllegalArgumentException("Unhandled parameter types: " +
				Arrays.<Object>asList(c, idx, prefix, depth).toString());
		}
	}
}
