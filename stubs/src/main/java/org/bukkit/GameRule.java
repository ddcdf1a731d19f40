// Stand-in for the Spigot 1.14 API: the game rules that the plug-ins read.
package org.bukkit;

public final class GameRule<T> {
    public static final GameRule<Boolean> KEEP_INVENTORY = new GameRule<>("keepInventory");

    final String name;

    private GameRule(String name) {
        this.name = name;
    }
}
