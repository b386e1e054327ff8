// Stand-in for the Bukkit API (stubs/, see README): only what BuildMode calls, written from its callers.
package org.bukkit.event.entity;

import org.bukkit.event.Event;

public class CreatureSpawnEvent extends Event {

    private final SpawnReason spawnReason;

    public CreatureSpawnEvent(SpawnReason spawnReason) {
        this.spawnReason = spawnReason;
    }

    public SpawnReason getSpawnReason() {
        return spawnReason;
    }

    public enum SpawnReason {
        NATURAL, CUSTOM
    }
}
