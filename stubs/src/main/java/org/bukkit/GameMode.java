// Stand-in for the Spigot 1.14 API.
package org.bukkit;

public enum GameMode {
    SURVIVAL, SPECTATOR
}
