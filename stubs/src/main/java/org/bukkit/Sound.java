// Stand-in (stubs/) for the Bukkit API: the sounds that screamer.yml and hunted.yml name.
package org.bukkit;

public enum Sound {
    AMBIENT_CAVE,
    ENTITY_ENDERMAN_SCREAM,
    ENTITY_GHAST_SCREAM,
    ENTITY_WARDEN_HEARTBEAT,
    ENTITY_ZOMBIE_ATTACK_WOODEN_DOOR
}
