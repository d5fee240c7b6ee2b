// Stand-in (stubs/) for the Bukkit API: one flat world, solid ground up to y=64 and air above.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Zombie;

public class World {

    private static final int MIN_HEIGHT = -64, MAX_HEIGHT = 319, GROUND = 64;

    private final Map<List<Integer>, Material> changedBlocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    World() {
    }

    public Material getType(int x, int y, int z) {
        return changedBlocks.getOrDefault(List.of(x, y, z), y <= GROUND && y >= MIN_HEIGHT ? Material.STONE : Material.AIR);
    }

    public void setType(int x, int y, int z, Material type) {
        changedBlocks.put(List.of(x, y, z), type);
    }

    /** The topmost block of the column that is not air. */
    public Block getHighestBlockAt(int x, int z) {
        int y = MAX_HEIGHT;
        while (y > MIN_HEIGHT && getType(x, y, z) == Material.AIR) y--;
        return new Block(this, x, y, z);
    }

    /** Only zombies live in this world beside the players. */
    public <T extends Entity> T spawn(Location location, Class<T> type) {
        T entity = type.cast(new Zombie(location));
        entities.add(entity);
        System.out.println("zombie spawned at " + location);
        return entity;
    }

    public List<Entity> getEntities() {
        entities.removeIf(entity -> !entity.isValid());
        return new ArrayList<>(entities);
    }
}
