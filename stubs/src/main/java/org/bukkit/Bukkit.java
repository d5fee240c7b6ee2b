// Stand-in (stubs/) for the Bukkit API: the static entry point, answering from StandInServer.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    private Bukkit() {
    }

    public static PluginManager getPluginManager() {
        return StandInServer.pluginManager;
    }

    public static BukkitScheduler getScheduler() {
        return StandInServer.scheduler;
    }

    /**
     * A snapshot copy in this stub, unlike Bukkit, which returns a live view of online players.
     */
    public static Collection<Player> getOnlinePlayers() {
        return List.copyOf(StandInServer.players.values());
    }

    public static Player getPlayer(UUID id) {
        return getOnlinePlayers().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    public static Player getPlayerExact(String name) {
        return getOnlinePlayers().stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }
}
