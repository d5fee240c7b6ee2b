/*
 * Spawns a swarm of zombies around an online player through the zombie swarm manager, unless the
 * shared cooldown manager says something already acts on that player, and then marks the player
 * busy. Completion offers online player names only, with no reload option.
 */
package ru.ixmedex.trollplugin.commands;

import Selnorel.trollXest.TrollXest;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

import ru.ixmedex.trollplugin.managers.CooldownManager;

public class ZombieSwarmCommand implements CommandExecutor, TabCompleter {

    private final TrollXest plugin;

    public ZombieSwarmCommand(TrollXest plugin) {
        this.plugin = plugin;
    }

    /** /zombieswarm <игрок> — кольцо зомби вокруг игрока */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) return false;

        Player target = Bukkit.getPlayerExact(args[0]);
        if (target == null) {
            sender.sendMessage("Игрок " + args[0] + " не в сети.");
            return true;
        }

        CooldownManager cooldownManager = plugin.getCooldownManager();
        // The same busy check as randomtp, so a swarm and a teleport burst cannot overlap on one
        // player.
        if (cooldownManager.isBusy(target.getUniqueId())) {
            sender.sendMessage("На " + target.getName() + " уже что-то действует, подожди.");
            return true;
        }

        plugin.getZombieSwarmManager().spawnSwarm(target);
        // Снимается в removeSwarm, чем бы рой ни убрали.
        cooldownManager.markBusy(target.getUniqueId());
        sender.sendMessage("Зомби окружают " + target.getName() + ".");
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Without a reload option, a prefix such as r matches nothing unless some online name
        // starts with it.
        if (args.length != 1) return List.of();
        return Bukkit.getOnlinePlayers().stream().map(Player::getName)
                .filter(name -> name.toLowerCase().startsWith(args[0].toLowerCase()))
                .collect(Collectors.toList());
    }
}
