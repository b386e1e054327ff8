/*
 * Holds the shared state: a hash set of player UUIDs and a map from UUIDs to scheduled tasks. Both
 * are exposed through getters to the command and listener objects created at enable time, each of
 * which is given this instance. isPlayerInMap tests set membership by the player's unique ID.
 */
package cz.dorratix.buildmode;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import cz.dorratix.buildmode.commands.BuildModeCommand;
import cz.dorratix.buildmode.listeners.GlobalListener;
import cz.dorratix.buildmode.listeners.QuitListener;
import cz.dorratix.buildmode.managers.FileManager;

import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class Main
        extends BuildMode {
    /**
     * A set, not a map, so adding the same UUID twice keeps a single entry.
     */
    private final Set<UUID> buildModeMap = Sets.newHashSet();
    private final Map<UUID, BukkitTask> taskMap = Maps.newHashMap();
    private FileManager fileManager;

    @Override
    public void onEnable() {
        // Assigned before the command and listeners are built, so getFileManager is already
        // non-null once they hold this instance.
        this.fileManager = new FileManager(this);

        new BuildModeCommand(this);
        new GlobalListener(this);
        new QuitListener(this);

        this.getLogger()
            .info("Plugin developed by ExampleDev - Plugin Enabled");
    }

    @Override
    public void onDisable() {
        this.getLogger()
            .info("Plugin developed by ExampleDev - Plugin Disabled");
    }

    public boolean isPlayerInMap(Player player) {
        return this.getBuildModeMap()
                .contains(player.getUniqueId());
    }

    public Set<UUID> getBuildModeMap() {
        return buildModeMap;
    }

    public Map<UUID, BukkitTask> getTaskMap() {
        return taskMap;
    }

    public FileManager getFileManager() {
        return fileManager;
    }
}
