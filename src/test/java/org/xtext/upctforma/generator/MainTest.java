/*
 * Writes a document into a temporary folder, runs Main on it in a new JVM with the test's
 * classpath, and checks the exit code, the text on standard error and the files written to the
 * output folder.
 */
package org.xtext.upctforma.generator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the program's start as its users do, in a process of its own.
 */
public class MainTest {
	/**
	 * JUnit makes a fresh folder for each test and deletes it afterwards.
	 */
	@TempDir
	Path dir;

	private Process run(String... args) throws Exception {
		String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
		// Four slots for java, -cp, the classpath and the main class name, then the program
		// arguments.
		String[] command = new String[args.length + 4];
		command[0] = java;
		command[1] = "-cp";
		command[2] = System.getProperty("java.class.path");
		command[3] = Main.class.getName();
		System.arraycopy(args, 0, command, 4, args.length);
		// Standard output is thrown away; standard error stays piped so callers can read it once
		// waitFor has returned.
		Process p = new ProcessBuilder(command).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		p.waitFor();
		return p;
	}

	@Test
	public void compilesADocumentIntoItsFolder() throws Exception {
		Path doc = dir.resolve("unit.json");
		Files.writeString(doc, "{\"language\":\"en\",\"title\":\"Tides\",\"user\":\"Ann\",\"mode\":\"OPEN\","
				+ "\"license\":\"CC BY\",\"email\":\"a@b.example\",\"institution\":\"Inst\",\"theme\":\"default\","
				+ "\"resourceId\":\"r1\",\"analytics\":0,\"sections\":[{\"bookmark\":\"b\",\"name\":\"Moon\","
				+ "\"data\":[{\"widget\":\"TextBlock\",\"data\":{\"text\":\"<p>The moon pulls the sea.</p>\"}}]}]}");
		Path out = dir.resolve("out");
		Process p = run(doc.toString(), out.toString());
		// On failure, the process's standard error is shown as the message.
		assertEquals(0, p.exitValue(), new String(p.getErrorStream().readAllBytes(), StandardCharsets.UTF_8));
		String page = Files.readString(out.resolve("index.html"));
		assertTrue(page.contains("<h2>Moon</h2>") && page.contains("<p>The moon pulls the sea.</p>"), page);
		// The only section is numbered s0, so the sitemap links index.html#s0.
		assertTrue(Files.readString(out.resolve("sitemap.html")).contains("index.html#s0"));
		assertTrue(new File(out.toFile(), "related_units.json").exists());
	}

	@Test
	public void refusesWhatItCannotCompile() throws Exception {
		Path doc = dir.resolve("notes.json");
		Files.writeString(doc, "these are notes, not JSON {");
		Process p = run(doc.toString(), dir.resolve("out").toString());
		String err = new String(p.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
		assertNotEquals(0, p.exitValue());
		// The error must be exactly one line that starts with Cannot compile and the document's
		// path.
		assertTrue(err.startsWith("Cannot compile " + doc) && err.strip().lines().count() == 1, err);
		// Running with the document alone, without an output folder, also fails.
		assertNotEquals(0, run(doc.toString()).exitValue());
	}
}
