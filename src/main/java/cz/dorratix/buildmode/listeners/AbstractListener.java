/*
 * Base class that registers each listener subclass with Bukkit's plugin manager when it is
 * constructed.
 */
package cz.dorratix.buildmode.listeners;

import cz.dorratix.buildmode.BuildMode;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;

public abstract class AbstractListener implements Listener {

    protected BuildMode main;

    public AbstractListener(BuildMode main) {
        this.main = main;
        Bukkit.getPluginManager().registerEvents(this, main);
    }
}
