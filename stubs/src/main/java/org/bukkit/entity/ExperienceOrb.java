// Stand-in for the Spigot 1.14 API.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class ExperienceOrb {
    private final Location location;

    public ExperienceOrb(Location location) {
        this.location = location;
    }

    /**
     * Prints the amount and keeps nothing, unlike Bukkit, where the orb stores it for
     * getExperience.
     */
    public void setExperience(int experience) {
        Bukkit.getServer().show("[orb] " + experience + " experience at " + location);
    }
}
