// Stand-in for the Bukkit API (see README), written from what BuildMode calls.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.command.CommandSender;

public interface Player extends Entity, CommandSender {

    Spigot spigot();

    // Spigot's additions to a player; the server's player overrides what it shows.
    class Spigot {

        /**
         * Bukkit's base method throws; this one does nothing.
         */
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
        }
    }
}
