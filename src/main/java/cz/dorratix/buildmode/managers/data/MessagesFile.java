/*
 * Reads message text from the config and converts '&' colour codes to chat colours;
 * getMessagePrefix puts the configured prefix first.
 */
package cz.dorratix.buildmode.managers.data;

import cz.dorratix.buildmode.BuildMode;

import org.bukkit.ChatColor;

public class MessagesFile {
    public static String getMessage(String key) {
        Object value = BuildMode.plugin.getFileManager().getConfigValue(key);
        return value instanceof String ? ChatColor.translateAlternateColorCodes('&', (String) value) : null;
    }
    public static String getMessagePrefix(String key) {
        return getMessage("prefix") + getMessage(key);
    }
}
