package com.apple.raj.SharedHealthHunger;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HungerShizaTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void start() throws Exception {
		server = new Server(folder.getRoot(), new PrintStream(out, true));
		server.load(getClass().getClassLoader());
	}

	private String run(String... commands) {
		out.reset();
		for(String command:commands) {
			server.command(command);
		}
		return out.toString();
	}

	private Object saved(String key) {
		return new FileConfiguration(new File(folder.getRoot(), "plugins/SharedHealthHunger/config.yml")).get(key);
	}

	@Test
	public void enablingWritesHealthAndSaturationAndListensForJoins() {
		assertEquals(20, saved("Health"));
		assertEquals(20, saved("Saturation"));
		run("join Alice");
		assertEquals(20f, server.getOnlinePlayers().iterator().next().getSaturation(), 0);
	}
}
