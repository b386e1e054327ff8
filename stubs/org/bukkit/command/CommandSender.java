// Stand-in for the Bukkit API (stubs/, see README): only what BuildMode calls, written from its callers.
package org.bukkit.command;

public interface CommandSender {

    String getName();

    void sendMessage(String message);

    boolean hasPermission(String name);
}
