/*
 * Handles /panic the same way /hunted works, but through the panic manager: reload rereads the
 * screamer config, and a player name starts a scare on an online player or stops one that is
 * already active. Completion mixes online names with reload, filtered by case-insensitive prefix.
 */
package ru.ixmedex.trollplugin.commands;

import Selnorel.trollXest.TrollXest;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

import ru.ixmedex.trollplugin.managers.PanicManager;

public class PanicCommand implements CommandExecutor, TabCompleter {

    private final TrollXest plugin;

    public PanicCommand(TrollXest plugin) {
        this.plugin = plugin;
    }

    /** /panic <игрок> — запустить скример или, если он уже идёт, остановить; /panic reload — перечитать screamer.yml */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // No argument returns false so the usage line is shown instead of a message.
        if (args.length == 0) return false;
        PanicManager manager = plugin.getPanicManager();

        // Matched before looking up a player, so the word reload always means reloading and never
        // a player of that name.
        if (args[0].equalsIgnoreCase("reload")) {
            manager.loadConfig();
            sender.sendMessage("screamer.yml перезагружен.");
            return true;
        }

        Player target = Bukkit.getPlayerExact(args[0]);
        if (target == null) {
            sender.sendMessage("Игрок " + args[0] + " не в сети.");
            return true;
        }

        // The toggle relies on isActive being keyed by UUID, so a session still counts as the same
        // player's after a rename-insensitive lookup by name.
        if (manager.isActive(target.getUniqueId())) {
            manager.stop(target.getUniqueId());
            sender.sendMessage("Скример остановлен: " + target.getName() + ".");
        } else {
            manager.start(target);
            sender.sendMessage("Скример запущен: " + target.getName() + ".");
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length != 1) return List.of();
        return Stream.concat(Bukkit.getOnlinePlayers().stream().map(Player::getName), Stream.of("reload"))
                .filter(option -> option.toLowerCase().startsWith(args[0].toLowerCase()))
                .collect(Collectors.toList());
    }
}
