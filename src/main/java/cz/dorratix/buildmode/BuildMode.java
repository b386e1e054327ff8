/*
 * Bukkit plugin entry point that holds the shared build-mode state: a set of player UUIDs and a
 * map of per-player repeating tasks. The command class and both listeners receive this instance
 * and read or change that state. The set decides which players GlobalListener lets edit the world.
 * BuildModeCommand and QuitListener add and cancel the tasks.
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

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class BuildMode extends JavaPlugin {

    public static BuildMode plugin;
    private final ConsoleCommandSender commandSender = Bukkit.getConsoleSender();
    private final Set<UUID> buildModeMap = Sets.newHashSet();
    private final Map<UUID, BukkitTask> taskMap = Maps.newHashMap();
    private FileManager fileManager;

    @Override
    public void onEnable() {
        // The static reference is assigned first, so BuildModeCommand's reload branch can reach
        // this instance through it.
        plugin = this;
        // Built before the command object, whose actionBar field reads ConfigFile during
        // construction.
        this.fileManager = new FileManager(this);
        new BuildModeCommand(this); // Command "/buildmode (on/off/reload)"
        new GlobalListener(this);   // Listener to another events
        new QuitListener(this);     // Remove user from map when leave

        commandSender.sendMessage("§8=-----------------=");
        commandSender.sendMessage("§6BuildMode by _Sample42");
        commandSender.sendMessage("§8=--= §aENABLED §8=--=");
        commandSender.sendMessage("§8=-----------------=");
    }

    @Override
    public void onDisable() {
        commandSender.sendMessage("§8=-----------------=");
        commandSender.sendMessage("§6BuildMode by _Sample42");
        commandSender.sendMessage("§8=--= §cDISABLED §8=--=");
        commandSender.sendMessage("§8=-----------------=");
    }

    /**
     * True only while the player's UUID is in the set; quitting removes it, so build mode never
     * survives a rejoin.
     */
    public boolean isPlayerInMap(Player player) {
        return getBuildModeMap().contains(player.getUniqueId());
    }

    public ConsoleCommandSender getCommandSender() {
        return commandSender;
    }

    // MARK: @getBuildModeMap - map of players with build mode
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
