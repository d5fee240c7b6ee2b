// Stand-in (stubs/): a plain console game server with one flat world, not the real game server.
// It loads the plug-in that plugin.yml on the classpath names, and reads console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer {

    /** plugin.yml of the plug-in being loaded, and the folder that holds plugins/. */
    public static Map<?, ?> description;
    public static File root;

    static final Map<String, Player> players = new LinkedHashMap<>();
    static PluginManager pluginManager;
    static BukkitScheduler scheduler;
    static World world;
    private static JavaPlugin plugin;

    private static final CommandSender CONSOLE = message -> System.out.println(message);

    private StandInServer() {
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        start(new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.isBlank()) console(line.trim());
        }
        stop();
    }

    /** A fresh world, clock and player list, then the plug-in's onEnable. */
    public static void start(File folder) throws Exception {
        root = folder;
        players.clear();
        pluginManager = new PluginManager();
        scheduler = new BukkitScheduler();
        world = new World();
        try (InputStream in = ClassLoader.getSystemResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main"))).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    public static void stop() {
        plugin.onDisable();
    }

    public static void console(String line) {
        String[] a = line.split("\\s+");
        switch (a[0]) {
            case "join" -> {
                Player player = new Player(a[1], a.length > 2 ? a[2] : "en_us", new Location(world, 0.5, 65, 0.5));
                players.put(a[1], player);
                System.out.println(a[1] + " joined at " + player.getLocation() + " (" + player.getLocale() + ")");
            }
            case "quit" -> {
                players.remove(a[1]).quit();
                System.out.println(a[1] + " left");
            }
            case "move" -> {
                Location to = at(a, 2);
                System.out.println(players.get(a[1]).walk(to) ? a[1] + " moved to " + to : a[1] + " cannot move");
            }
            case "tick" -> {
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) scheduler.tick();
            }
            case "summon" -> world.spawn(at(a, 1), Zombie.class);
            case "damage", "ignite" -> {
                for (Entity entity : world.getEntities()) {
                    if (!(entity instanceof Zombie)) continue;
                    Event event = a[0].equals("damage") ? new EntityDamageEvent(entity) : new EntityCombustEvent(entity);
                    pluginManager.callEvent(event);
                    // A zombie whose event is not cancelled is removed outright, unlike the game,
                    // where damage lowers health and fire burns over time.
                    if (!event.isCancelled()) entity.remove();
                }
            }
            case "setblock" -> world.setType(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]),
                    Material.valueOf(a[4].toUpperCase()));
            case "tab" -> {
                String[] words = line.substring(4).split(" ", -1);
                PluginCommand command = plugin.getCommand(words[0]);
                System.out.println(command == null ? "Unknown command: " + words[0]
                        : command.tabComplete(CONSOLE, words[0], Arrays.copyOfRange(words, 1, words.length)));
            }
            default -> {
                PluginCommand command = plugin.getCommand(a[0]);
                if (command == null) System.out.println("Unknown command: " + a[0]);
                else command.execute(CONSOLE, a[0], Arrays.copyOfRange(a, 1, a.length));
            }
        }
    }

    private static Location at(String[] a, int from) {
        return new Location(world, Double.parseDouble(a[from]), Double.parseDouble(a[from + 1]), Double.parseDouble(a[from + 2]));
    }
}
