// Stand-in for the Minecraft 1.14 server.
package net.minecraft.server.v1_14_R1;

public class FoodInfo {
    private final int nutrition;
    private final float saturationModifier;

    public FoodInfo(int nutrition, float saturationModifier) {
        this.nutrition = nutrition;
        this.saturationModifier = saturationModifier;
    }

    public int getNutrition() {
        return nutrition;
    }

    public float getSaturationModifier() {
        return saturationModifier;
    }
}
