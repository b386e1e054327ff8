// Stand-in for the Bukkit API (see README), written from what BuildMode calls.
package org.bukkit.command;

import java.util.Collections;
import java.util.List;

// A command declared in plugin.yml; the server hands what is typed to its executor.
public class PluginCommand extends Command {

    private CommandExecutor executor;

    public PluginCommand(String name) {
        super(name);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor.onCommand(sender, this, label, args);
    }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        // Bukkit falls back to player names where completion gives null.
        return executor instanceof TabCompleter ? ((TabCompleter) executor).onTabComplete(sender, this, alias, args) : Collections.<String>emptyList();
    }
}
