// Stand-in for the Spigot 1.14 API: the one world of the stand-in server.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.ExperienceOrb;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    final Map<String, Object> gameRules = new HashMap<>();

    public World(String name) {
        this.name = name;
        gameRules.put(GameRule.KEEP_INVENTORY.name, false);
    }

    public String getName() {
        return name;
    }

    // Experience orbs are all that this world spawns
    public <T> T spawn(Location location, Class<T> type) {
        return type.cast(new ExperienceOrb(location));
    }

    public void dropItemNaturally(Location location, ItemStack item) {
        Bukkit.getServer().show("[drop] " + item + " at " + location);
    }

    @SuppressWarnings("unchecked")
    public <T> T getGameRuleValue(GameRule<T> rule) {
        return (T) gameRules.get(rule.name);
    }
}
