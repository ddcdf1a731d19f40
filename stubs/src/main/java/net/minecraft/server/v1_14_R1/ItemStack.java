// Stand-in for the Minecraft 1.14 server.
package net.minecraft.server.v1_14_R1;

import org.bukkit.Material;

public class ItemStack {
    private final Material material;

    public ItemStack(Material material) {
        this.material = material;
    }

    /**
     * Builds a new Item on each call, unlike Minecraft, where a stack returns its shared Item
     * instance.
     */
    public Item getItem() {
        return new Item(material);
    }
}
