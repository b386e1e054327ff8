// Stand-in for the Bukkit API (see README), written from what BuildMode calls.
package org.bukkit.command;

public interface TabExecutor extends CommandExecutor, TabCompleter {
}
