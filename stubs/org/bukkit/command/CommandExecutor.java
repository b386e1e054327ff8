// Stand-in for the Bukkit API (stubs/, see README): only what BuildMode calls, written from its callers.
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
