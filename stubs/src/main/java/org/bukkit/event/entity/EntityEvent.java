// Stand-in for the Spigot 1.14 API.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.entity.EntityType;

public abstract class EntityEvent {
    /**
     * Only a Player here, where Bukkit's EntityEvent holds any Entity.
     */
    private final Player entity;

    public EntityEvent(Player entity) {
        this.entity = entity;
    }

    public Player getEntity() {
        return entity;
    }

    public EntityType getEntityType() {
        return entity.getType();
    }
}
