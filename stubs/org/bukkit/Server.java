// Stand-in for the Paper server: loads a plug-in jar and drives it from console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stop only calls onDisable and leaves scheduled tasks running, whereas Bukkit cancels a disabled
 * plug-in's tasks.
 */
public class Server {
    final List<Player> players = new ArrayList<>();
    final BukkitScheduler scheduler = new BukkitScheduler();
    final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println(message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };
    private final CommandMap commandMap = new CommandMap();
    private final PluginManager pluginManager = new PluginManager();
    private JavaPlugin plugin;

    /** With papi, a plug-in named PlaceholderAPI is installed. */
    public Server(boolean papi) {
        // Each new Server replaces the one Bukkit returns; Bukkit refuses a second server.
        Bukkit.server = this;
        if (papi) {
            pluginManager.add(() -> "PlaceholderAPI");
        }
    }

    public CommandMap getCommandMap() {
        return commandMap;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Enables the plug-in of a jar or class folder. */
    public void load(File jar, File plugins) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(in);
        }
        plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(plugins, description.getName()), loader);
        pluginManager.add(plugin);
        plugin.onEnable();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
    }

    /** Runs a console line; false after "stop". */
    public boolean handle(String line) throws Exception {
        String[] words = line.trim().split(" +", 3);
        if (words[0].equals("stop")) {
            plugin.onDisable();
            return false;
        } else if (words[0].equals("join") && words.length == 2) {
            Player player = new Player(words[1]);
            players.add(player);
            pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if (words[0].equals("as") && words.length == 3) {
            players.stream().filter(p -> p.getName().equals(words[1])).findFirst().ifPresentOrElse(
                    p -> dispatch(p, words[2]), () -> console.sendMessage(words[1] + " is not online."));
        } else if (!line.isBlank()) {
            dispatch(console, line);
        }
        return true;
    }

    private void dispatch(CommandSender sender, String commandLine) {
        if (!commandMap.dispatch(sender, commandLine)) {
            sender.sendMessage("Unknown command: " + commandLine);
        }
    }

    /** Arguments: [--papi] PLUGIN_JAR. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(Arrays.asList(args).contains("--papi"));
        server.load(new File(args[args.length - 1]), new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        while (true) {
            while (in.ready()) {
                if (!server.handle(in.readLine())) {
                    return;
                }
            }
            server.tick(1);
            Thread.sleep(50);
        }
    }
}
