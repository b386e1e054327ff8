/*
 * Event listener that keeps the world unchanged for players outside build mode. Block breaking,
 * block placing and armor stand manipulation are cancelled for them. So are some paintings, item
 * frames and armor stand hits, and clicks on listed interactive blocks. Some events are cancelled
 * for everyone whatever their mode: leaf decay, creature spawns not of the CUSTOM reason, and
 * physical interactions. Membership is checked through the plugin's isPlayerInMap.
 */
package cz.dorratix.buildmode.listeners;

import com.google.common.collect.Lists;

import cz.dorratix.buildmode.BuildMode;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Hanging;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Painting;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.LeavesDecayEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class GlobalListener extends AbstractListener {
    public GlobalListener(BuildMode main) {
        super(main);
    }
    /**
     * Blocks a player outside build mode may not click; any click action on one of these types is
     * cancelled in CancellingInteracts.
     */
    private final List<Material> blocks = Lists.newArrayList(Material.CHEST, Material.WORKBENCH, Material.ACACIA_DOOR, Material.BIRCH_DOOR, Material.DARK_OAK_DOOR, Material.JUNGLE_DOOR, Material.SPRUCE_DOOR, Material.TRAP_DOOR, Material.WOOD_DOOR, Material.ACACIA_FENCE_GATE,
            Material.BIRCH_FENCE_GATE, Material.DARK_OAK_FENCE_GATE, Material.FENCE_GATE, Material.JUNGLE_FENCE_GATE, Material.SPRUCE_FENCE_GATE, Material.BEACON, Material.ANVIL, Material.HOPPER,
            Material.BREWING_STAND, Material.FURNACE, Material.DAYLIGHT_DETECTOR, Material.DAYLIGHT_DETECTOR_INVERTED, Material.DROPPER, Material.WOOD_BUTTON, Material.STONE_BUTTON, Material.TRAPPED_CHEST,
            Material.LEVER, Material.DRAGON_EGG, Material.NOTE_BLOCK);

    // MARK: @AntiBlockBreak
    @SuppressWarnings("Duplicates")
    @EventHandler
    public void onDestroy(BlockBreakEvent e) {
        Player p = e.getPlayer();
        // Players in build mode pass untouched; everyone else's break is cancelled.
        if (!main.isPlayerInMap(p)) {
            e.setCancelled(true);
        }
    }

    @SuppressWarnings("Duplicates")
    @EventHandler
    public void AntiBlockPlace(BlockPlaceEvent e) {
        Player p = e.getPlayer();
        if (!main.isPlayerInMap(p)) {
            e.setCancelled(true);
        }
    }

    // MARK: @AntiHangingBreakByEntity
    @SuppressWarnings("Duplicates")
    @EventHandler
    public void AntiDestroyByEntity(HangingBreakByEntityEvent e) {
        Hanging hanging = e.getEntity();
        Entity p = e.getRemover();
        // Only a player remover is checked, and only for paintings and item frames; other hanging
        // entities or non-player removers are left alone.
        if (p instanceof Player && !main.isPlayerInMap((Player) p) && (hanging instanceof Painting || hanging instanceof ItemFrame)) {
            e.setCancelled(true);
        }
    }

    // MARK: AntiEntityDamage
    @SuppressWarnings("Duplicates")
    @EventHandler
    public void EntityDamage(EntityDamageByEntityEvent e) {
        Entity en = e.getEntity();
        Entity p = e.getDamager();
        // The damager must itself be a player, so a projectile they fired is not a Player and is
        // not blocked here.
        if (p instanceof Player && !main.isPlayerInMap((Player) p) && (en instanceof ArmorStand || en instanceof ItemFrame)) {
            e.setCancelled(true);
        }
    }

    @SuppressWarnings("Duplicates")
    @EventHandler
    public void AntiEntityInteract(PlayerInteractEntityEvent e) {
        Entity en = e.getRightClicked();
        Player p = e.getPlayer();
        // Right-clicking an item frame is blocked for players outside build mode; other entities
        // stay clickable.
        if (!main.isPlayerInMap(p) && en instanceof ItemFrame) {
            e.setCancelled(true);
        }
    }

    @SuppressWarnings("Duplicates")
    @EventHandler
    public void AntiArmorStandManipulate(PlayerArmorStandManipulateEvent e) {
        Player p = e.getPlayer();
        if (!main.isPlayerInMap(p)) {
            e.setCancelled(true);
        }
    }

    @SuppressWarnings("Duplicates")
    @EventHandler
    public void onCreatureSpawn(CreatureSpawnEvent event) {
        // Applies to every spawn in every world, whoever is in build mode; only CUSTOM spawns get
        // through.
        if (event.getSpawnReason() != CreatureSpawnEvent.SpawnReason.CUSTOM) {
            event.setCancelled(true);
        }
    }

    // MARK: @AntiDecay
    @SuppressWarnings("Duplicates")
    @EventHandler
    public void onDecay(LeavesDecayEvent e) {
        // Leaf decay is cancelled unconditionally.
        e.setCancelled(true);
    }

    @SuppressWarnings("Duplicates")
    @EventHandler
    public void CancellingInteracts(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        // Physical actions, such as stepping on a pressure plate, are cancelled for all players,
        // build mode included. This check runs before the null-block return.
        if (e.getAction() == Action.PHYSICAL) {
            e.setCancelled(true);
        }
        // Clicks on air carry no block, so the list check below would have nothing to test.
        if (e.getClickedBlock() == null) return;
        if (!main.isPlayerInMap(p)) {
            Block b = e.getClickedBlock();
            if (blocks.contains(b.getType())) {
                e.setCancelled(true);
            }
        }
    }

}
