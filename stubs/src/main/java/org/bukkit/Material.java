// Stand-in (stubs/) for the Bukkit API: the block types of the flat world.
package org.bukkit;

public enum Material {
    AIR, STONE, WATER, LAVA;

    public boolean isSolid() {
        return this != AIR && this != WATER && this != LAVA;
    }
}
