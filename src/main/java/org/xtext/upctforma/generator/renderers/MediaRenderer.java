package org.xtext.upctforma.generator.renderers;

import com.google.gson.GsonBuilder;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.xtext.EcoreUtil2;
import org.xtext.generator.helpers.HTMLHelper;
import org.xtext.generator.helpers.ResourceHelper;

import upctforma.ContentUnit;
import upctforma.FieldValue;
import upctforma.Image;
import upctforma.Text;
import upctforma.Video;

/**
 * Lists, as a JSON array, the files that the unit's pages take from the media repository, each once
 * and named as the pages name them. A unit with none gets empty text.
 */
public class MediaRenderer implements Renderer {
	// Record fields that hold the url of a sound, and the one that holds its captions
	public static final List<String> SOUND_FIELDS = List.of("URL", "sound");
	public static final String CAPTIONS_FIELD = "textTracks";

	@Override
	public CharSequence renderRoot(ContentUnit cu) {
		final Set<String> files = new LinkedHashSet<>();
		for (final Image i : EcoreUtil2.getAllContentsOfType(cu, Image.class)) {
			add(files, i.getUrl());
		}
		for (final Video v : EcoreUtil2.getAllContentsOfType(cu, Video.class)) {
			add(files, v.getId());
			add(files, v.getCaptions());
			add(files, v.getDescriptions());
		}
		for (final FieldValue f : EcoreUtil2.getAllContentsOfType(cu, FieldValue.class)) {
			if (SOUND_FIELDS.contains(f.getName()) || CAPTIONS_FIELD.equals(f.getName())) {
				add(files, ((Text) f.getFieldvalue()).getHtml());
			}
		}
		if (files.isEmpty()) {
			return "";
		}
		return new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(files);
	}

	private void add(Set<String> files, String url) {
		if (url != null && ResourceHelper.isRelativeResource(url)) {
			files.add(HTMLHelper.sanitizeURI(url));
		}
	}
}
