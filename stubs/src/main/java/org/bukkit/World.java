// Stand-in for the Spigot 1.14 API.
package org.bukkit;

import org.bukkit.entity.ExperienceOrb;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    boolean keepInventory;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    // Experience orbs are all that this world spawns
    public <T> T spawn(Location location, Class<T> type) {
        return type.cast(new ExperienceOrb(location));
    }

    /**
     * This only prints, where Bukkit spawns and returns an item entity.
     */
    public void dropItemNaturally(Location location, ItemStack item) {
        Bukkit.getServer().show("[drop] " + item + " at " + location);
    }

    // keepInventory is the one game rule here
    @SuppressWarnings("unchecked")
    public <T> T getGameRuleValue(GameRule<T> rule) {
        return (T) Boolean.valueOf(keepInventory);
    }
}
