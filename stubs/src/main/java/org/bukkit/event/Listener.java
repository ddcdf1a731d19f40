// Stand-in for the Spigot 1.14 API: what holds @EventHandler methods.
package org.bukkit.event;

public interface Listener {
}
