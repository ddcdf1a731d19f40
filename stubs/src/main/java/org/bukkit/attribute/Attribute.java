// Stand-in for the Spigot 1.14 API: the attributes in use.
package org.bukkit.attribute;

public enum Attribute {
    GENERIC_MAX_HEALTH
}
