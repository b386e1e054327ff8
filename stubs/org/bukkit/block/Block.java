// Stand-in for the Bukkit API (see README), written from what BuildMode calls.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {

    Material getType();
}
