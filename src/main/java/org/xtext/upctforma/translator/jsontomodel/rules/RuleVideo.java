/*
 * Translates a JSON object into a Video model element, normalizing the URL from data.videourl into
 * the id and copying the title from params.name and the caption and description strings from data.
 */
package org.xtext.upctforma.translator.jsontomodel.rules;

import com.google.common.base.Objects;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.xtext.generator.helpers.ResourceHelper;
import org.xtext.generator.helpers.VideoHelper;

import upctforma.Video;
import upctforma.VideoType;

public class RuleVideo extends Rule {
	public static final String NAME = "Video";
	
	@Override
	public Object translate(JsonElement model) {
		Video result = null;
		
		// Access to JsonObject
		JsonObject obj = model.getAsJsonObject();
		JsonObject params = obj.getAsJsonObject("params");
		JsonObject data = obj.getAsJsonObject("data");
			
		// URL
		String videourl = data.get("videourl").getAsString();
		// The YouTube check runs first, so a URL that matches it is parsed even if it is also an
		// indie resource; the indie case goes through removeIndieMediaFromUrl, and any other URL
		// is kept as is.
		if(VideoHelper.isYoutubeVideoUrl(videourl)) {
			videourl = VideoHelper.parseYoutube(videourl);
		} else if (ResourceHelper.isIndieResource(videourl)) {
			videourl = VideoHelper.removeIndieMediaFromUrl(videourl);
		}
		
		Video video = factory.createVideo();
		video.setId(videourl);
		video.setTitle(params.get("name").getAsString());
		video.setType(VideoType.NORMAL);
		video.setCaptions(data.get("captions").getAsString());
		video.setDescriptions(data.get("descriptions").getAsString());
		// Only the exact string "1" maps to 1; "0", "true" or any other string maps to 0.
		video.setDefaultCaptions(Objects.equal(data.get("defaultCaptions").getAsString(), "1") ? 1 : 0);
		
		result = video;
		return result;
	}
}
