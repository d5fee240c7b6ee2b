// Stand-in (stubs/) for the Bukkit API: a zombie. The stand-in world has no AI, gravity, sun or
// sound, so the settings below change nothing here.
package org.bukkit.entity;

import org.bukkit.Location;

public class Zombie extends Entity {

    public Zombie(Location location) {
        super(location);
    }

    public void setAI(boolean ai) {
    }

    public void setInvulnerable(boolean invulnerable) {
    }

    public void setSilent(boolean silent) {
    }

    public void setTarget(Entity target) {
    }

    public void setCollidable(boolean collidable) {
    }

    public void setRemoveWhenFarAway(boolean remove) {
    }

    public void setShouldBurnInDay(boolean burn) {
    }

    public void setGravity(boolean gravity) {
    }

    public void setFireTicks(int ticks) {
    }
}
