/*
 * Generates the output files of an open content unit: a static index.html and sitemap.html, and a
 * related_units.json written in every case. media_repo.json is added when the media rendering is
 * not empty, and animation.css and animation.js when the model holds AnimationInOut widgets. Each
 * file's content comes from an Orchestrator renderer and is written through the file system access
 * under a fixed name.
 */
package org.xtext.upctforma.generator.contentunits;

import com.google.common.base.Objects;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.xtext.EcoreUtil2;
import org.eclipse.xtext.generator.IFileSystemAccess2;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.xtext.upctforma.generator.Orchestrator;
import org.xtext.upctforma.generator.Orchestrator.Renderers;

import upctforma.ContentUnit;
import upctforma.Widget;

public class OpenUnit implements LearningUnit {
		
	private static Logger logger = LogManager.getLogger("Generator");
	
	public OpenUnit() {}

	@Override
	public void generate(IFileSystemAccess2 fsa, ContentUnit cu) {

		logger.info("Rendering OPEN unit");
		
		// Write the HTML view
		logger.info("Writing HTML content");
		fsa.generateFile("index.html", Orchestrator.getRenderer(Renderers.HTML).renderRoot(cu));
		
		// Write the HTML Sitemap
		logger.info("Writing Sitemap");
		fsa.generateFile("sitemap.html", Orchestrator.getRenderer(Renderers.Sitemap).renderRoot(cu));
		
		// Write the Related Units file
		Widget relatedUnits = IterableExtensions.findFirst(EcoreUtil2.getAllContentsOfType(cu, Widget.class), (Widget w) -> {
			// A widget type with a null name simply fails the match, since Objects.equal accepts
			// null.
			String _name = w.getWidgettype().getName(); 
			return Objects.equal(_name, "RelatedUnits");
		});
		logger.info("Writing Related Units JSON file");
		CharSequence relatedUnitsContent = null;
		if (relatedUnits != null) {
			relatedUnitsContent = Orchestrator.getRenderer(Renderers.JSON).renderRelatedUnits(relatedUnits);
		}
		else {
			// An empty string keeps related_units.json present even when the unit has no
			// RelatedUnits widget.
			relatedUnitsContent = "";
		}
		fsa.generateFile("related_units.json", relatedUnitsContent);
		
		//Write the Media repository
		logger.info("Getting the list of files from the media repository");
		CharSequence mediaContent = Orchestrator.getRenderer(Renderers.Media).renderRoot(cu); 
		// Media output is written only when the renderer returns at least one character.
		boolean hasMedia = mediaContent.length() != 0;
		if (hasMedia) {
			fsa.generateFile("media_repo.json", mediaContent);
		}
		
		// Write the AnimationInOut (in and out) files, if applicable
		List<Widget> animationsInOut = IterableExtensions.toList(IterableExtensions.<Widget>filter(EcoreUtil2.getAllContentsOfType(cu, Widget.class),(Widget wg) -> {
			String _name = wg.getWidgettype().getName(); 
			return Objects.equal(_name, "AnimationInOut");
		}));
		boolean hasAnimations = !animationsInOut.isEmpty();
		if (hasAnimations) {
			// All animation widgets share one CSS file and one JS file, each holding the joined
			// output of the widgets in tree order; with no such widget, neither file is written.
			fsa.generateFile("animation.css", animationsInOut.stream()
					.map(anim -> Orchestrator.getRenderer(Renderers.CSS).renderAnimationInOut(anim))
					.collect(Collectors.joining()));
			fsa.generateFile("animation.js", animationsInOut.stream()
					.map(anim -> Orchestrator.getRenderer(Renderers.JS).renderAnimationInOut(anim))
					.collect(Collectors.joining()));
		}
		
	}

	

}
