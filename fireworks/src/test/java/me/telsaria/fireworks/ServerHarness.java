package me.telsaria.fireworks;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server in a fresh folder, loads the plug-in by its plugin.yml and reads what
 * the server prints, as a player at the console would.
 */
abstract class ServerHarness {
	@TempDir
	File folder;
	Server server;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream console = System.out;

	/** Runs before the plug-in is enabled, as a user edits its files first. */
	void configure() throws Exception {
	}

	@BeforeEach
	void start() throws Exception {
		System.setOut(new PrintStream(out, true));
		server = new Server(folder);
		configure();
		server.load(new File("target/classes"));
	}

	@AfterEach
	void restore() {
		System.setOut(console);
	}

	File dataFile(String name) {
		return new File(folder, "plugins/Fireworks/" + name);
	}

	/** Types each line and lets one tick pass after it; returns what the server printed. */
	String type(String... lines) {
		out.reset();
		for (String line : lines) {
			server.line(line);
			server.tick();
		}
		return out.toString();
	}

	String ticks(int count) {
		out.reset();
		for (int tick = 0; tick < count; tick++) server.tick();
		return out.toString();
	}
}
