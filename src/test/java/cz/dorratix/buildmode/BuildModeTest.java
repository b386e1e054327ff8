/*
 * Drives the plug-in end to end: each test calls start, then types command lines, calls events or
 * advances ticks, and checks the exact chat text, action-bar count, cancellation flag or config
 * file that results. Replies are compared after colour translation, so '&' codes written in the
 * config show up here as '§' codes. Each test builds its own Server in its own temporary folder,
 * so no mode, timer or config file carries over from one test to the next.
 */
package cz.dorratix.buildmode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.collect.Lists;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Painting;
import org.bukkit.event.Event;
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
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Server;
import standin.Server.OnlinePlayer;

// Each test loads BuildMode from plugin.yml through the stand-in server, as a server would.
class BuildModeTest {

    /**
     * The default prefix "&8[&cBuildMode&8] &r" after translation: each '&' followed by a code
     * letter becomes '§', so "&c" turns into "§c".
     */
    private static final String PREFIX = "§8[§cBuildMode§8] §r";
    /**
     * Unlike most replies, the permission refusal carries no prefix, so a test that checks it also
     * shows the prefix is not applied there.
     */
    private static final String NO_PERMISSION = "§cYou are not allowed to do this!";
    private static final String ACTIVATED = PREFIX + "§aYou are now in Build Mode!";
    private static final String DEACTIVATED = PREFIX + "§cYou are no longer in Build Mode!";

    /**
     * JUnit gives each test method a new empty folder, which is why enableWritesDefaultConfig
     * always sees a freshly written config.
     */
    @TempDir
    Path dir;
    private Server server;
    private OnlinePlayer alice;
    private OnlinePlayer bob;

    /**
     * The path follows Server.enable, which uses plugins/<name from plugin.yml> as the data
     * folder, so this only holds while plugin.yml names the plug-in BuildMode.
     */
    private File config() {
        return dir.resolve("plugins/BuildMode/config.yml").toFile();
    }

    /**
     * The server must exist and be enabled before players join. Alice can change other players'
     * mode, and Bob holds only buildmode.use, which is why Bob's "/buildmode on Alice" is refused
     * and he gets no name completions.
     */
    private void start() throws Exception {
        server = new Server(dir.toFile());
        server.enable();
        alice = server.join("Alice", "buildmode.use", "buildmode.set");
        bob = server.join("Bob", "buildmode.use");
    }

    // Runs the line as the sender and returns what the sender received.
    private List<String> type(Server.Receiver sender, String line) {
        // Clearing first keeps replies from earlier commands out of the result. The returned list
        // is the sender's live list, so callers assert on it at once.
        sender.received.clear();
        server.dispatch(sender, line);
        return sender.received;
    }

    /**
     * Clears the player's messages, runs the ticks and counts only the action-bar lines in the
     * form OnlinePlayer's spigot() records; chat replies sent in between are ignored.
     */
    private long actionBars(OnlinePlayer player, int ticks) {
        player.received.clear();
        server.tick(ticks);
        return player.received.stream().filter(m -> m.equals("[ACTION_BAR] §aYou are now in Build Mode!")).count();
    }

    @Test
    void enableWritesDefaultConfig() throws Exception {
        start();
        YamlConfiguration configuration = YamlConfiguration.loadConfiguration(config());
        // Values are stored raw with '&'; translation happens only when a message is built.
        assertEquals("&8[&cBuildMode&8] &r", configuration.get("prefix"));
        assertEquals("buildmode.admin", configuration.get("permissions.admin"));
        assertEquals(true, configuration.get("actionbar.inBuildMode"));
        assertTrue(server.console.received.contains("§8=--= §aENABLED §8=--="));
    }

    @Test
    void existingConfigStaysAndMissingKeysFallBackToDefaults() throws Exception {
        config().getParentFile().mkdirs();
        Files.write(config().toPath(), "prefix: '&7[X] '\n".getBytes());
        start();
        // Byte-for-byte equality shows that enabling does not rewrite a config that already
        // exists, even though it lacks most keys.
        assertEquals("prefix: '&7[X] '\n", new String(Files.readAllBytes(config().toPath())));
        // The custom prefix "&7[X] " becomes "§7[X] ", while the message text after it comes from
        // the defaults, because the file lacks that key.
        assertEquals("§7[X] §aYou are now in Build Mode!", type(alice, "/buildmode on").get(0));
        // The console is told to be a player with no prefix, and without any "on" or "off"
        // argument.
        assertEquals(Lists.newArrayList("§cYou must be a player to do that!"), type(server.console, "/buildmode"));
    }

