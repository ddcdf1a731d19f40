// Stand-in for the Spigot 1.14 API.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

public class FoodLevelChangeEvent extends EntityEvent {
    private final int foodLevel;

    public FoodLevelChangeEvent(Player entity, int foodLevel) {
        super(entity);
        this.foodLevel = foodLevel;
    }

    public int getFoodLevel() {
        return foodLevel;
    }
}
