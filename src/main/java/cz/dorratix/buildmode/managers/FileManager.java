/*
 * Creates the plugin's data folder and, on first run, a config.yml filled with built-in defaults,
 * then answers key lookups through a per-key cache. getConfigValue checks the cache, then reads
 * the YAML file, and uses the built-in default only when the file lacks the key, caching whatever
 * it finds. reload empties the cache so later lookups read the file again. Field initializers run
 * after super sets main and before checkFiles, so the folder and config paths are ready when the
 * constructor checks them.
 */
package cz.dorratix.buildmode.managers;

import com.google.common.collect.Maps;

import cz.dorratix.buildmode.BuildMode;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager extends AbstractManager {

    public FileManager(BuildMode main) {
        super(main);
        checkFiles();
    }

    private final File folder = this.main.getDataFolder();
    private final File config = new File(folder, "config.yml");


    private void checkFiles() {
        // Creates the folder and any missing parents so the config file can be created inside it.
        folder.mkdirs();
        // An existing file is left untouched, so values already edited in it are kept.
        if (!config.exists()) {
            try {
                config.createNewFile();

                // Loading the just-created empty file yields an empty configuration to fill.
                FileConfiguration configuration = YamlConfiguration.loadConfiguration(config);

                // Dotted keys such as permissions.admin become nested YAML sections when set.
                getConfigValues().forEach(configuration::set);

                try {
                    configuration.save(config);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a new map on every call, including each fallback from getConfigValue.
     */
    private HashMap<String, Object> getConfigValues() {
        HashMap<String, Object> values = Maps.newHashMap();
        values.put("permissions.admin", "buildmode.admin");
        values.put("permissions.command.buildmode.themselves", "buildmode.use");
        values.put("permissions.command.buildmode.tosomeone", "buildmode.set");
        values.put("prefix", "&8[&cBuildMode&8] &r");
        values.put("messages.command.buildmode.needargs", "&cUsage: &e/buildmode [on|off] <Player> &8- &6For [on|off] target's build mode need extra perms" +
                "&6\n&cUsage: &e/buildmode reload &8- &6Only for Build Mode admins");
        values.put("messages.command.buildmode.needplayer", "&cYou must be a player to do that!");
        values.put("messages.command.buildmode.playerisntonline", "&cPlayer isn't online!");
        values.put("messages.command.buildmode.nopermissions", "&cYou are not allowed to do this!");
        values.put("messages.command.buildmode.status.alreadyactivated", "&7You are already in &eBuild Mode&7!");
        values.put("messages.command.buildmode.status.activated", "&aYou are now in Build Mode!");
        values.put("messages.command.buildmode.status.alreadydeactivated", "&7You are not in &eBuild Mode&7 at this time!");
        values.put("messages.command.buildmode.status.deactivated", "&cYou are no longer in Build Mode!");
        values.put("messages.command.buildmode.target.alreadyactivated", "&7Player &e%target% &7is already in &eBuild Mode&7.");
        values.put("messages.command.buildmode.target.activated", "&7Player &e%target% &7has been added to &eBuild Mode&7.");
        values.put("messages.command.buildmode.target.alreadydeactivated", "&7Player &e%target% &7isn't in &eBuild Mode&7.");
        values.put("messages.command.buildmode.target.deactivated", "&7Player &e%target% &7has been removed from &eBuild Mode&7.");
        values.put("messages.command.buildmode.configreload", "&7Config reloaded!");
        values.put("actionbar.message", "&aYou are now in Build Mode!");
        values.put("actionbar.inBuildMode", true);
        return values;
    }

    /**
     * Cache shared by getValue and addAndReturnValue; a key holds either the file's value or a
     * default.
     */
    private final HashMap<String, Object> configValues = new HashMap<>();

    public void reload() {
        configValues.clear();
    }

    // Returns the cached value, or reads it from the file and caches it.
    private Object getValue(String key, HashMap<String, Object> values, File file) {
        // A cached key skips the disk; a miss reloads and parses the whole file.
        if (values.containsKey(key)) {
            return values.get(key);
        } else {
            FileConfiguration config = YamlConfiguration.loadConfiguration(file);
            if (config.contains(key)) {
                Object value = config.get(key);
                values.put(key, value);
                return value;
            } else return null;
        }
    }

    /**
     * Copies a default into the cache so later lookups of that key skip the file until reload. A
     * key with no default returns null and stays uncached, so each call for it reads the file
     * again.
     */
    private Object addAndReturnValue(String key, HashMap<String, Object> defaultValues, HashMap<String, Object> values) {
        if (defaultValues.containsKey(key)) {
            Object value = defaultValues.get(key);
            values.put(key, value);
            return value;
        } else return null;
    }

    // Falls back to the built-in default when the file has no such key.
    public Object getConfigValue(String key) {
        Object value = getValue(key, configValues, config);
        // For example, if the file has no prefix key, the default prefix string is returned and
        // cached.
        return value != null ? value : addAndReturnValue(key, getConfigValues(), configValues);
    }
}
