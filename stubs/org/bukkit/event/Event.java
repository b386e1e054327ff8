// Stand-in for the Bukkit API (see README), written from what BuildMode calls.
package org.bukkit.event;

public abstract class Event {

    /**
     * Bukkit keeps cancelling to Cancellable events only.
     */
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
