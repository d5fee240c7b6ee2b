// Stand-in (stubs/) for the Bukkit API: something that stands in the world.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

    private final UUID id = UUID.randomUUID();
    private final Set<String> scoreboardTags = new HashSet<>();
    private Location location;
    private boolean valid = true;

    public Entity(Location location) {
        this.location = location.clone();
    }

    public UUID getUniqueId() {
        return id;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location to) {
        location = to.clone();
        return true;
    }

    public boolean isValid() {
        return valid;
    }

    public void remove() {
        // This only marks the entity invalid and prints; unlike Bukkit, it takes nothing out of a
        // world.
        valid = false;
        System.out.println(getClass().getSimpleName().toLowerCase() + " removed at " + location);
    }

    public Set<String> getScoreboardTags() {
        return scoreboardTags;
    }

    public boolean addScoreboardTag(String tag) {
        return scoreboardTags.add(tag);
    }
}
