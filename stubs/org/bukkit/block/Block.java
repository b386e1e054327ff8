// Stand-in for the Bukkit API (stubs/, see README): only what BuildMode calls, written from its callers.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {

    Material getType();
}
