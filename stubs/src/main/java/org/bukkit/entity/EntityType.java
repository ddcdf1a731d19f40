// Stand-in for the Spigot 1.14 API.
package org.bukkit.entity;

public enum EntityType {
    PLAYER
}
