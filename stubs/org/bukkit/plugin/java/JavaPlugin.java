// Stand-in for the Bukkit API (see README), written from what BuildMode calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private final Map<String, PluginCommand> commands = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private File dataFolder;

    // Called by the stand-in server with what plugin.yml declares.
    public void init(File dataFolder, Collection<String> commandNames) {
        this.dataFolder = dataFolder;
        commandNames.forEach(name -> commands.put(name, new PluginCommand(name)));
    }

    public File getDataFolder() {
        return dataFolder;
    }

    // Null for a command that plugin.yml does not declare.
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public Logger getLogger() {
        // Named after the class here; Bukkit's plugin logger prefixes the plugin's name.
        return Logger.getLogger(getClass().getSimpleName());
    }
}
