/*
 * Base class that binds one executor instance to every command name it is given.
 */
package cz.dorratix.buildmode.commands;

import cz.dorratix.buildmode.BuildMode;

import org.bukkit.command.CommandExecutor;

public abstract class AbstractCommand implements CommandExecutor {

    protected BuildMode main;

    public AbstractCommand(BuildMode main, String... commands) {
        this.main = main;
        for (String command : commands) {
            // getCommand returns null for a name absent from plugin.yml, which fails here.
            main.getCommand(command).setExecutor(this);
        }
    }
}
