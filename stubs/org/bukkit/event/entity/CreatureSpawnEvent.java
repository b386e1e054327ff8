// Stand-in for the Bukkit API (see README), written from what BuildMode calls.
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
