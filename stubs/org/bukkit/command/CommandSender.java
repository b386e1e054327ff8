// Stand-in for the Bukkit API (see README), written from what BuildMode calls.
package org.bukkit.command;

public interface CommandSender {

    String getName();

    void sendMessage(String message);

    boolean hasPermission(String name);
}
