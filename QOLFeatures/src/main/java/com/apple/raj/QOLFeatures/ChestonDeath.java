/*
 * Replaces vanilla player death with a timed respawn. When a hit would bring a player to zero
 * health, onDamage cancels it, broadcasts a message for the damage cause, and drops capped
 * experience and, unless keepInventory is on, the inventory. It then puts the player in spectator
 * mode and runs a per-tick countdown held in respawnCooldown. At zero the player goes to their bed
 * spawn or to the NormalSpawn position in config.yml, back in survival with full health and food.
 * If the player quits mid-countdown, the respawnonjoin flag lets onPlayerJoin resume it.
 */
package com.apple.raj.QOLFeatures;

import java.util.HashMap;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;
import net.minecraft.server.v1_14_R1.ItemStack;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.GameRule;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftItemStack;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitRunnable;

public class ChestonDeath extends JavaPlugin implements Listener {

    /**
     * Ticks left in each player's countdown, keyed by the Player object. It is set to
     * RespawnTimerInTicks on join and after every respawn, and the running timer takes one off
     * each tick.
     */
    HashMap<Player, Integer> respawnCooldown;
    HashMap<Player, Location> spawnTemp;
    /**
     * Experience points dropped at a death, computed as level times 7 and capped at 100. onDamage
     * writes the value and then reads it straight back to size the orb.
     */
    HashMap<Player, Integer> experienceToDrop;
    /**
     * Online flag per player UUID. Each countdown timer reads it on every tick and stops itself
     * once the flag turns false.
     */
    HashMap<UUID, Boolean> playerOnline;

