/*
 * A set of frozen player UUIDs with add, remove and contains; freezing twice or unfreezing an
 * absent id changes nothing.
 */
package ru.ixmedex.trollplugin.managers;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Замороженные игроки: их шаги отменяет FreezeMovementListener. */
public class FreezeManager {

    /**
     * A ConcurrentHashMap key set tolerates calls from different threads, but rejects a null id
     * with an exception.
     */
    private final Set<UUID> frozenPlayers = ConcurrentHashMap.newKeySet();

    public void freeze(UUID playerId) {
        frozenPlayers.add(playerId);
    }

    public void unfreeze(UUID playerId) {
        frozenPlayers.remove(playerId);
    }

    public boolean isFrozen(UUID playerId) {
        return frozenPlayers.contains(playerId);
    }
}
