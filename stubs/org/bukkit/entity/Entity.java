// Stand-in for the Bukkit API (see README), written from what BuildMode calls.
package org.bukkit.entity;

import java.util.UUID;

public interface Entity {

    UUID getUniqueId();
}
