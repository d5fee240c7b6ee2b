/*
 * Cancels the move event of any player the freeze manager lists as frozen, keeping them in place
 * until unfrozen.
 */
package ru.ixmedex.trollplugin.listeners;

import Selnorel.trollXest.TrollXest;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class FreezeMovementListener implements Listener {

    private final TrollXest plugin;

    public FreezeMovementListener(TrollXest plugin) {
        this.plugin = plugin;
    }

    /** замороженный игрок не может сделать ни шагу */
    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        // Runs on every move event of every player, so the check is a single set lookup.
        if (plugin.getFreezeManager().isFrozen(e.getPlayer().getUniqueId())) {
            e.setCancelled(true);
        }
    }
}
