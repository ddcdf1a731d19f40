// Stand-in for the Spigot 1.14 API: the entity types in use.
package org.bukkit.entity;

public enum EntityType {
    PLAYER
}
