// Stand-in (stubs/) for the Bukkit API: a position and facing in a world.
package org.bukkit;

import java.util.Locale;

import org.bukkit.util.Vector;

public class Location implements Cloneable {

    private final World world;
    private final double x, y, z;
    private float yaw, pitch;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public double distanceSquared(Location other) {
        return (x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z);
    }

    public Vector toVector() {
        return new Vector(x, y, z);
    }

    /** Turns the facing along the vector: yaw 0 looks towards +z, pitch -90 straight up. */
    public Location setDirection(Vector direction) {
        double horizontal = Math.hypot(direction.getX(), direction.getZ());
        yaw = (float) Math.toDegrees(Math.atan2(-direction.getX(), direction.getZ()));
        pitch = (float) Math.toDegrees(Math.atan2(-direction.getY(), horizontal));
        return this;
    }

    @Override
    public Location clone() {
        try {
            return (Location) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        // Prints only x y z to two places, unlike Bukkit, whose Location.toString also lists the
        // world, pitch and yaw.
        return String.format(Locale.ROOT, "%.2f %.2f %.2f", x, y, z);
    }
}
