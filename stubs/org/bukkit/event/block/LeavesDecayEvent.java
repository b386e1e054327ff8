// Stand-in for the Bukkit API (see README), written from what BuildMode calls.
package org.bukkit.event.block;

import org.bukkit.event.Event;

public class LeavesDecayEvent extends Event {
}
