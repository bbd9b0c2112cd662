package org.xtext.generator;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Fixed words of the generated units, in the unit's language. The messages come from the bundles
 * i18n/messages_*.properties; a language without a bundle gets the English one (messages.properties),
 * never the machine's own locale.
 */
public class i18n {
	private static final ResourceBundle.Control NO_FALLBACK = ResourceBundle.Control
			.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES);
	private static ResourceBundle messages = ResourceBundle.getBundle("i18n/messages", Locale.ROOT, NO_FALLBACK);

	/**
	 * Selects the bundle of a language code such as "FR" or "YUE".
	 */
	public static void setLocale(String language) {
		messages = ResourceBundle.getBundle("i18n/messages", new Locale(language.toLowerCase()), NO_FALLBACK);
	}

	public static String getMessage(String key) {
		return messages.getString(key);
	}
}
