// Stand-in for the Spigot 1.14 API.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;

public class PlayerInventory {
    private final ItemStack[] contents = new ItemStack[36];

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public void addItem(ItemStack item) {
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] == null) {
                contents[slot] = item;
                return;
            }
        }
    }

    public void clear() {
        Arrays.fill(contents, null);
    }

    @Override
    public String toString() {
        return Arrays.stream(contents).filter(Objects::nonNull).map(ItemStack::toString).collect(Collectors.joining(", ", "[", "]"));
    }
}
