// Stand-in (stubs/) for the Bukkit API: an entity is about to be hurt.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent extends EntityEvent {

    public EntityDamageEvent(Entity entity) {
        super(entity);
    }
}
