/*
 * Surrounds a player with a ring of frozen, invulnerable zombies that keep turning to face them,
 * then clears the ring. spawnSwarm first removes any earlier swarm, then schedules staggered
 * spawns, a facing task and a watcher, all sharing the per-player list stored in activeSwarms.
 * removeSwarm drops the player's entries from the three maps, removes the zombies, cancels both
 * repeating tasks and unmarks the player's cooldown. The watcher calls it on logout, when a zombie
 * comes within two blocks, or once the lifetime ends.
 */
package ru.ixmedex.trollplugin.managers;

import Selnorel.trollXest.TrollXest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.scheduler.BukkitTask;

public class ZombieSwarmManager {

    private static final int MIN_ZOMBIES = 8, MAX_ZOMBIES = 12;
    private static final double SPAWN_RADIUS = 5.0;
    private static final double DESPAWN_DISTANCE = 2.0;
    /**
     * The watcher adds CHECK_PERIOD_TICKS per run, so removal comes on its 40th run.
     */
    private static final long LIFETIME_TICKS = 200;
    private static final long CHECK_PERIOD_TICKS = 5;

    private final TrollXest plugin;
    /**
     * Each list starts empty and is filled by delayed spawn tasks, and its identity marks which
     * swarm is current.
     */
    private final Map<UUID, List<Zombie>> activeSwarms = new HashMap<>();
    private final Map<UUID, BukkitTask> watcherTasks = new HashMap<>();
    private final Map<UUID, BukkitTask> lookTasks = new HashMap<>();

    public ZombieSwarmManager(TrollXest plugin) {
        this.plugin = plugin;
    }

    public void spawnSwarm(Player target) {
        UUID playerId = target.getUniqueId();
        // Clears any earlier swarm so each UUID has at most one set of tasks and zombies.
        removeSwarm(playerId);

        int count = ThreadLocalRandom.current().nextInt(MIN_ZOMBIES, MAX_ZOMBIES + 1);
        List<Zombie> zombies = new ArrayList<>();
        activeSwarms.put(playerId, zombies);

        for (int i = 0; i < count; i++) {
            final int index = i;
            // Spawns are 3 ticks apart starting at tick 15, so with 12 zombies the last appears at
            // tick 48.
            int delay = 15 + i * 3;

            // These one-shot tasks are never stored or cancelled, so the identity check inside
            // stops a stale one from spawning into a removed or replaced swarm.
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                // Skip if the player left or this swarm was already removed/replaced
                if (!target.isOnline() || activeSwarms.get(playerId) != zombies) return;

                // Spaces the zombies evenly around the circle. With 8 zombies, index 2 sits at
                // pi/2, straight along +Z.
                double angle = (2 * Math.PI / count) * index;
                double radius = SPAWN_RADIUS + ThreadLocalRandom.current().nextDouble(-0.4, 0.4);
                Location c = target.getLocation();
                Location spawn = new Location(c.getWorld(),
                        c.getX() + Math.cos(angle) * radius,
                        c.getY(),
                        c.getZ() + Math.sin(angle) * radius);

                Zombie z = target.getWorld().spawn(spawn, Zombie.class);
                z.addScoreboardTag("troll_zombie");
                z.setAI(false);
                z.setInvulnerable(true);
                z.setSilent(true);
                z.setTarget(null);
                z.setCollidable(false);
                z.setRemoveWhenFarAway(false);
                z.setShouldBurnInDay(false);
                z.setGravity(false);

                zombies.add(z);
            }, delay);
        }

        BukkitTask lookTask = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            if (!target.isOnline()) {
                removeSwarm(playerId);
                return;
            }
            for (Zombie z : zombies) {
                if (!z.isValid()) continue;
                Location l = z.getLocation();
                // Aims the zombie from its own position toward the player's eye, and the teleport
                // applies that facing.
                l.setDirection(target.getEyeLocation().toVector().subtract(l.toVector()));
                z.teleport(l);
                z.setFireTicks(0);
            }
        }, 0L, 2L);
        lookTasks.put(playerId, lookTask);

        BukkitTask watcher = Bukkit.getScheduler().runTaskTimer(plugin, new Runnable() {
            long elapsed = 0;

            @Override
            public void run() {
                elapsed += CHECK_PERIOD_TICKS;
                if (!target.isOnline()) {
                    removeSwarm(playerId);
                    return;
                }
                for (Zombie z : zombies) {
                    if (!z.isValid()) continue;
                    // Compares squared distances against 4.0. The method returns right away
                    // because removeSwarm has just dropped this swarm.
                    if (z.getLocation().distanceSquared(target.getLocation()) <= DESPAWN_DISTANCE * DESPAWN_DISTANCE) {
                        removeSwarm(playerId);
                        return;
                    }
                }
                if (elapsed >= LIFETIME_TICKS) {
                    removeSwarm(playerId);
                }
            }
        }, CHECK_PERIOD_TICKS, CHECK_PERIOD_TICKS);
        watcherTasks.put(playerId, watcher);
    }

    public void removeSwarm(UUID playerId) {
        List<Zombie> zombies = activeSwarms.remove(playerId);
        if (zombies != null) {
            for (Zombie z : zombies) {
                if (z.isValid()) z.remove();
            }
        }

        BukkitTask t = watcherTasks.remove(playerId);
        if (t != null) t.cancel();

        t = lookTasks.remove(playerId);
        if (t != null) t.cancel();

        // Runs even when no swarm existed, including on the call at the start of spawnSwarm.
        plugin.getCooldownManager().unmark(playerId);
    }
}
