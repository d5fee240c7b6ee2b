package ru.ixmedex.trollplugin.utils;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;

public final class RandomLocationUtil {

    private static final int MAX_ATTEMPTS = 16;

    private RandomLocationUtil() {
    }

    /**
     * Случайная точка не дальше radius блоков от anchor по горизонтали, на самом верхнем блоке
     * столбца, если это твёрдая земля (не вода и не лава); после MAX_ATTEMPTS неудач — сам anchor.
     */
    public static Location randomSafePointNear(Location anchor, double radius) {
        World world = anchor.getWorld();
        ThreadLocalRandom random = ThreadLocalRandom.current();

        for (int attempt = 0; attempt < MAX_ATTEMPTS; attempt++) {
            // sqrt делает точки равномерными по площади круга, а не сгущёнными у центра
            double angle = random.nextDouble(2 * Math.PI);
            double distance = radius * Math.sqrt(random.nextDouble());
            double x = anchor.getX() + Math.cos(angle) * distance;
            double z = anchor.getZ() + Math.sin(angle) * distance;

            Block ground = world.getHighestBlockAt((int) Math.floor(x), (int) Math.floor(z));
            if (ground.getType().isSolid()) {
                return new Location(world, x, ground.getY() + 1, z);
            }
        }
        return anchor;
    }
}
