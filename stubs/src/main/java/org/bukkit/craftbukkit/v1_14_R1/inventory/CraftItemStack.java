// Stand-in for the Spigot 1.14 server (CraftBukkit).
package org.bukkit.craftbukkit.v1_14_R1.inventory;

import org.bukkit.inventory.ItemStack;

public class CraftItemStack {
    public static net.minecraft.server.v1_14_R1.ItemStack asNMSCopy(ItemStack item) {
        // Only the type is carried over; CraftBukkit also copies the amount and tags.
        return new net.minecraft.server.v1_14_R1.ItemStack(item.getType());
    }
}