    @Test
    void helpForNoOrUnknownArgument() throws Exception {
        start();
        // Both a bare command and an unknown subcommand ("fly") must give the same two usage
        // lines.
        for (String line : new String[]{"/buildmode", "/buildmode fly"}) {
            List<String> help = type(bob, line);
            assertEquals(2, help.size());
            // Only the start of the first line is fixed, so text after the usage is free to
            // change.
            assertTrue(help.get(0).startsWith(PREFIX + "§cUsage: §e/buildmode [on|off] <Player>"));
            assertEquals(PREFIX + "§cUsage: §e/buildmode reload §8- §6Only for Build Mode admins", help.get(1));
        }
    }

    @Test
    void onAndOffForOneself() throws Exception {
        start();
        assertEquals(Lists.newArrayList(ACTIVATED), type(bob, "/buildmode on"));
        // Upper-case "ON" is accepted as "on", and a second "on" changes nothing but the reply.
        assertEquals(Lists.newArrayList(PREFIX + "§7You are already in §eBuild Mode§7!"), type(bob, "/buildmode ON"));
        // 60 ticks must give exactly three action-bar messages; after "off" the same span must
        // give none.
        assertEquals(3, actionBars(bob, 60));
        assertEquals(Lists.newArrayList(DEACTIVATED), type(bob, "/buildmode off"));
        assertEquals(0, actionBars(bob, 60));
        assertEquals(Lists.newArrayList(PREFIX + "§7You are not in §eBuild Mode§7 at this time!"), type(bob, "/buildmode off"));
    }

    @Test
    void onAndOffForAnotherPlayer() throws Exception {
        start();
        // Lower-case "bob" finds Bob because Server keys players case-insensitively; the reply
        // uses the stored name "Bob".
        assertEquals(Lists.newArrayList(PREFIX + "§7Player §eBob §7has been added to §eBuild Mode§7."), type(alice, "/buildmode on bob"));
        // Bob's list was never cleared in this test, so it holds exactly what the target receives
        // when someone else switches him on.
        assertEquals(Lists.newArrayList(ACTIVATED), bob.received);
        assertEquals(1, actionBars(bob, 20));
        assertEquals(Lists.newArrayList(PREFIX + "§7Player §eBob §7is already in §eBuild Mode§7."), type(alice, "/buildmode on Bob"));
        assertEquals(Lists.newArrayList(PREFIX + "§cPlayer isn't online!"), type(alice, "/buildmode off Carol"));
        assertEquals(Lists.newArrayList(NO_PERMISSION), type(bob, "/buildmode on Alice"));
        // Bob is in build mode here, so his break goes through; after removal the same event is
        // cancelled.
        assertFalse(server.callEvent(new BlockBreakEvent(bob)).isCancelled());
        assertEquals(Lists.newArrayList(PREFIX + "§7Player §eBob §7has been removed from §eBuild Mode§7."), type(alice, "/buildmode off Bob"));
        assertEquals(0, actionBars(bob, 40));
        assertTrue(server.callEvent(new BlockBreakEvent(bob)).isCancelled());
    }

    @Test
    void reloadShowsEditedConfigToAdminsOnly() throws Exception {
        start();
        OnlinePlayer admin = server.join("Admin", "buildmode.admin");
        type(bob, "/buildmode on");
        // Only the file on disk changes; the running plug-in keeps its old prefix until an admin
        // reloads.
        Files.write(config().toPath(), new String(Files.readAllBytes(config().toPath())).replace("&cBuildMode", "&9Builders").getBytes());
        assertEquals(Lists.newArrayList(NO_PERMISSION), type(bob, "/buildmode reload"));
        // Bob still gets the old "§cBuildMode" prefix, which shows the edited file is not read by
        // anything but reload.
        assertEquals(Lists.newArrayList(DEACTIVATED), type(bob, "/buildmode off"));
        // The confirmation already uses the new prefix, so the config is read again before this
        // reply is built.
        assertEquals(Lists.newArrayList("§8[§9Builders§8] §r§7Config reloaded!"), type(admin, "/buildmode reload"));
    }

