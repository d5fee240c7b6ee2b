// Stand-in (stubs/) for the Bukkit API: a configuration read from a YAML file through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    private YamlConfiguration(Map<?, ?> values) {
        super(values);
    }

    /** A file that can't be read gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader in = Files.newBufferedReader(file.toPath())) {
            return new YamlConfiguration(new Yaml().load(in) instanceof Map<?, ?> map ? map : Map.of());
        } catch (IOException e) {
            System.out.println("Cannot load " + file + ": " + e);
            return new YamlConfiguration(Map.of());
        }
    }
}
