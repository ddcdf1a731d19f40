// Stand-in for the Spigot 1.14 server, not a Minecraft server: loads the plug-ins, hands them events, runs their
// tasks on ticks, and takes console commands that play what players do.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class Server {
    private final File folder;
    private final PrintStream out;
    private final World world = new World("world");
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Set<Player> online = new LinkedHashSet<>();
    private final List<BukkitRunnable> tasks = new ArrayList<>();

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars != null) {
            Arrays.sort(jars);
            for (File jar : jars) {
                server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
            }
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
            server.command(line);
        }
    }

    public void load(ClassLoader loader) throws Exception {
        show("Enabled " + pluginManager.load(loader, new File(folder, "plugins")));
    }

    public void show(String text) {
        out.println(text.replaceAll("\u00a7.", ""));
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    /**
     * Returns a fresh copy of the online set, unlike Bukkit, whose getOnlinePlayers returns a
     * view.
     */
    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(online);
    }

    public void schedule(BukkitRunnable task) {
        tasks.add(task);
    }

    public void damage(Player player, DamageCause cause, double amount) {
        EntityDamageEvent event = new EntityDamageEvent(player, cause, amount);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            player.setHealth(Math.max(0, player.getHealth() - event.getFinalDamage()));
        }
    }

    public void command(String line) {
        String[] args = line.trim().split("\\s+");
        try {
            Player player = args[0].equals("join") ? players.computeIfAbsent(args[1], name -> new Player(name, spawn()))
                    : players.get(args.length > 1 ? args[1] : "");
            if (args[0].matches("quit|chat|tp|spawnpoint|give|xp|effect|eat|hunger|damage|heal|respawn|status")
                    && (player == null || !online.contains(player) && !args[0].equals("status"))) {
                throw new IllegalArgumentException("No player online named " + args[1]);
            }
            switch (args[0]) {
                case "join":
                    online.add(player);
                    pluginManager.callEvent(new PlayerJoinEvent(player));
                    break;
                case "quit":
                    pluginManager.callEvent(new PlayerQuitEvent(player));
                    online.remove(player);
                    break;
                case "chat":
                    String message = line.trim().split("\\s+", 3)[2];
                    // Fires the chat event on the command's own thread and then prints the message
                    // as typed. Spigot instead fires player chat off the main thread and sends
                    // what the event holds.
                    pluginManager.callEvent(new AsyncPlayerChatEvent(player, message));
                    show("<" + args[1] + "> " + message);
                    break;
                case "tp":
                    player.teleport(location(args));
                    break;
                case "spawnpoint":
                    player.setBedSpawnLocation(location(args), true);
                    break;
                case "give":
                    player.getInventory().addItem(new ItemStack(Material.valueOf(args[2]), args.length > 3 ? Integer.parseInt(args[3]) : 1));
                    break;
                case "xp":
                    player.setLevel(Integer.parseInt(args[2]));
                    break;
                case "effect":
                    player.addPotionEffect(new PotionEffect(PotionEffectType.valueOf(args[2])));
                    break;
                case "gamerule":
                    if (!args[1].equals("keepInventory")) {
                        throw new IllegalArgumentException("Unknown game rule " + args[1]);
                    }
                    world.keepInventory = Boolean.parseBoolean(args[2]);
                    break;
                case "eat":
                    Material food = Material.valueOf(args[2]);
                    // The consume event is not read back, unlike Bukkit, where cancelling it stops
                    // the eating.
                    pluginManager.callEvent(new PlayerItemConsumeEvent(player, new ItemStack(food, 1)));
                    if (food.isEdible()) {
                        int level = Math.min(20, player.getFoodLevel() + food.nutrition);
                        feed(player, level, Math.min(level, player.getSaturation() + food.nutrition * food.saturationModifier * 2));
                    }
                    break;
                case "hunger":
                    feed(player, Integer.parseInt(args[2]), Float.parseFloat(args[3]));
                    break;
                case "damage":
                    damage(player, DamageCause.valueOf(args[2]), Double.parseDouble(args[3]));
                    break;
                case "heal":
                    double amount = Double.parseDouble(args[2]);
                    pluginManager.callEvent(new EntityRegainHealthEvent(player, amount));
                    // The health comes from the typed amount, not from the event, unlike Bukkit,
                    // where a cancelled regain event heals nothing and listeners may change the
                    // amount.
                    player.setHealth(Math.min(20, player.getHealth() + amount));
                    break;
                case "respawn":
                    if (player.getHealth() > 0) {
                        throw new IllegalArgumentException(args[1] + " is not dead");
                    }
                    player.setHealth(20);
                    player.setFoodLevel(20);
                    player.setSaturation(5);
                    // The player is moved before the respawn event fires, unlike Bukkit, where the
                    // event comes first and its respawn location decides where the player appears.
                    player.teleport(player.getBedSpawnLocation() != null ? player.getBedSpawnLocation() : spawn());
                    pluginManager.callEvent(new PlayerRespawnEvent(player));
                    break;
                case "tick":
                    for (int i = args.length > 1 ? Integer.parseInt(args[1]) : 1; i > 0; i--) {
                        new ArrayList<>(tasks).stream().filter(BukkitRunnable::tick).forEach(tasks::remove);
                    }
                    break;
                case "status":
                    show(args[1] + ": " + player.getWorld().getName() + " " + player.getLocation() + ", health " + player.getHealth()
                            + ", food " + player.getFoodLevel() + ", saturation " + player.getSaturation() + ", level " + player.getLevel()
                            + ", " + player.getGameMode() + ", bed " + player.getBedSpawnLocation() + ", effects "
                            + player.getActivePotionEffects() + ", inventory " + player.getInventory() + (online.contains(player) ? ", online" : ", offline"));
                    break;
                default:
                    show("Unknown command " + args[0]);
            }
        } catch (Exception e) {
            show("Error: " + e + (e.getCause() != null ? " caused by " + e.getCause() : ""));
        }
    }

    private Location spawn() {
        return new Location(world, 0, 64, 0);
    }

    private Location location(String[] args) {
        return new Location(world, Double.parseDouble(args[2]), Double.parseDouble(args[3]), Double.parseDouble(args[4]));
    }

    // The food level changes through its event; saturation follows without one, as in Minecraft
    private void feed(Player player, int level, float saturation) {
        pluginManager.callEvent(new FoodLevelChangeEvent(level));
        player.setFoodLevel(level);
        player.setSaturation(saturation);
    }
}
