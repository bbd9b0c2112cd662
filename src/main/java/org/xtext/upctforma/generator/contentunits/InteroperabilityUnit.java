/*
 * Generates the output files of an interoperability content unit, taking each file's content from
 * an Orchestrator renderer and writing it under a fixed name. Pages are written as PHP (index.php,
 * sitemap.php). related_units.json and progreso_obj.json are written every time. animation.css,
 * animation.js and media_repo.json are written only when the model or its rendering has something
 * to put in them. Widgets are found by searching the whole model tree by widget type name.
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

public class InteroperabilityUnit implements LearningUnit {
		
	private static Logger logger = LogManager.getLogger("Generator");
	
	public InteroperabilityUnit() {}

	@Override
	public void generate(IFileSystemAccess2 fsa, ContentUnit cu) {

		logger.info("Rendering INTEROPERABILITY unit");
		
		// Write the HTML view
		logger.info("Writing HTML content");
		CharSequence htmlContent = Orchestrator.getRenderer(Renderers.HTML).renderRoot(cu);
		fsa.generateFile("index.php", htmlContent);
		
		// Write the HTML Sitemap
		logger.info("Writing Sitemap");
		fsa.generateFile("sitemap.php", Orchestrator.getRenderer(Renderers.Sitemap).renderRoot(cu));
		
		// Write the Related Units file
		Widget relatedUnits = IterableExtensions.findFirst(EcoreUtil2.getAllContentsOfType(cu, Widget.class), (Widget w) -> {String _name = w.getWidgettype().getName();return Objects.equal(_name, "RelatedUnits");});
		logger.info("Writing Related Units JSON file");
		CharSequence relatedUnitsContent = null;
		if (relatedUnits != null) {
			relatedUnitsContent = Orchestrator.getRenderer(Renderers.JSON).renderRelatedUnits(relatedUnits);
		}
		else {
			// With no such widget the file is still written, but empty.
			relatedUnitsContent = "";
		}
		fsa.generateFile("related_units.json", relatedUnitsContent);
		
		// Write the AnimationInOut (in and out) files, if applicable
		List<Widget> animationsInOut = IterableExtensions.toList(IterableExtensions.<Widget>filter(EcoreUtil2.getAllContentsOfType(cu, Widget.class),(Widget wg) -> {String _name = wg.getWidgettype().getName();return Objects.equal(_name, "AnimationInOut");}));
		boolean hasAnimations = !animationsInOut.isEmpty();
		if (hasAnimations) {
			logger.info("Writing AnimationInOut files");
			// Each widget's CSS output is concatenated with no separator, in tree order, so for
			// widgets A then B the file holds A's rules followed by B's.
			fsa.generateFile("animation.css", animationsInOut.stream()
					.map(anim -> Orchestrator.getRenderer(Renderers.CSS).renderAnimationInOut(anim))
					.collect(Collectors.joining()));
			fsa.generateFile("animation.js", animationsInOut.stream()
					.map(anim -> Orchestrator.getRenderer(Renderers.JS).renderAnimationInOut(anim))
					.collect(Collectors.joining()));
		}
		
		// Write the Objectives file
		logger.info("Writing Objectives file");
		fsa.generateFile("progreso_obj.json", Orchestrator.getRenderer(Renderers.Objectives).renderRoot(cu));
		
		
		//Write the Media repository
		logger.info("Getting the list of files from the media repository");
		CharSequence mediaContent = Orchestrator.getRenderer(Renderers.Media).renderRoot(cu); 
		boolean hasMedia = mediaContent.length() != 0;
		if (hasMedia) {
			fsa.generateFile("media_repo.json", mediaContent);
		}
	}

}
