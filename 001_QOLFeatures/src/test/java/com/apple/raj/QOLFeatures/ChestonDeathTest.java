package com.apple.raj.QOLFeatures;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Bukkit;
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

    @Before
    public void start() throws Exception {
        server = new Server(folder.getRoot(), new PrintStream(out, true));
        server.load(getClass().getClassLoader());
        run("join Alice");
        alice = Bukkit.getOnlinePlayers().iterator().next();
    }

    private String run(String... commands) {
        out.reset();
        for (String command : commands) {
            server.command(command);
        }
        return out.toString();
    }

    private Object saved(String key) {
        File file = new File(folder.getRoot(), "plugins/QOLFeatures/config.yml");
        return new FileConfiguration(file).get(key.isEmpty() ? "RespawnTimerInTicks" : "NormalSpawn." + alice.getUniqueId() + "." + key);
    }

    @Test
    public void enablingWritesTheDefaultConfigAndListensForJoins() {
        assertEquals(100, saved(""));
        assertEquals(0.0, saved("X"));
    }
}
