// Stand-in for the Bukkit API (see README), written from what BuildMode calls.
package org.bukkit.entity;

public interface Painting extends Hanging {
}
