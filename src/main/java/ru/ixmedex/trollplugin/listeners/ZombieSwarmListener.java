/*
 * Makes zombies that carry the "troll_zombie" scoreboard tag immune by cancelling every damage
 * event and every combustion event aimed at them. Any other entity, including untagged zombies, is
 * left alone.
 */
package ru.ixmedex.trollplugin.listeners;

import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class ZombieSwarmListener implements Listener {

    /** не даём троль-зомби гореть на солнце и получать урон от любого источника */
    @EventHandler
    public void onDamage(EntityDamageEvent e) {
        if (!(e.getEntity() instanceof Zombie z)) return;
        if (!z.getScoreboardTags().contains("troll_zombie")) return;

        e.setCancelled(true);
    }

    /** дополнительно — стандартное событие возгорания */
    @EventHandler
    public void onCombust(EntityCombustEvent e) {
        // Cancelling ignition keeps the zombie from being set alight at all, separately from the
        // fire damage handled above.
        if (!(e.getEntity() instanceof Zombie z)) return;
        if (!z.getScoreboardTags().contains("troll_zombie")) return;

        e.setCancelled(true);
    }
}
