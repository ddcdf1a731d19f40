// Stand-in for the Spigot 1.14 API.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player {
    private final String name;
    private final UUID uniqueId;
    private Location location;
    private Location bedSpawnLocation;
    private double health = 20;
    private int foodLevel = 20;
    private float saturation = 5;
    private int level;
    private GameMode gameMode = GameMode.SURVIVAL;
    private final List<PotionEffect> effects = new ArrayList<>();
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(String name, Location location) {
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = location;
    }

    public EntityType getType() {
        return EntityType.PLAYER;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location;
    }

    public void teleport(Location location) {
        this.location = location;
    }

    public double getHealth() {
        return health;
    }

    /**
     * No range check is made, while Bukkit throws IllegalArgumentException for health outside zero
     * to the maximum.
     */
    public void setHealth(double health) {
        this.health = health;
    }

    public void damage(double amount) {
        Bukkit.getServer().damage(this, DamageCause.CUSTOM, amount);
    }

    /**
     * The attribute argument is ignored and a new instance with value 20 comes back on each call,
     * while Bukkit returns the player's own instance for that attribute.
     */
    public AttributeInstance getAttribute(Attribute attribute) {
        return new AttributeInstance(20);
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public Location getBedSpawnLocation() {
        return bedSpawnLocation;
    }

    /**
     * The force flag is ignored and the location is always stored, while Bukkit without force
     * keeps it only where a bed stands.
     */
    public void setBedSpawnLocation(Location location, boolean force) {
        bedSpawnLocation = location;
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects);
    }

    public void addPotionEffect(PotionEffect effect) {
        effects.add(effect);
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.removeIf(effect -> effect.getType() == type);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void sendMessage(String message) {
        Bukkit.getServer().show("[" + name + "] " + message);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Bukkit.getServer().show("[" + name + " sound] " + sound + " " + volume + " " + pitch);
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            Bukkit.getServer().show("[" + name + " action bar] " + BaseComponent.toLegacyText(components));
        }
    }
}
