package org.xtext.upctforma.generator;

import org.eclipse.xtext.generator.IFileSystemAccess2;
import org.xtext.upctforma.generator.contentunits.GamificationUnit;
import org.xtext.upctforma.generator.contentunits.InteroperabilityUnit;
import org.xtext.upctforma.generator.contentunits.LearningUnit;
import org.xtext.upctforma.generator.contentunits.OpenUnit;
import org.xtext.upctforma.generator.contentunits.PreviewUnit;
import org.xtext.upctforma.generator.renderers.CSSRenderer;
import org.xtext.upctforma.generator.renderers.GamificationLoginRenderer;
import org.xtext.upctforma.generator.renderers.GamificationStudentRenderer;
import org.xtext.upctforma.generator.renderers.GamificationTeacherRenderer;
import org.xtext.upctforma.generator.renderers.HTMLRenderer;
import org.xtext.upctforma.generator.renderers.JSONRenderer;
import org.xtext.upctforma.generator.renderers.JSRenderer;
import org.xtext.upctforma.generator.renderers.MediaRenderer;
import org.xtext.upctforma.generator.renderers.ObjectivesRenderer;
import org.xtext.upctforma.generator.renderers.Renderer;
import org.xtext.upctforma.generator.renderers.SitemapRenderer;

import upctforma.ContentUnit;
import upctforma.ContentUnitType;

/**
 * Generates a content unit: numbers its elements and hands it to the unit class of its type, which
 * writes its files through the renderers served here.
 */
public class Orchestrator {
	public enum Renderers {
		HTML, Sitemap, JSON, CSS, JS, Objectives, Media, HTML_GamificationLogin, HTML_GamificationStudent, HTML_GamificationTeacher
	}

	// The type of the unit being generated; the helpers read it to pick CDN or packaged resources
	private static ContentUnitType unitType;

	public static ContentUnitType getUnitType() {
		return unitType;
	}

	public static Renderer getRenderer(Renderers renderer) {
		switch (renderer) {
			case HTML: return new HTMLRenderer();
			case Sitemap: return new SitemapRenderer();
			case JSON: return new JSONRenderer();
			case CSS: return new CSSRenderer();
			case JS: return new JSRenderer();
			case Objectives: return new ObjectivesRenderer();
			case Media: return new MediaRenderer();
			case HTML_GamificationLogin: return new GamificationLoginRenderer();
			case HTML_GamificationStudent: return new GamificationStudentRenderer();
			default: return new GamificationTeacherRenderer();
		}
	}

	/**
	 * Writes the files of a unit. LOCAL and SCORM units have no unit class and throw.
	 */
	public static void generate(ContentUnit cu, IFileSystemAccess2 fsa) {
		ContentUnitType type = cu.getType();
		unitType = type;
		LearningUnit unit;
		switch (type) {
			case OPEN: unit = new OpenUnit(); break;
			case PREVIEW: unit = new PreviewUnit(); break;
			case INTEROPERABILITY: unit = new InteroperabilityUnit(); break;
			case GAMIFICATION: unit = new GamificationUnit(); break;
			default: throw new IllegalArgumentException("No unit class generates " + type + " units");
		}
		ModelInitializer.getInstance().init(cu);
		unit.generate(fsa, cu);
	}
}
