// Stand-in for the Bukkit API (see README), written from what BuildMode calls.
package org.bukkit.scheduler;

public interface BukkitTask {

    void cancel();
}
