package org.xtext.upctforma.generator.contentunits;

import org.eclipse.xtext.generator.IFileSystemAccess2;

import upctforma.ContentUnit;

/**
 * One kind of unit: writes a unit's files into the file-system access.
 */
public interface LearningUnit {
	void generate(IFileSystemAccess2 fsa, ContentUnit cu);
}
