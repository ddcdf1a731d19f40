// Stand-in for the Spigot 1.14 API.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

public class EntityRegainHealthEvent extends EntityEvent {
    /**
     * Fixed here, while Bukkit's event lets listeners change it with setAmount.
     */
    private final double amount;

    public EntityRegainHealthEvent(Player entity, double amount) {
        super(entity);
        this.amount = amount;
    }

    public double getAmount() {
        return amount;
    }
}
