/*
 * Clears a leaving player's build-mode state so it does not persist into their next session.
 */
package cz.dorratix.buildmode.listeners;

import cz.dorratix.buildmode.BuildMode;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitTask;

public class QuitListener extends AbstractListener {

    public QuitListener(BuildMode main) {
        super(main);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        final Player player = event.getPlayer();
        // Removal from a set is a no-op for players who never enabled build mode.
        main.getBuildModeMap().remove(player.getUniqueId());
        // remove returns the stored task, or null when none was started.
        final BukkitTask task = main.getTaskMap().remove(player.getUniqueId());
        // Stop the action bar timer of the leaving player
        if (task != null) {
            task.cancel();
        }
    }
}
