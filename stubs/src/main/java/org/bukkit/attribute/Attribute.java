// Stand-in for the Spigot 1.14 API.
package org.bukkit.attribute;

public enum Attribute {
    GENERIC_MAX_HEALTH
}
