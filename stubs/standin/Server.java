// Stand-in for a Minecraft server (stubs/, see README): it loads the plug-in named in plugin.yml and does
// the host's part that BuildMode needs (players, commands, events, ticks); no world, network or game.
package standin;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

import org.yaml.snakeyaml.Yaml;

public class Server implements PluginManager, BukkitScheduler {

    public final Console console = new Console();
    private final Map<String, OnlinePlayer> players = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final List<Map.Entry<Method, Listener>> handlers = Lists.newArrayList();
    private final List<Task> tasks = Lists.newArrayList();
    private final File folder;
    private JavaPlugin plugin;
    private long currentTick;

    public Server(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    // Loads the main class that plugin.yml names, with its data folder plugins/<name> and its commands, and enables it.
    @SuppressWarnings("unchecked")
    public JavaPlugin enable() throws ReflectiveOperationException {
        Map<String, Object> description = (Map<String, Object>) new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
        plugin.init(new File(folder, "plugins/" + description.get("name")), ((Map<String, Object>) description.get("commands")).keySet());
        plugin.onEnable();
        return plugin;
    }

    public OnlinePlayer join(String name, String... permissions) {
        OnlinePlayer player = new OnlinePlayer(name, Arrays.asList(permissions));
        players.put(name, player);
        return player;
    }

    public void quit(Player player) {
        // Bukkit still lists the player as online while PlayerQuitEvent runs; here the player is
        // removed before the event.
        players.remove(player.getName());
        callEvent(new PlayerQuitEvent(player));
    }

    public Player getPlayer(String name) {
        // Only an exact, case-insensitive name matches; Bukkit's getPlayer also matches a unique
        // name prefix.
        return players.get(name);
    }

    public Collection<OnlinePlayer> getOnlinePlayers() {
        return players.values();
    }

    // Runs a typed line such as "/buildmode on Bob" as the sender.
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" ");
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    // Completes the last word of a partly typed line such as "/buildmode o".
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" ", -1);
        return plugin.getCommand(words[0]).tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // getMethods sees public methods only, so a non-public @EventHandler is never called here,
        // whereas Bukkit registers those too.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(Maps.immutableEntry(method, listener));
            }
        }
    }

    // Calls each handler whose parameter is of the event's type.
    public <T extends Event> T callEvent(T event) {
        for (Map.Entry<Method, Listener> handler : handlers) {
            if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getKey().invoke(handler.getValue(), event);
                } catch (ReflectiveOperationException e) {
                    // An exception thrown inside a handler stops the call and reaches the caller,
                    // where Bukkit logs it and goes on with the other handlers.
                    throw new IllegalStateException(e);
                }
            }
        }
        return event;
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        Task timer = new Task(task, currentTick + delay, period);
        tasks.add(timer);
        return timer;
    }

    // Advances the given number of ticks, running each task that is due.
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++, currentTick++) {
            for (Task task : Lists.newArrayList(tasks)) {
                if (tasks.contains(task) && task.due <= currentTick) {
                    task.due += task.period;
                    task.runnable.run();
                }
            }
        }
    }

    private class Task implements BukkitTask {

        private final Runnable runnable;
        private final long period;
        private long due;

        private Task(Runnable runnable, long due, long period) {
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }

        @Override
        public void cancel() {
            tasks.remove(this);
        }
    }

    // Keeps and prints, with its name, everything it receives.
    public static class Receiver implements CommandSender {

        public final List<String> received = Lists.newArrayList();
        private final String name;
        private final List<String> permissions;

        private Receiver(String name, List<String> permissions) {
            this.name = name;
            this.permissions = permissions;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void sendMessage(String message) {
            received.add(message);
            System.out.println(name + ": " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return permissions.contains(permission);
        }
    }

    // The console holds every permission, as on a server.
    public static class Console extends Receiver implements ConsoleCommandSender {

        private Console() {
            super("console", null);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    }

    // A player holds the permissions granted at join; action-bar text is kept as "[ACTION_BAR] text".
    public static class OnlinePlayer extends Receiver implements Player {

        private final UUID uniqueId = UUID.randomUUID();

        private OnlinePlayer(String name, List<String> permissions) {
            super(name, permissions);
        }

        @Override
        public UUID getUniqueId() {
            return uniqueId;
        }

        @Override
        public Spigot spigot() {
            return new Spigot() {
                @Override
                public void sendMessage(ChatMessageType position, BaseComponent... components) {
                    OnlinePlayer.this.sendMessage("[" + position + "] " + BaseComponent.toLegacyText(components));
                }
            };
        }
    }

    // The example: players named in the arguments (NAME or NAME:node,node) join; each input line
    // "NAME /command args" (or "console /command args") runs as that sender, then 20 ticks pass.
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        Server server = new Server(new File("."));
        JavaPlugin plugin = server.enable();
        for (String arg : args) {
            String[] parts = arg.split(":");
            server.join(parts[0], parts.length > 1 ? parts[1].split(",") : new String[0]);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            String[] parts = line.split(" ", 2);
            server.dispatch(parts[0].equals("console") ? server.console : server.getPlayer(parts[0]), parts[1]);
            server.tick(20);
        }
        Lists.newArrayList(server.getOnlinePlayers()).forEach(server::quit);
        plugin.onDisable();
    }
}
