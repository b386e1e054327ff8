/*
 * Typed wrappers over the file manager's lookup: a missing or wrongly typed value becomes null for
 * strings and false for booleans.
 */
package cz.dorratix.buildmode.managers.data;

import cz.dorratix.buildmode.BuildMode;

public class ConfigFile {
    public static String getString(String key) {
        Object value = BuildMode.plugin.getFileManager().getConfigValue(key);
        return value instanceof String ? (String) value : null;
    }

    public static boolean getBoolean(String key) {
        Object value = BuildMode.plugin.getFileManager().getConfigValue(key);
        return value instanceof Boolean && (boolean) value;
    }

}
