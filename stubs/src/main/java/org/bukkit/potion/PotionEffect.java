// Stand-in for the Spigot 1.14 API.
package org.bukkit.potion;

public class PotionEffect {
    private final PotionEffectType type;

    public PotionEffect(PotionEffectType type) {
        this.type = type;
    }

    public PotionEffectType getType() {
        return type;
    }

    @Override
    public String toString() {
        // Bukkit's text also holds the duration and amplifier.
        return type.name();
    }
}
