// Stand-in for the Bukkit API (stubs/, see README): only what BuildMode calls, written from its callers.
package org.bukkit.event.block;

import org.bukkit.event.Event;

public class LeavesDecayEvent extends Event {
}
