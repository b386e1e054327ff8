/*
 * Handles /buildmode on, off and reload, and tab completion for it. Permission nodes come from
 * ConfigFile, and messages from MessagesFile. Turning a player on adds their UUID to the plugin's
 * build-mode set and may start a repeating action bar task, stored in the plugin's task map.
 * Turning them off removes the UUID and then cancels that task. Only players can run the
 * subcommands, and a second argument names an online target.
 */
package cz.dorratix.buildmode.commands;

import com.google.common.collect.Lists;

import cz.dorratix.buildmode.ActionBarUtils;
import cz.dorratix.buildmode.BuildMode;
import cz.dorratix.buildmode.managers.data.ConfigFile;
import cz.dorratix.buildmode.managers.data.MessagesFile;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class BuildModeCommand extends AbstractCommand implements TabExecutor {

    public BuildModeCommand(BuildMode main) {
        super(main, "buildmode");
    }


    /**
     * Any use needs the admin or "themselves" node; targeting another player also needs
     * "tosomeone", and reload needs admin. A console sender with permission gets the needplayer
     * message, one without gets nopermissions. Arguments after the second are ignored. Returning
     * true on every path stops Bukkit from printing the command's usage text.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Config file permissions' nodes;
        final String adminPerms = ConfigFile.getString("permissions.admin");
        // Node names are read from config on every call, not cached in fields.
        final String permsThemSelves = ConfigFile.getString("permissions.command.buildmode.themselves");
        final String permsToPlayer = ConfigFile.getString("permissions.command.buildmode.tosomeone");

        if (label.equalsIgnoreCase("buildmode")) {
            if (!(sender.hasPermission(adminPerms) || (sender.hasPermission(permsThemSelves)))) {
                sender.sendMessage(MessagesFile.getMessage("messages.command.buildmode.nopermissions"));
            } else if (sender instanceof Player) {
                Player player = (Player) sender;
                if (args.length == 0) {
                    sendHelpMessage(player);
                } else if (args[0].equalsIgnoreCase("on")) {
                    if (args.length == 1) {
                        if (main.isPlayerInMap(player)) {
                            player.sendMessage(MessagesFile.getMessagePrefix("messages.command.buildmode.status.alreadyactivated"));
                        } else {
                            // Adding to the set before starting the task matters little here, but
                            // the reverse holds for "off": stopActionBar needs the player already
                            // out of the set.
                            main.getBuildModeMap().add(player.getUniqueId());
                            player.sendMessage(MessagesFile.getMessagePrefix("messages.command.buildmode.status.activated"));
                            sendActionBar(player);
                        }
                    } else if (player.hasPermission(permsToPlayer)) {
                        // Null when no online player is found for the name, which sends the
                        // playerisntonline message.
                        Player target = Bukkit.getPlayer(args[1]);
                        if (target != null) {
                            if (main.isPlayerInMap(target)) {
                                player.sendMessage(MessagesFile.getMessagePrefix("messages.command.buildmode.target.alreadyactivated").replace("%target%", target.getName()));
                            } else {
                                main.getBuildModeMap().add(target.getUniqueId());
                                player.sendMessage(MessagesFile.getMessagePrefix("messages.command.buildmode.target.activated").replace("%target%", target.getName()));
                                target.sendMessage(MessagesFile.getMessagePrefix("messages.command.buildmode.status.activated"));
                                sendActionBar(target);
                            }
                        } else {
                            player.sendMessage(MessagesFile.getMessagePrefix("messages.command.buildmode.playerisntonline"));
                        }
                    } else {
                        player.sendMessage(MessagesFile.getMessage("messages.command.buildmode.nopermissions"));
                    }
                } else if (args[0].equalsIgnoreCase("off")) {
                    if (args.length == 1) {
                        if (!main.isPlayerInMap(player)) {
                            player.sendMessage(MessagesFile.getMessagePrefix("messages.command.buildmode.status.alreadydeactivated"));
                        } else {
                            // Must come before stopActionBar, whose guard cancels the task only
                            // when the player is no longer in the set.
                            main.getBuildModeMap().remove(player.getUniqueId());
                            player.sendMessage(MessagesFile.getMessagePrefix("messages.command.buildmode.status.deactivated"));
                            stopActionBar(player);
                        }
                    } else if (player.hasPermission(permsToPlayer)) {
                        Player target = Bukkit.getPlayer(args[1]);
                        if (target != null) {
                            if (!main.isPlayerInMap(target)) {
                                player.sendMessage(MessagesFile.getMessagePrefix("messages.command.buildmode.target.alreadydeactivated").replace("%target%", target.getName()));
                            } else {
                                main.getBuildModeMap().remove(target.getUniqueId());
                                player.sendMessage(MessagesFile.getMessagePrefix("messages.command.buildmode.target.deactivated").replace("%target%", target.getName()));
                                target.sendMessage(MessagesFile.getMessagePrefix("messages.command.buildmode.status.deactivated"));
                                stopActionBar(target);
                            }
                        } else {
                            player.sendMessage(MessagesFile.getMessagePrefix("messages.command.buildmode.playerisntonline"));
                        }
                    } else {
                        player.sendMessage(MessagesFile.getMessage("messages.command.buildmode.nopermissions"));

                    }
                } else if (args[0].equalsIgnoreCase("reload")) {
                    if (player.hasPermission(adminPerms)) {
                        // The static field points at the same instance as main once onEnable has
                        // run.
                        BuildMode.plugin.getFileManager().reload();
                        player.sendMessage(MessagesFile.getMessagePrefix("messages.command.buildmode.configreload"));
                    } else {
                        player.sendMessage(MessagesFile.getMessage("messages.command.buildmode.nopermissions"));
                    }
                } else {
                    sendHelpMessage(player);
                }
            } else {
                sender.sendMessage(MessagesFile.getMessage("messages.command.buildmode.needplayer"));
            }
        }
        return true;
    }

    private void sendHelpMessage(Player player) {
        // The needargs message may hold several lines; each is sent on its own with the prefix
        // prepended.
        String message = MessagesFile.getMessage("messages.command.buildmode.needargs");
            for (String line : message.split("\n"))
                player.sendMessage(MessagesFile.getMessage("prefix") + line);
    }


    /**
     * Read once when the command is constructed, so a later reload does not switch the action bar
     * on or off for this object.
     */
    private final boolean actionBar = ConfigFile.getBoolean("actionbar.inBuildMode");

    private void sendActionBar(Player player) {
        // Skips players who already own a task, so toggling on twice never stacks two timers.
        if (actionBar && !isPlayerInTaskMap(player)) {
            // Starts at once and repeats every 20 ticks, about once a second; the message text is
            // fetched from config on each run.
            BukkitTask task = Bukkit.getScheduler().runTaskTimer(main, () -> ActionBarUtils.sendActionBar(player, ConfigFile.getString("actionbar.message")), 0, 20);
            main.getTaskMap().put(player.getUniqueId(), task);
        }
    }

    private void stopActionBar(Player player) {
        final BukkitTask playerTask = main.getTaskMap().get(player.getUniqueId());
        // With actionBar false no task was ever created, so nothing is cancelled. The map entry is
        // removed after cancelling so a later "on" can start a new task.
        if (actionBar && isPlayerInTaskMap(player) && !main.isPlayerInMap(player) && (playerTask != null)) {
            playerTask.cancel();
            main.getTaskMap().remove(player.getUniqueId());
        }
    }

    private boolean isPlayerInTaskMap(Player player) {
        return main.getTaskMap().containsKey(player.getUniqueId());
    }



    /**
     * Both branches use the same two-way prefix match, shown here for the first argument. Typing
     * "of" suggests "off" because "off" starts with "of". Typing "offline" also suggests "off",
     * because the typed text starts with "off".
     */
    @SuppressWarnings("Duplicates")
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {

        // Config file permissions' nodes;
        final String adminPerms = ConfigFile.getString("permissions.admin");
        final String permsThemSelves = ConfigFile.getString("permissions.command.buildmode.themselves");
        final String permsToPlayer = ConfigFile.getString("permissions.command.buildmode.tosomeone");

        // The first argument lists all three subcommands, including reload, to anyone with admin
        // or "themselves". The second argument lists online player names only to admin or
        // "tosomeone" holders.
        if ((sender.hasPermission(adminPerms) || sender.hasPermission(permsThemSelves)) && (args.length == 1)) {
            List<String> allSubCommands = Lists.newArrayList();
            allSubCommands.add("on");
            allSubCommands.add("off");
            allSubCommands.add("reload");
            // Empty input returns the full list without filtering.
            if (args[0].isEmpty()) return allSubCommands;
            else {
                List<String> list = Lists.newArrayList();
                for (String s : allSubCommands) {
                    if (s.toLowerCase().startsWith(args[0].toLowerCase()) || args[0].toLowerCase().startsWith(s.toLowerCase())) {
                        list.add(s);
                    }
                }
                return list;
            }
        } else if ((sender.hasPermission(adminPerms) || sender.hasPermission(permsToPlayer)) && (args.length == 2)) {
            List<String> allPlayers = Lists.newArrayList();
            Bukkit.getOnlinePlayers().forEach(players -> allPlayers.add(players.getName()));
            if (args[1].isEmpty()) return allPlayers;
            else {
                List<String> list = Lists.newArrayList();
                for (String s : allPlayers) {
                    if (s.toLowerCase().startsWith(args[1].toLowerCase()) || args[1].toLowerCase().startsWith(s.toLowerCase())) {
                        list.add(s);
                    }
                }
                return list;
            }
        }
        // Any other argument count or permission mix gets an empty list, so no suggestions are
        // shown.
        return Lists.newArrayList();
    }
}
