// Stand-in for the Spigot 1.14 API: the game modes in use.
package org.bukkit;

public enum GameMode {
    SURVIVAL, SPECTATOR
}
