package org.xtext.generator.config;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * Generator settings, read once from generator.properties on the classpath.
 */
public enum ConfigGenerator {
	INSTANCE;

	private final Properties settings = new Properties();

	ConfigGenerator() {
		try (InputStream in = ConfigGenerator.class.getResourceAsStream("/generator.properties")) {
			settings.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Base URL of the CDN that serves the units' styles and scripts.
	 */
	public String getCDNUrl() {
		return settings.getProperty("cdn.url");
	}

	/**
	 * Version put in place of {{version}} in CDN paths.
	 */
	public String getURLVersion() {
		return settings.getProperty("url.version");
	}
}
