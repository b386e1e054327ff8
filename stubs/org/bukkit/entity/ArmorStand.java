// Stand-in for the Bukkit API (stubs/, see README): only what BuildMode calls, written from its callers.
package org.bukkit.entity;

public interface ArmorStand extends Entity {
}
