// Stand-in for the Spigot 1.14 API.
package org.bukkit;

public enum Material {
    APPLE(4, 0.3f), BREAD(5, 0.6f), MILK_BUCKET, DIAMOND, STONE;

    /**
     * Bukkit's Material has no nutrition or saturation fields; they exist only in this stub.
     */
    public final int nutrition;
    public final float saturationModifier;

    Material() {
        this(0, 0);
    }

    Material(int nutrition, float saturationModifier) {
        this.nutrition = nutrition;
        this.saturationModifier = saturationModifier;
    }

    public boolean isEdible() {
        return nutrition > 0;
    }
}
