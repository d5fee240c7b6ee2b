/*
 * Teleports an online player five times, ten ticks apart, to random solid points within 20 blocks
 * of where they stood when the command ran. The shared cooldown manager marks the player busy for
 * the whole burst, so commands that check isBusy refuse another effect until the last scheduled
 * teleport clears the mark.
 */
package ru.ixmedex.trollplugin.commands;

import Selnorel.trollXest.TrollXest;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

import ru.ixmedex.trollplugin.managers.CooldownManager;
import ru.ixmedex.trollplugin.utils.RandomLocationUtil;

public class RandomTpCommand implements CommandExecutor, TabCompleter {

    /**
     * The five jumps run at ticks 0, 10, 20, 30 and 40, so the burst ends on tick 40.
     */
    private static final int TELEPORTS = 5;
    private static final long TELEPORT_INTERVAL_TICKS = 10;
    private static final double TELEPORT_RADIUS = 20.0;

    private final TrollXest plugin;

    public RandomTpCommand(TrollXest plugin) {
        this.plugin = plugin;
    }

    /** /randomtp <игрок> — несколько тпшек подряд по случайным точкам вокруг игрока */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) return false;

        Player target = Bukkit.getPlayerExact(args[0]);
        if (target == null) {
            sender.sendMessage("Игрок " + args[0] + " не в сети.");
            return true;
        }

        UUID id = target.getUniqueId();
        CooldownManager cooldownManager = plugin.getCooldownManager();
        if (cooldownManager.isBusy(id)) {
            sender.sendMessage("На " + target.getName() + " уже что-то действует, подожди.");
            return true;
        }

        // Marked before anything is scheduled, so another command in the same tick already sees
        // the player busy.
        cooldownManager.markBusy(id);
        // Все точки — вокруг места, где команда застала игрока.
        Location anchor = target.getLocation();
        for (int i = 0; i < TELEPORTS; i++) {
            // Only the final task clears the busy mark, keeping the player busy until every
            // teleport has run.
            boolean last = i == TELEPORTS - 1;
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                // An offline player is skipped, yet the last task still unmarks them, so the busy
                // entry is not left behind.
                if (target.isOnline()) {
                    target.teleport(RandomLocationUtil.randomSafePointNear(anchor, TELEPORT_RADIUS));
                    // Clears accumulated fall distance so the drop onto the new point is not
                    // counted as part of a longer fall.
                    target.setFallDistance(0f);
                }
                if (last) cooldownManager.unmark(id);
            }, i * TELEPORT_INTERVAL_TICKS);
        }
        sender.sendMessage("Выдёргиваем " + target.getName() + " тпшками.");
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length != 1) return List.of();
        return Bukkit.getOnlinePlayers().stream().map(Player::getName)
                .filter(name -> name.toLowerCase().startsWith(args[0].toLowerCase()))
                .collect(Collectors.toList());
    }
}
