package cz.dorratix.buildmode;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ActionBarUtils {

    // Shows the message, its '&' colour codes translated, in the player's action bar.
    public static void sendActionBar(Player player, String message) {
        // The action bar takes components, so the translated '§' codes are parsed into styled
        // components first.
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(ChatColor.translateAlternateColorCodes('&', message)));
    }
}
