package com.apple.raj.QOLFeatures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ChestonDeathTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;
    private Player alice;
    private String spawn;

    @Before
    public void start() throws Exception {
        server = new Server(folder.getRoot(), new PrintStream(out, true));
        server.load(getClass().getClassLoader());
        run("join Alice");
        // Alice is the only player online here, so the first element is hers. Bukkit can reach
        // this server because the Server constructor registers itself there.
        alice = Bukkit.getOnlinePlayers().iterator().next();
        spawn = "NormalSpawn." + alice.getUniqueId() + ".";
    }

    private String run(String... commands) {
        out.reset();
        for (String command : commands) {
            server.command(command);
        }
        return out.toString();
    }

    private FileConfiguration saved() {
        return new FileConfiguration(new File(folder.getRoot(), "plugins/QOLFeatures/config.yml"));
    }

    @Test
    public void enablingWritesTheDefaultConfigAndListensForJoins() {
        // X is 0.0 because her first join placed her at the server's world spawn, 0 64 0.
        assertEquals(100, saved().get("RespawnTimerInTicks"));
        assertEquals("ENTITY_PLAYER_DEATH", saved().get("SoundEffect"));
        assertEquals(0.0, saved().get(spawn + "X"));
    }

    @Test
    public void laterJoinLeavesTheRecordedSpawn() {
        // Y is still 64.0 after she rejoins from 5 70 5, so a later join does not overwrite the
        // recorded spawn.
        run("tp Alice 5 70 5", "quit Alice", "join Alice");
        assertEquals("world", saved().get(spawn + "world"));
        assertEquals(64.0, saved().get(spawn + "Y"));
        assertEquals(false, saved().get(spawn + "respawnonjoin"));
    }

    @Test
    public void lethalDamageDropsAllThenRespawnsAtTheRecordedSpawnAfterTheTimer() {
        run("xp Alice 3", "give Alice BREAD 2", "effect Alice SPEED", "tp Alice 5 70 5", "hunger Alice 6 0");
        // The 5 damage leaves 15 health, and the lethal 30 never lands, as the status line shows.
        // Running 99 ticks stops one short of the 100-tick timer, which the action bar shows as
        // 5.0 seconds.
        String shown = run("damage Alice FALL 5", "damage Alice FALL 30", "tick 99", "status Alice");
        assertTrue(shown.startsWith("Alice fell to death.\n[orb] 21 experience at 5.0 70.0 5.0\n"
                + "[Alice sound] ENTITY_PLAYER_DEATH 1.0 1.0\n[drop] BREAD x2 at 5.0 70.0 5.0\n"
                + "[Alice action bar] Returning to your spawnpoint in 5.0 seconds.\n"));
        assertTrue(shown.endsWith(": world 5.0 70.0 5.0, health 15.0, food 6, saturation 0.0, level 0, SPECTATOR, bed null, effects [SPEED], inventory [], online\n"));
        // The hundredth tick ends the countdown: she is back at the world spawn, in survival, with
        // full health and food and no effects.
        assertTrue(run("tick", "status Alice").endsWith(": world 0.0 64.0 0.0, health 20.0, food 20, saturation 0.0, level 0, SURVIVAL, bed null, effects [], inventory [], online\n"));
    }

    @Test
    public void deathCapsTheOrbKeepsItemsByGameRuleAndRespawnsAtTheBed() {
        // With keepInventory on, the apple never shows up as a drop. She comes back at the bed set
        // at 1 2 3 instead of the recorded spawn.
        String shown = run("xp Alice 30", "give Alice APPLE", "gamerule keepInventory true", "spawnpoint Alice 1 2 3", "damage Alice LAVA 30", "tick 100", "status Alice");
        // Level 30 is expected to give 100 experience, against 21 for level 3 in the test above.
        // The orb is at 0 64 0 because Alice never moved.
        assertTrue(shown.startsWith("Alice wished they could swim in lava.\n[orb] 100 experience at 0.0 64.0 0.0\n"));
        assertFalse(shown.contains("[drop]"));
        assertTrue(shown.endsWith(": world 1.0 2.0 3.0, health 20.0, food 20, saturation 5.0, level 0, SURVIVAL, bed 1.0 2.0 3.0, effects [], inventory [APPLE x1], online\n"));
    }

    @Test
    public void quittingDuringTheCountdownRunsItAgainOnTheNextJoin() {
        // She dies, spends 10 ticks of the countdown online, then quits. The extra tick runs while
        // she is offline, before the saved flag is checked.
        run("damage Alice FALL 30", "tick 10", "quit Alice", "tick");
        assertEquals(true, saved().get(spawn + "respawnonjoin"));
        assertTrue(run("join Alice", "tick 99").endsWith("[Alice action bar] Returning to spawn in 0.1 Seconds\n"));
        assertEquals(GameMode.SPECTATOR, alice.getGameMode());
        run("tick");
        assertEquals(GameMode.SURVIVAL, alice.getGameMode());
        assertEquals(false, saved().get(spawn + "respawnonjoin"));
    }

    @Test
    public void cheatCodeInAnyCaseRecordsTheSpawnForTheNextRespawn() {
        assertTrue(run("tp Alice 7 65 -3", "chat Alice AdminCheatCodeLolRespawnThing").startsWith("[Alice] CheatCode activated."));
        // Neither the move to 9 9 9 nor an ordinary chat line changes the record, so after the
        // void death she returns to 7 65 -3.
        run("tp Alice 9 9 9", "chat Alice hello", "damage Alice VOID 30", "tick 100");
        assertEquals(7.0, saved().get(spawn + "X"));
        assertEquals("7.0 65.0 -3.0", alice.getLocation().toString());
    }

    @Test
    public void stuckCodeKillsThePlayerWithCustomDamage() {
        assertEquals("<Alice> helpmeimstuckinspectatorlol\n", run("chat Alice helpmeimstuckinspectatorlol"));
        assertTrue(run("tick").startsWith("Alice has died to custom damage."));
        assertEquals(GameMode.SPECTATOR, alice.getGameMode());
    }

    @Test
    public void eatingFoodAndOtherItemsDoesNotFail() {
        assertFalse(run("eat Alice BREAD", "eat Alice MILK_BUCKET").contains("Error"));
    }
}
