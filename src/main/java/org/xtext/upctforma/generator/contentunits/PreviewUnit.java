/*
 * Renders one ContentUnit into the files of a preview unit. The main page is written as index.php
 * and the sitemap as sitemap.html, and related_units.json is written in every case.
 * media_repo.json is added when the media rendering is non-empty, and animation.css plus
 * animation.js when AnimationInOut widgets exist.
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

public class PreviewUnit implements LearningUnit {
		
	private static Logger logger = LogManager.getLogger("Generator");

	public PreviewUnit() {}

	@Override
	public void generate(IFileSystemAccess2 fsa, ContentUnit cu) {

		logger.info("Rendering PREVIEW unit");
		
		// Write the HTML view
		logger.info("Writing HTML content");
		fsa.generateFile("index.php", Orchestrator.getRenderer(Renderers.HTML).renderRoot(cu));
		
		// Write the HTML Sitemap
		logger.info("Writing Sitemap");
		fsa.generateFile("sitemap.html", Orchestrator.getRenderer(Renderers.Sitemap).renderRoot(cu));
		
		// Write the Related Units file
		Widget relatedUnits = IterableExtensions.findFirst(EcoreUtil2.getAllContentsOfType(cu, Widget.class), (Widget w) -> {
			// Walks every Widget under the unit and stops at the first whose type name is
			// RelatedUnits; findFirst returns null when none matches.
			String _name = w.getWidgettype().getName(); 
			return Objects.equal(_name, "RelatedUnits");
		});
		logger.info("Writing Related Units JSON file");
		CharSequence relatedUnitsContent = null;
		if (relatedUnits != null) {
			relatedUnitsContent = Orchestrator.getRenderer(Renderers.JSON).renderRelatedUnits(relatedUnits);
		}
		else {
			// Without that widget, an empty related_units.json is still generated.
			relatedUnitsContent = "";
		}
		fsa.generateFile("related_units.json", relatedUnitsContent);
		
		//Write the Media repository
		logger.info("Getting the list of files from the media repository");
		CharSequence mediaContent = Orchestrator.getRenderer(Renderers.Media).renderRoot(cu); 
		// This check decides whether media_repo.json exists at all; an empty rendering leaves it
		// out.
		boolean hasMedia = mediaContent.length() != 0;
		if (hasMedia) {
			fsa.generateFile("media_repo.json", mediaContent);
		}
		
		// Write the AnimationInOut (in and out) files, if applicable
		List<Widget> animationsInOut = IterableExtensions.toList(IterableExtensions.<Widget>filter(EcoreUtil2.getAllContentsOfType(cu, Widget.class),(Widget wg) -> {
			String _name = wg.getWidgettype().getName(); 
			return Objects.equal(_name, "AnimationInOut");
		}));
		// The two animation files are written only when at least one AnimationInOut widget is
		// found.
		boolean hasAnimations = !animationsInOut.isEmpty();
		if (hasAnimations) {
			// Joining uses no delimiter, so two widgets yield their two CSS outputs back to back
			// in tree order; the JS file below is built the same way.
			fsa.generateFile("animation.css", animationsInOut.stream()
					.map(anim -> Orchestrator.getRenderer(Renderers.CSS).renderAnimationInOut(anim))
					.collect(Collectors.joining()));
			fsa.generateFile("animation.js", animationsInOut.stream()
					.map(anim -> Orchestrator.getRenderer(Renderers.JS).renderAnimationInOut(anim))
					.collect(Collectors.joining()));
		}
		
	}


}
