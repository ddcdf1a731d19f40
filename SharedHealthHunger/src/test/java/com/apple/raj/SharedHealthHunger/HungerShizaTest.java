/*
 * Checks that the SharedHealthHunger plug-in keeps health, food and saturation equal across online
 * players and stores health and saturation in its config. Alice and Bob join before each test. run
 * returns only the output of its own batch of commands, and saved reads one key fresh from disk.
 */
package com.apple.raj.SharedHealthHunger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HungerShizaTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	private Player alice;
	private Player bob;

	@Before
	public void start() throws Exception {
		server = new Server(folder.getRoot(), new PrintStream(out, true));
		server.load(getClass().getClassLoader());
		run("join Alice", "join Bob");
		alice = server.getOnlinePlayers().iterator().next();
		// Bob is second because the server keeps online players in join order and copies them into
		// a list in that order.
		bob = (Player) server.getOnlinePlayers().toArray()[1];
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
		assertEquals(20f, bob.getSaturation(), 0);
	}

	@Test
	public void joiningPlayerGetsTheSharedHealthAndSaturation() {
		// The tick lets the changed saturation spread before the 4 damage drops the shared health
		// to 16, which a later joiner receives.
		run("hunger Alice 20 2.4", "tick", "damage Alice FALL 4");
		assertTrue(run("join Carol", "tick", "status Carol").contains("health 16.0, food 20, saturation 2.4"));
	}

	@Test
	public void foodLevelGoesToEveryone() {
		run("hunger Alice 12 0");
		assertEquals(12, bob.getFoodLevel());
	}

	@Test
	public void firstChangedSaturationIsSharedOnTheNextTick() {
		// The new saturation reaches Alice and the config only after a tick, not at the moment it
		// changes.
		run("hunger Bob 20 3", "tick");
		assertEquals(3f, alice.getSaturation(), 0);
		assertEquals(3.0, saved("Saturation"));
	}

	@Test
	public void damageLowersEveryonesHealthAndKillsAllAtZero() {
		// Bob's messages show half the damage, 3.0 for 6, while his health drops by the full 6,
		// from 20 to 14.
		assertEquals("[Bob action bar] (Alice) -3.0 HP\n[Bob] (Alice) -3.0 HP\n[Bob sound] ENTITY_PLAYER_DEATH 5.0 0.0\n", run("damage Alice FALL 6"));
		assertEquals(14.0, bob.getHealth(), 0);
		assertEquals(14.0, saved("Health"));
		// The 14 damage takes the shared 14 health to 0 for everyone. Afterwards food and the
		// saved Health go back to 20, so a new joiner starts full.
		run("hunger Bob 3 0", "damage Bob FALL 14");
		assertEquals(0.0, alice.getHealth(), 0);
		assertEquals(20, alice.getFoodLevel());
		assertEquals(20, saved("Health"));
		assertTrue(run("join Carol", "status Carol").contains("health 20.0"));
	}

	@Test
	public void healingRaisesEveryonesHealthUpToTwenty() {
		// 20 − 6 = 14, then 14 + 4 = 18 for both players. Later, 18 + 10 is capped at 20.
		run("damage Alice FALL 6", "heal Alice 4");
		assertEquals(18.0, alice.getHealth(), 0);
		assertEquals(18.0, bob.getHealth(), 0);
		run("heal Bob 10");
		assertEquals(20.0, alice.getHealth(), 0);
		assertEquals(20.0, saved("Health"));
	}

	@Test
	public void respawningPlayerGetsTheSharedSaturation() {
		// The server's respawn sets saturation to 5, but Bob ends up with the shared 2.5.
		run("hunger Alice 20 2.5", "tick", "damage Alice FALL 20", "respawn Bob");
		assertEquals(2.5f, bob.getSaturation(), 0);
	}
}
