// Stand-in for the Spigot 1.14 API.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class PlayerInventory {
    private final List<ItemStack> items = new ArrayList<>();

    // 36 slots, null where empty
    public ItemStack[] getContents() {
        return items.toArray(new ItemStack[36]);
    }

    public void addItem(ItemStack item) {
        // Appends with no stacking or slot limit, while Bukkit merges into like stacks and returns
        // the leftovers.
        items.add(item);
    }

    public void clear() {
        items.clear();
    }

    @Override
    public String toString() {
        return items.toString();
    }
}
