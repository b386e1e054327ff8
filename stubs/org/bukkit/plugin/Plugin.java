// Stand-in for the Bukkit API (see README), written from what BuildMode calls.
package org.bukkit.plugin;

public interface Plugin {

    void onEnable();

    void onDisable();
}
