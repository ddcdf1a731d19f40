// Stand-in for the Spigot 1.14 API.
package org.bukkit.event.entity;

public class FoodLevelChangeEvent {
    /**
     * Fixed here; Bukkit's event has setFoodLevel.
     */
    private final int foodLevel;

    public FoodLevelChangeEvent(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public int getFoodLevel() {
        return foodLevel;
    }
}
