/*
 * Keeps all online players' health, saturation and food level in step, so the server plays as one
 * shared body. Shared health and saturation are stored in the plugin config under "Health" and
 * "Saturation", and handlers and a per-tick task read, write and save them on each change. Damage
 * or healing to any player changes the stored health and pushes it to the others. Food level
 * changes are copied straight to everyone, and joining or respawning players are given the stored
 * values.
 */
package com.apple.raj.SharedHealthHunger;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class HungerShiza extends JavaPlugin implements Listener {
	float saturation;
	double health;
	@Override
	public void onEnable() {
		this.saveDefaultConfig();
		this.saveConfig();
		// Defaults are seeded only when no Health value exists, so a saved shared state carries
		// over between restarts.
		if(getConfig().get("Health")==null) {
			getConfig().createSection("Health");
			getConfig().createSection("Saturation");
			getConfig().set("Health", 20);
			getConfig().set("Saturation", 20);
			saveConfig();
		}
		getServer().getPluginManager().registerEvents(this, this.getPlugin(HungerShiza.class));
		// Every tick: store the first changed saturation and apply the stored value to everyone
		new BukkitRunnable() {
			@Override
			public void run() {
				for(Player p:Bukkit.getOnlinePlayers()) {
					// Because of the break, at most one player's differing saturation is stored
					// per tick; any other differing player is then overwritten by the loop below.
					if(p.getSaturation()!=getConfig().getDouble("Saturation")) {
						getConfig().set("Saturation", p.getSaturation());
						saveConfig();
						break;
					}
				}
				for(Player p1:Bukkit.getOnlinePlayers()) {
					p1.setSaturation((float)getConfig().getDouble("Saturation"));
				}
			}
		}.runTaskTimer(this, 0, 1);
	}
	@EventHandler
	public void onPlayerJoin(final PlayerJoinEvent e) {
		e.getPlayer().setHealth(getConfig().getDouble("Health"));
		e.getPlayer().setSaturation((float)getConfig().getDouble("Saturation"));
	}
	@EventHandler
	public void onEat(FoodLevelChangeEvent e) {
		int foodlevel = e.getFoodLevel();
		for(Player p1:Bukkit.getOnlinePlayers()) {
			p1.setFoodLevel(foodlevel);
		}
	}
	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		e.getPlayer().setHealth(getConfig().getDouble("Health"));
		e.getPlayer().setSaturation((float)getConfig().getDouble("Saturation"));
	}
	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		if(e.getEntityType()==EntityType.PLAYER) {
			// Raw damage is subtracted before the death check; a stored 5.0 hit for 7 becomes -2.0
			// and triggers the group death below.
			getConfig().set("Health", getConfig().getDouble("Health")-e.getDamage());
			saveConfig();
			if(getConfig().getDouble("Health") <= 0.00) {
				// Every online player is killed, and stored health resets to 20 with food
				// refilled, so one death ends the group's shared life.
				for(Player p:Bukkit.getOnlinePlayers()) {
					p.setHealth(0);
					getConfig().set("Health", 20);
					p.setFoodLevel(20);
				}
				saveConfig();
				return;
			}
			for(Player p1:Bukkit.getOnlinePlayers()) {
				// The damaged player is skipped, since the event's own damage already lowers their
				// health.
				if(p1!=e.getEntity()) {
					p1.setHealth(getConfig().getDouble("Health"));
					// Damage is halved for display, so 6 damage shows as -3.0 HP.
					p1.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText("\u00a74\u00a7l(\u00a7r\u00a7l"+ e.getEntity().getName()+ "\u00a74\u00a7l) \u00a76\u00a7l-" +e.getDamage()/2+" \u00a7c\u00a7lHP"));
					p1.sendMessage("\u00a74(\u00a7r"+e.getEntity().getName()+"\u00a74)\u00a76 -"+e.getDamage()/2+" \u00a7c\u00a7lHP");
					p1.playSound(p1.getLocation(), Sound.ENTITY_PLAYER_DEATH, 5f, 0);
				}
			}
		}
	}
	@EventHandler
	public void onPlayerHeal(EntityRegainHealthEvent e) {
		if(e.getEntityType()==EntityType.PLAYER) {
			// Stored health is capped at 20.0, so 19 plus a heal of 4 stores 20.0.
			getConfig().set("Health", Math.min(getConfig().getDouble("Health")+e.getAmount(), 20.0));
			saveConfig();
			for(Player p1:Bukkit.getOnlinePlayers()) {
				if(p1!=e.getEntity()) {
					p1.setHealth(getConfig().getDouble("Health"));
				}
			}
		}
	}
}
