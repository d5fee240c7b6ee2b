/*
 * Keeps a thread-safe set of player UUIDs flagged as busy. markBusy adds a player, unmark removes
 * one and isBusy reports membership, so adding twice or removing an absent player changes nothing.
 */
package ru.ixmedex.trollplugin.managers;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CooldownManager {

    private final Set<UUID> playersOnEffect = ConcurrentHashMap.newKeySet();

    /** Есть ли активный эффект/спавн, наложенный на игрока. */
    public boolean isBusy(UUID playerId) {
        return playersOnEffect.contains(playerId);
    }

    public void markBusy(UUID playerId) {
        playersOnEffect.add(playerId);
    }

    public void unmark(UUID playerId) {
        playersOnEffect.remove(playerId);
    }
}
