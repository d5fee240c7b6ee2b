// Stand-in (stubs/) for the Bukkit API: the base of a plug-in, set up from the plugin.yml that
// StandInServer is loading.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.StandInServer;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {

    private final Map<?, ?> description = StandInServer.description;
    private final String name = String.valueOf(description.get("name"));
    private final File dataFolder = new File(StandInServer.root, "plugins/" + name);
    private final Logger logger = Logger.getAnonymousLogger();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;

    protected JavaPlugin() {
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                String level = record.getLevel() == Level.INFO ? "" : record.getLevel() + ": ";
                System.out.println("[" + name + "] " + level + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Logger getLogger() {
        return logger;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /** Only commands that plugin.yml declares. */
    public PluginCommand getCommand(String command) {
        if (!(description.get("commands") instanceof Map<?, ?> declared) || !declared.containsKey(command)) return null;
        Map<?, ?> properties = declared.get(command) instanceof Map<?, ?> map ? map : Map.of();
        return commands.computeIfAbsent(command, c -> new PluginCommand(String.valueOf(properties.get("usage"))));
    }

    /** Copies a file out of the plug-in's own jar (or classes folder) into the data folder. */
    public void saveResource(String path, boolean replace) {
        URL jar = getClass().getProtectionDomain().getCodeSource().getLocation();
        try (URLClassLoader ownJar = new URLClassLoader(new URL[]{jar}, null);
             InputStream in = ownJar.getResourceAsStream(path)) {
            if (in == null) throw new IllegalArgumentException("No " + path + " in " + jar);
            File out = new File(dataFolder, path);
            // An existing file is kept silently here, whereas Bukkit also logs a warning that it
            // already exists.
            if (out.exists() && !replace) return;
            out.getParentFile().mkdirs();
            Files.copy(in, out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveDefaultConfig() {
        if (!new File(dataFolder, "config.yml").exists()) saveResource("config.yml", false);
    }

    public FileConfiguration getConfig() {
        // Only the data folder's file is read, whereas Bukkit also sets the jar's config.yml as
        // defaults, so a missing key here gives the caller's default.
        if (config == null) config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        return config;
    }
}
