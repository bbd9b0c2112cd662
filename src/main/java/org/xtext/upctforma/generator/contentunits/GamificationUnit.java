/*
 * Generates the output files of a gamification content unit. Three renderers each turn the same
 * ContentUnit into one HTML page: a login page as index.html, a student page as game.html and a
 * teacher page under teacher/. The media renderer's output is then written to media_repo.json only
 * when it is not empty.
 */
package org.xtext.upctforma.generator.contentunits;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.xtext.generator.IFileSystemAccess2;
import org.xtext.upctforma.generator.Orchestrator;
import org.xtext.upctforma.generator.Orchestrator.Renderers;

import upctforma.ContentUnit;

public class GamificationUnit implements LearningUnit {
		
	private static Logger logger = LogManager.getLogger("Generator");
	
	public GamificationUnit() {}

	@Override
	public void generate(IFileSystemAccess2 fsa, ContentUnit cu) {

		logger.info("Rendering GAMIFICATION unit");
		
		// Write the HTML view
		logger.info("Writing HTML Login");
		fsa.generateFile("index.html", Orchestrator.getRenderer(Renderers.HTML_GamificationLogin).renderRoot(cu));
		
		logger.info("Writing HTML Student");
		fsa.generateFile("game.html", Orchestrator.getRenderer(Renderers.HTML_GamificationStudent).renderRoot(cu));

		logger.info("Writing HTML Teacher");
		fsa.generateFile("teacher/index.html", Orchestrator.getRenderer(Renderers.HTML_GamificationTeacher).renderRoot(cu));
		
		// Get the list of media files
		logger.info("Getting the list of files from the media repository");
		CharSequence mediaContent = Orchestrator.getRenderer(Renderers.Media).renderRoot(cu); 
		// An empty rendering means there is no media list, so no media_repo.json is written at all
		// rather than an empty one.
		boolean hasMedia = mediaContent.length() != 0;
		if (hasMedia) {
			fsa.generateFile("media_repo.json", mediaContent);
		}

		
	}

	

}
