// Stand-in for the Minecraft 1.14 server.
package net.minecraft.server.v1_14_R1;

import org.bukkit.Material;

public class Item {
    private final Material material;

    public Item(Material material) {
        this.material = material;
    }

    // null for what is not food, as in Minecraft
    public FoodInfo getFoodInfo() {
        return material.isEdible() ? new FoodInfo(material.nutrition, material.saturationModifier) : null;
    }
}