    /**
     * Registers this plugin as its own event listener and writes the bundled config.yml if none
     * exists. It also creates the maps, which every handler uses without null checks.
     */
    public void onEnable() {
        getServer().getPluginManager().registerEvents(this, getPlugin(ChestonDeath.class));
        saveDefaultConfig();
        saveConfig();
        respawnCooldown = new HashMap<>();
        spawnTemp = new HashMap<>();
        experienceToDrop = new HashMap<>();
        playerOnline = new HashMap<>();
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {

        // Every join starts the countdown from the full configured value, so a resumed countdown
        // begins again from the start. RespawnTimerInTicks must hold an integer, because the
        // timers unbox this entry when they subtract from it.
        respawnCooldown.put(e.getPlayer(), (Integer) getConfig().get("RespawnTimerInTicks"));
        respawnCooldown.replace(e.getPlayer(), (Integer) getConfig().get("RespawnTimerInTicks"));
        // A missing X key marks a first join. The player's current world and position are stored
        // as their NormalSpawn, with respawnonjoin off.
        if (getConfig().get("NormalSpawn." + e.getPlayer().getUniqueId() + ".X") == null) {

            getConfig().createSection("NormalSpawn." + e.getPlayer().getUniqueId());
            getConfig().set("NormalSpawn." + e.getPlayer().getUniqueId() + ".world", e.getPlayer().getWorld().getName());
            getConfig().set("NormalSpawn." + e.getPlayer().getUniqueId() + ".X", e.getPlayer().getLocation().getX());
            getConfig().set("NormalSpawn." + e.getPlayer().getUniqueId() + ".Y", e.getPlayer().getLocation().getY());
            getConfig().set("NormalSpawn." + e.getPlayer().getUniqueId() + ".Z", e.getPlayer().getLocation().getZ());
            getConfig().set("NormalSpawn." + e.getPlayer().getUniqueId() + ".respawnonjoin", false);
            saveConfig();
        }

        // Set before any timer is started here, because a timer reads this entry on its first
        // tick, which runs with no delay.
        playerOnline.put(e.getPlayer().getUniqueId(), true);
        // respawnonjoin is set only when a countdown saw the player go offline. It is cleared and
        // saved at once, so a later join starts another countdown only if this one is interrupted
        // again.
        if(getConfig().getBoolean("NormalSpawn." + e.getPlayer().getUniqueId() + ".respawnonjoin")){
            Player player = e.getPlayer();
            getConfig().set("NormalSpawn." + e.getPlayer().getUniqueId() + ".respawnonjoin", false);
            saveConfig();
            // Same countdown as the one in onDamage: no start delay, one-tick period. It cancels
            // itself after teleporting the player, or when the player goes offline again.
            new BukkitRunnable(){

                @Override
                public void run() {
                    if(playerOnline.get(player.getUniqueId())) {
                        // One decrement per tick. At the normal 20 ticks per second, a value of
                        // 100 lasts five seconds.
                        respawnCooldown.replace(player, respawnCooldown.get(player) - 1);
                        if (respawnCooldown.get(player) <= 0) {
                            player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText("§4Respawning in " + (float) Math.round(((float) respawnCooldown.get(player) / 20) * 10) / 10 + " §4Seconds"));
                            // A bed spawn takes priority over the stored NormalSpawn. The stored
                            // coordinates are read back through getInt, so the player lands on
                            // whole-number coordinates.
                            if (player.getBedSpawnLocation() == null) {
                                player.teleport(new Location(Bukkit.getServer().getWorld(getConfig().getString("NormalSpawn." + player.getUniqueId() + ".world")), getConfig().getInt("NormalSpawn." + player.getUniqueId() + ".X"), getConfig().getInt("NormalSpawn." + player.getUniqueId() + ".Y"), getConfig().getInt("NormalSpawn." + player.getUniqueId() + ".Z")));
                                player.setGameMode(GameMode.SURVIVAL);
                                // Health is restored to the max-health attribute rather than a
                                // fixed number, so a raised maximum is filled completely.
                                player.setHealth(player.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue());
                                for (PotionEffect effect : player.getActivePotionEffects())
                                    player.removePotionEffect(effect.getType());
                                // Refills the hunger bar to its full 20.
                                player.setFoodLevel(20);
                                // Reset here so the player's next death starts a full countdown.
                                respawnCooldown.replace(player, (Integer) getConfig().get("RespawnTimerInTicks"));
                                this.cancel();
                            } else if (player.getBedSpawnLocation() != null) {
                                player.teleport(player.getBedSpawnLocation());
                                player.setGameMode(GameMode.SURVIVAL);
                                player.setHealth(player.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue());
                                for (PotionEffect effect : player.getActivePotionEffects())
                                    player.removePotionEffect(effect.getType());
                                player.setFoodLevel(20);
                                respawnCooldown.replace(player, (Integer) getConfig().get("RespawnTimerInTicks"));
                                this.cancel();
                            } else {
                                player.setBedSpawnLocation(new Location(Bukkit.getServer().getWorld(getConfig().getString("NormalSpawn." + player.getUniqueId() + ".world")), getConfig().getInt("NormalSpawn." + player.getUniqueId() + ".X"), getConfig().getInt("NormalSpawn." + player.getUniqueId() + ".Y"), getConfig().getInt("NormalSpawn." + player.getUniqueId() + ".Z")), true);
                                player.teleport(new Location(Bukkit.getServer().getWorld("world"), getConfig().getInt("NormalSpawn." + player.getUniqueId() + ".X"), getConfig().getInt("NormalSpawn." + player.getUniqueId() + ".Y"), getConfig().getInt("NormalSpawn." + player.getUniqueId() + ".Z")));
                                player.setGameMode(GameMode.SURVIVAL);
                                player.setHealth(player.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue());
                                for (PotionEffect effect : player.getActivePotionEffects())
                                    player.removePotionEffect(effect.getType());
                                player.setFoodLevel(20);
                                respawnCooldown.replace(player, (Integer) getConfig().get("RespawnTimerInTicks"));
                                this.cancel();
                            }
                        } else {
                            // Shows seconds to one decimal. With 30 ticks left: 30 / 20 = 1.5,
                            // times 10 is 15, rounded stays 15, divided by 10 gives 1.5.
                            player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText("§4Returning to spawn in " + (float) Math.round(((float) respawnCooldown.get(player) / 20) * 10) / 10 + " §4Seconds"));
                        }
                    }else{
                        // The player left mid-countdown. The timer stops and saves respawnonjoin,
                        // so their next join runs the countdown again from the start.
                        this.cancel();
                        getConfig().set("NormalSpawn." + player.getUniqueId() + ".respawnonjoin", true);
                        saveConfig();
                    }
                }
            }.runTaskTimer(this, 0, 1);
        }
    }

    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent e){
        // Only flips the flag, and any running timer notices it on its next tick. replace does
        // nothing for a UUID that has no entry.
        playerOnline.replace(e.getPlayer().getUniqueId(), false);
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event){

        String message = event.getMessage();
        Player p = event.getPlayer();

        // This exact phrase, with case ignored, stores the sender's current position and world as
        // their NormalSpawn. Later respawns without a bed use this new spot.
        if(message.equalsIgnoreCase("admincheatcodelolrespawnthing")){
            p.sendMessage("CheatCode activated. (pls dont do again actually tho for the love of fucking god)");
            getConfig().createSection("NormalSpawn." + event.getPlayer().getUniqueId());
            getConfig().set("NormalSpawn." + event.getPlayer().getUniqueId() + ".X", event.getPlayer().getLocation().getX());
            getConfig().set("NormalSpawn." + event.getPlayer().getUniqueId() + ".Y", event.getPlayer().getLocation().getY());
            getConfig().set("NormalSpawn." + event.getPlayer().getUniqueId() + ".Z", event.getPlayer().getLocation().getZ());
            getConfig().set("NormalSpawn." + event.getPlayer().getUniqueId() + ".world", event.getPlayer().getWorld().getName());
            saveConfig();
        }

        // For a player stuck in spectator mode. It switches them to survival and deals 2E07
        // damage, far above any health, so the plugin's death handling runs and starts a new
        // countdown.
        if(message.equalsIgnoreCase("helpmeimstuckinspectatorlol")){
            // chat comes in off the main thread: change the player on the next tick
            new BukkitRunnable(){

                @Override
                public void run() {
                    // Survival first, because damage is not applied to players in spectator mode.
                    p.setGameMode(GameMode.SURVIVAL);
                    p.damage(2E07);
                }
            }.runTask(this);
        }
    }

    @EventHandler
    public void onEat(PlayerItemConsumeEvent event){
        // The item's Material decides whether the food values are read at all.
        Material food = event.getItem().getType();

        if(food.isEdible()){
            // asNMSCopy converts the Bukkit stack into the server's own item stack type, whose
            // item exposes the food info: saturation modifier and nutrition.
            ItemStack is = CraftItemStack.asNMSCopy(event.getItem());
            is.getItem().getFoodInfo().getSaturationModifier();
            is.getItem().getFoodInfo().getNutrition();
        }
    }

    @EventHandler
    public void onDamage(EntityDamageEvent e){
        // Only players get this handling; other entities take damage and die normally.
        if(e.getEntity().getType() == EntityType.PLAYER) {
            final Player player = (Player)e.getEntity();
            World world = player.getWorld();
            // Uses the final damage after armor and effects. For example, 6 health taking 7.5
            // final damage gives -1.5, which counts as a death.
            double endHealth = player.getHealth() - e.getFinalDamage();
            if (endHealth <= 0) {
                // Cancelling the event means the damage is never applied. The vanilla death, its
                // drops and its death screen never happen, and everything below stands in for
                // them.
                e.setCancelled(true);

                // Picks one broadcast per damage cause, and FIRE and FIRE_TICK share the same
                // text. A cause not listed here sends no message, but the rest of the death
                // handling still runs.
                if(e.getCause() == EntityDamageEvent.DamageCause.BLOCK_EXPLOSION){
                    Bukkit.broadcastMessage("§l" + player.getName() + "§4§l died in an explosion.");
                }else
                if(e.getCause() == EntityDamageEvent.DamageCause.CONTACT){
                    Bukkit.broadcastMessage("§l" + player.getName() + "§4§l got pricked to death by a cactus.");
                }else
                if(e.getCause() == EntityDamageEvent.DamageCause.CRAMMING){
                    Bukkit.broadcastMessage("§l" + player.getName() + "§4§l was too crowded.");
                }else
                if(e.getCause() == EntityDamageEvent.DamageCause.CUSTOM){
                    Bukkit.broadcastMessage("§l" + player.getName() + "§4§l has died to custom damage.");
                }else
                if(e.getCause() == EntityDamageEvent.DamageCause.DRAGON_BREATH){
                    Bukkit.broadcastMessage("§l" + player.getName() + "§4§l has died to dragon's breath.");
                }else
                if(e.getCause() == EntityDamageEvent.DamageCause.DROWNING){
                    Bukkit.broadcastMessage("§l" + player.getName() + "§4§l drowned.");
                }else
                if(e.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK){
                    Bukkit.broadcastMessage("§l" + player.getName() + "§4§l died to another entity.");
                }else
                if(e.getCause() == EntityDamageEvent.DamageCause.ENTITY_EXPLOSION){
                    Bukkit.broadcastMessage("§l" + player.getName() + "§4§l has died to an explosion from an entity.");
                }else
                if(e.getCause() == EntityDamageEvent.DamageCause.ENTITY_SWEEP_ATTACK){
                    Bukkit.broadcastMessage("§l" + player.getName() + "§4§l died to a sweeping attack.");
                }else
                if(e.getCause() == EntityDamageEvent.DamageCause.FALL){
                    Bukkit.broadcastMessage("§l" + player.getName() + "§4§l fell to death.");
                }else
                if(e.getCause() == EntityDamageEvent.DamageCause.FALLING_BLOCK){
                    Bukkit.broadcastMessage("§l" + player.getName() + "§4§l has been crushed.");
                }else
                if(e.getCause() == EntityDamageEvent.DamageCause.FIRE){
                    Bukkit.broadcastMessage("§l" + player.getName() + "§4§l burned to death.");
                }else
                if(e.getCause() == EntityDamageEvent.DamageCause.FIRE_TICK){
                    Bukkit.broadcastMessage("§l" + player.getName() + "§4§l burned to death.");
                }else
                if(e.getCause() == EntityDamageEvent.DamageCause.FLY_INTO_WALL){
                    Bukkit.broadcastMessage("§l" + player.getName() + "§4§l flew into a wall.");
                }else
                if(e.getCause() == EntityDamageEvent.DamageCause.HOT_FLOOR){
                    Bukkit.broadcastMessage("§l" + player.getName() + "§4§l couldn't handle the heat of the floor.");
                }else
                if(e.getCause() == EntityDamageEvent.DamageCause.LAVA){
                    Bukkit.broadcastMessage("§l" + player.getName() + "§4§l wished they could swim in lava.");
                }else
                if(e.getCause() == EntityDamageEvent.DamageCause.LIGHTNING){
                    Bukkit.broadcastMessage("§l" + player.getName() + "§4§l got stuck by lightning and died.");
                }else
                if(e.getCause() == EntityDamageEvent.DamageCause.MAGIC){
                    Bukkit.broadcastMessage("§l" + player.getName() + "§4§l has died to magic.");
                }else
                if(e.getCause() == EntityDamageEvent.DamageCause.POISON){
                    Bukkit.broadcastMessage("§l" + player.getName() + "§4§l has been poisoned to death.");
                }else
                if(e.getCause() == EntityDamageEvent.DamageCause.PROJECTILE){
                    Bukkit.broadcastMessage("§l" + player.getName() + "§4§l has died to a projectile.");
                }else
                if(e.getCause() == EntityDamageEvent.DamageCause.STARVATION){
                    Bukkit.broadcastMessage("§l" + player.getName() + "§4§l was too hungry.");
                }else
                if(e.getCause() == EntityDamageEvent.DamageCause.SUFFOCATION){
                    Bukkit.broadcastMessage("§l" + player.getName() + "§4§l suffocated.");
                }else
                if(e.getCause() == EntityDamageEvent.DamageCause.SUICIDE){
                    Bukkit.broadcastMessage("§l" + player.getName() + "§4§l didn't want to live anymore.");
                }else
                if(e.getCause() == EntityDamageEvent.DamageCause.THORNS){
                    Bukkit.broadcastMessage("§l" + player.getName() + "§4§l got pricked to death by thorns.");
                }else
                if(e.getCause() == EntityDamageEvent.DamageCause.VOID){
                    Bukkit.broadcastMessage("§l" + player.getName() + "§4§l fell out of the world.");
                }else
                if(e.getCause() == EntityDamageEvent.DamageCause.WITHER){
                    Bukkit.broadcastMessage("§l" + player.getName() + "§4§l has died to the wither effect.");
                }

                // Seven points per level, capped at 100. Level 10 gives 70; level 20 gives 140,
                // which is cut to 100. Progress toward the next level is not counted.
                experienceToDrop.put(player, player.getLevel() * 7);
                if(experienceToDrop.get(player) > 100){
                    experienceToDrop.replace(player, 100);
                }
                // A single orb spawned at the death spot carries the whole amount.
                ExperienceOrb experienceOrb = world.spawn(player.getLocation(), ExperienceOrb.class);
                experienceOrb.setExperience(experienceToDrop.get(player));

                // Only the level is set to zero; the progress bar toward the next level is not
                // touched here.
                player.setLevel(0);
                // SoundEffect must exactly match a Sound constant name, because valueOf throws for
                // an unknown name. Volume and Pitch are read as ints.
                player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("SoundEffect")), getConfig().getInt("Volume"), getConfig().getInt("Pitch"));
                // With keepInventory on, the player keeps all items through the spectator
                // countdown.
                if (!world.getGameRuleValue(GameRule.KEEP_INVENTORY)) {
                    for (org.bukkit.inventory.ItemStack inventoryItem : player.getInventory().getContents()) {
                        // empty slots are null
                        if (inventoryItem != null) {
                            inventoryItem.getType().isEdible();
                            // Each non-empty stack is dropped at the death location with the usual
                            // random scatter.
                            world.dropItemNaturally(player.getLocation(), inventoryItem);
                        }
                    }
                    // Cleared after the loop so the player does not keep copies of the dropped
                    // stacks.
                    player.getInventory().clear();
                }
                // Spectator mode keeps the player out of play until the timer puts them back in
                // survival.
                player.setGameMode(GameMode.SPECTATOR);
                // Scheduled to run every tick from now. The damage handler returns at once, and
                // this task carries the whole countdown.
                new BukkitRunnable() {

                    @Override
                    public void run() {
                        // The flag is checked before touching the cooldown, so a player who quits
                        // stops the countdown on the next tick.
                        if(playerOnline.get(player.getUniqueId())) {
                            // Counts down one tick per run, starting from the value set at join or
                            // after the last respawn.
                            respawnCooldown.replace(player, respawnCooldown.get(player) - 1);
                            if (respawnCooldown.get(player) <= 0) {
                                player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText("§4Returning to your spawnpoint in " + (float) Math.round(((float) respawnCooldown.get(player) / 20) * 10) / 10 + " §4Seconds"));
                                // The bed spawn is used when present; otherwise the player goes to
                                // the NormalSpawn saved at first join or by the chat phrase.
                                if (player.getBedSpawnLocation() == null) {
                                    player.teleport(new Location(Bukkit.getServer().getWorld(getConfig().getString("NormalSpawn." + player.getUniqueId() + ".world")), getConfig().getInt("NormalSpawn." + player.getUniqueId() + ".X"), getConfig().getInt("NormalSpawn." + player.getUniqueId() + ".Y"), getConfig().getInt("NormalSpawn." + player.getUniqueId() + ".Z")));
                                    player.setGameMode(GameMode.SURVIVAL);
                                    player.setHealth(player.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue());
                                    for (PotionEffect effect : player.getActivePotionEffects())
                                        player.removePotionEffect(effect.getType());
                                    player.setFoodLevel(20);
                                    // Reset before cancelling so the next death starts from the
                                    // full configured value.
                                    respawnCooldown.replace(player, (Integer) getConfig().get("RespawnTimerInTicks"));
                                    this.cancel();
                                } else if (player.getBedSpawnLocation() != null) {
                                    player.teleport(player.getBedSpawnLocation());
                                    player.setGameMode(GameMode.SURVIVAL);
                                    player.setHealth(player.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue());
                                    for (PotionEffect effect : player.getActivePotionEffects())
                                        player.removePotionEffect(effect.getType());
                                    player.setFoodLevel(20);
                                    respawnCooldown.replace(player, (Integer) getConfig().get("RespawnTimerInTicks"));
                                    this.cancel();
                                } else {
                                    player.setBedSpawnLocation(new Location(Bukkit.getServer().getWorld(getConfig().getString("NormalSpawn." + player.getUniqueId() + ".world")), getConfig().getInt("NormalSpawn." + player.getUniqueId() + ".X"), getConfig().getInt("NormalSpawn." + player.getUniqueId() + ".Y"), getConfig().getInt("NormalSpawn." + player.getUniqueId() + ".Z")), true);
                                    player.teleport(new Location(Bukkit.getServer().getWorld("world"), getConfig().getInt("NormalSpawn." + player.getUniqueId() + ".X"), getConfig().getInt("NormalSpawn." + player.getUniqueId() + ".Y"), getConfig().getInt("NormalSpawn." + player.getUniqueId() + ".Z")));
                                    player.setGameMode(GameMode.SURVIVAL);
                                    player.setHealth(player.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue());
                                    for (PotionEffect effect : player.getActivePotionEffects())
                                        player.removePotionEffect(effect.getType());
                                    player.setFoodLevel(20);
                                    respawnCooldown.replace(player, (Integer) getConfig().get("RespawnTimerInTicks"));
                                    this.cancel();
                                }
                            } else {
                                // Same one-decimal display: 45 ticks gives 45 / 20 = 2.25, times
                                // 10 is 22.5, which rounds to 23, divided by 10 gives 2.3 seconds.
                                player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText("§4Returning to your spawnpoint in " + (float) Math.round(((float) respawnCooldown.get(player) / 20) * 10) / 10 + " §4seconds."));
                            }
                        }else{
                            // The player quit while dead. The countdown stops and respawnonjoin is
                            // saved, so onPlayerJoin restarts it on their next join.
                            this.cancel();
                            getConfig().set("NormalSpawn." + player.getUniqueId() + ".respawnonjoin", true);
                            saveConfig();
                        }
                    }
                }.runTaskTimer(this, 0, 1);
            }
        }
    }

}
