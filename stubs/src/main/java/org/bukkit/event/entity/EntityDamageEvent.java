// Stand-in for the Spigot 1.14 API.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

public class EntityDamageEvent extends EntityEvent {
    private final DamageCause cause;
    /**
     * Fixed once built; Bukkit's event also has setDamage, so listeners there can change the
     * damage.
     */
    private final double damage;
    private boolean cancelled;

    public EntityDamageEvent(Player entity, DamageCause cause, double damage) {
        super(entity);
        this.cause = cause;
        this.damage = damage;
    }

    public DamageCause getCause() {
        return cause;
    }

    public double getDamage() {
        return damage;
    }

    // No armour or effects in the stand-in: all the damage is dealt
    public double getFinalDamage() {
        return damage;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public enum DamageCause {
        BLOCK_EXPLOSION, CONTACT, CRAMMING, CUSTOM, DRAGON_BREATH, DROWNING, ENTITY_ATTACK, ENTITY_EXPLOSION,
        ENTITY_SWEEP_ATTACK, FALL, FALLING_BLOCK, FIRE, FIRE_TICK, FLY_INTO_WALL, HOT_FLOOR, LAVA, LIGHTNING, MAGIC,
        POISON, PROJECTILE, STARVATION, SUFFOCATION, SUICIDE, THORNS, VOID, WITHER
    }
}
