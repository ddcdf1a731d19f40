// Stand-in for the Spigot 1.14 API.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    /**
     * Bukkit's broadcastMessage returns the recipient count; this stub returns nothing.
     */
    public static void broadcastMessage(String message) {
        server.show(message);
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }
}
