/*
 * Checks that enabling the plug-in writes its three data files, that each of the four commands
 * prints its usage with no argument and reports an offline name, and that tab completion filters
 * online names by case-insensitive prefix, adding reload only for panic and hunted.
 */
package ru.ixmedex.trollplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class TrollXestTest extends PluginTest {

    @Test
    void enablesWithItsFilesAndAllFourCommands() {
        for (String file : List.of("config.yml", "hunted.yml", "screamer.yml")) {
            assertTrue(dataFile(file).isFile(), file);
        }
        run("join Steve");
        for (String command : List.of("randomtp", "zombieswarm", "panic", "hunted")) {
            // With no argument each onCommand returns false, so the usage line is printed.
            assertTrue(run(command).startsWith("/" + command + " <игрок"), command);
            assertEquals("Игрок Nobody не в сети.\n", run(command + " Nobody"));
        }
    }

    @Test
    void tabOffersOnlinePlayersByPrefixAndReload() {
        run("join Steve", "join Ivan ru_ru");
        assertEquals("[Ivan]\n", run("tab hunted I"));
        assertEquals("[Steve]\n", run("tab randomtp s"));
        // The trailing space leaves an empty word that every option matches; names come in join
        // order.
        assertEquals("[Steve, Ivan, reload]\n", run("tab panic "));
        assertEquals("[]\n", run("tab zombieswarm r"));
    }
}
