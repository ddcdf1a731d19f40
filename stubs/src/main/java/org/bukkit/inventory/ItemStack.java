// Stand-in for the Spigot 1.14 API.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
    private final Material type;
    private final int amount;

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    /**
     * Type and amount only, unlike Bukkit, which wraps them in ItemStack{...} with any meta.
     */
    @Override
    public String toString() {
        return type + " x" + amount;
    }
}