    @Test
    void gateNeedsPermissionAndPlayer() throws Exception {
        start();
        // A player with no permissions is refused the command, and events caused by that player
        // are cancelled.
        OnlinePlayer guest = server.join("Guest");
        assertEquals(Lists.newArrayList(NO_PERMISSION), type(guest, "/buildmode on"));
        assertTrue(server.callEvent(new BlockBreakEvent(guest)).isCancelled());
        // The console holds every permission yet is still refused, because a target player is
        // required.
        assertEquals(Lists.newArrayList("§cYou must be a player to do that!"), type(server.console, "/buildmode on"));
    }

    @Test
    void tabCompletion() throws Exception {
        start();
        assertEquals(Lists.newArrayList("on", "off"), server.tabComplete(alice, "/buildmode o"));
        // Server keeps the trailing empty word, so "/buildmode " completes an empty argument and
        // lists all three subcommands; "reload" appears for Alice although she lacks
        // buildmode.admin.
        assertEquals(Lists.newArrayList("on", "off", "reload"), server.tabComplete(alice, "/buildmode "));
        // Name completion matches "b" against "Bob" regardless of case, and Bob, lacking
        // buildmode.set, gets no names at all.
        assertEquals(Lists.newArrayList("Bob"), server.tabComplete(alice, "/buildmode on b"));
        assertEquals(Lists.newArrayList(), server.tabComplete(bob, "/buildmode on b"));
        assertEquals(Lists.newArrayList(), server.tabComplete(server.join("Guest"), "/buildmode o"));
    }

    @Test
    void listenerProtectsFromPlayersOutsideBuildMode() throws Exception {
        start();
        type(alice, "/buildmode on");
        // Entity and Block each have a single method here, so lambdas serve as entities and
        // blocks.
        Painting painting = UUID::randomUUID;
        ItemFrame frame = UUID::randomUUID;
        ArmorStand stand = UUID::randomUUID;
        Block chest = () -> Material.CHEST;
        // Alice has build mode on and Bob has not; every event in the list must be cancelled for
        // Bob only.
        for (OnlinePlayer player : new OnlinePlayer[]{alice, bob}) {
            boolean outside = player == bob;
            // The events are built anew for each player because a cancelled flag stays on an event
            // object once set.
            List<Event> events = Lists.newArrayList(new BlockBreakEvent(player), new BlockPlaceEvent(player),
                    new HangingBreakByEntityEvent(painting, player), new HangingBreakByEntityEvent(frame, player),
                    new EntityDamageByEntityEvent(player, stand), new EntityDamageByEntityEvent(player, frame),
                    new PlayerInteractEntityEvent(player, frame), new PlayerArmorStandManipulateEvent(player),
                    new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, chest));
            for (Event event : events) {
                assertEquals(outside, server.callEvent(event).isCancelled(), event.getClass().getSimpleName());
            }
            // A right-click on stone passes even for Bob, while the same click on a chest is
            // cancelled for him.
            assertFalse(server.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, () -> Material.STONE)).isCancelled());
            // Clicking an armour stand passes, while the armour-stand manipulate event in the list
            // is cancelled for Bob.
            assertFalse(server.callEvent(new PlayerInteractEntityEvent(player, stand)).isCancelled());
            // A PHYSICAL action is cancelled even for Alice in build mode, with no clicked block
            // at all.
            assertTrue(server.callEvent(new PlayerInteractEvent(player, Action.PHYSICAL, null)).isCancelled());
        }
        // Damage between two non-player entities is left alone.
        assertFalse(server.callEvent(new EntityDamageByEntityEvent(stand, frame)).isCancelled());
        // Only the spawn reason decides: CUSTOM spawns pass, NATURAL ones are cancelled, and leaf
        // decay is always cancelled.
        assertFalse(server.callEvent(new CreatureSpawnEvent(CreatureSpawnEvent.SpawnReason.CUSTOM)).isCancelled());
        assertTrue(server.callEvent(new CreatureSpawnEvent(CreatureSpawnEvent.SpawnReason.NATURAL)).isCancelled());
        assertTrue(server.callEvent(new LeavesDecayEvent()).isCancelled());
    }

    @Test
    void quitLeavesBuildModeAndStopsActionBar() throws Exception {
        start();
        type(bob, "/buildmode on");
        // Quitting must end build mode and its action-bar messages even though Bob never typed
        // "off".
        server.quit(bob);
        assertEquals(0, actionBars(bob, 60));
        assertTrue(server.callEvent(new BlockBreakEvent(bob)).isCancelled());
    }
}
