// Stand-in for the Spigot 1.14 API.
package org.bukkit.potion;

public enum PotionEffectType {
    SPEED, POISON, REGENERATION
}
