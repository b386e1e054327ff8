// Stand-in for the Bukkit API (see README), written from what BuildMode calls.
package org.bukkit.event.block;

public enum Action {
    PHYSICAL, RIGHT_CLICK_BLOCK
}
