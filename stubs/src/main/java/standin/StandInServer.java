// Stand-in for a Bukkit server, and no Minecraft server: it reads server.properties, loads the jars
// in plugins/, ticks a scheduler 20 times a second and runs the console commands from standard input
// on that scheduler's thread.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer implements Server, PluginManager, BukkitScheduler {

	private final Properties properties = new Properties();
	private final World world = new World("world");
	private final ConsoleCommandSender console = new ConsoleCommandSender() {
	};
	private final List<Player> players = new CopyOnWriteArrayList<Player>();
	private final List<Plugin> plugins = new ArrayList<Plugin>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<Map.Entry<Listener, Method>>();
	private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<Map.Entry<Long, Runnable>>();
	private long currentTick;

	/** Reads the settings, becomes Bukkit's server and starts ticking. */
	public StandInServer(File serverProperties) throws IOException {
		if (serverProperties.exists()) {
			try (Reader in = new FileReader(serverProperties)) {
				properties.load(in);
			}
		}
		// Registers as Bukkit's server without the already-set check that Bukkit makes.
		Bukkit.setServer(this);
		new Timer("Server thread", true).scheduleAtFixedRate(new TimerTask() {
			public void run() {
				tick();
			}
		}, 50, 50);
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("server.properties"));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, StandInServer.class.getClassLoader());
			server.loadPlugin(loader, loader.findResource("plugin.yml"));
		}
		System.out.println("Done");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String command = line;
			server.runTaskLater(null, () -> server.dispatchCommand(server.console, command), 0);
		}
	}

	/** Creates the main class that plugin.yml names, registers its commands and enables it. */
	public void loadPlugin(ClassLoader loader, URL pluginYml) throws Exception {
		PluginDescriptionFile description;
		try (InputStream in = pluginYml.openStream()) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(this, description);
		for (String name : description.getCommands().keySet()) {
			commands.put(name.toLowerCase(), plugin.getCommand(name));
		}
		plugins.add(plugin);
		plugin.onEnable();
		System.out.println("Enabled " + plugin.getName() + " " + description.getVersion());
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		String label = words[0].toLowerCase();
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		try {
			if (commands.containsKey(label)) {
				return commands.get(label).execute(sender, label, args);
			}
			switch (label) {
			case "join":
				Player player = new Player(this, args[0], args.length < 4 ? new Location(world, 0, 64, 0)
						: new Location(world, Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3])));
				players.add(player);
				System.out.println(player.getName() + " joined the game");
				callEvent(new PlayerJoinEvent(player));
				return true;
			case "op":
				getPlayer(args[0]).setOp(true);
				System.out.println("Made " + args[0] + " a server operator");
				return true;
			case "gamemode":
				getPlayer(args[1]).setGameMode(GameMode.valueOf(args[0].toUpperCase()));
				System.out.println("Set " + args[1] + "'s game mode to " + args[0]);
				return true;
			case "say":
				System.out.println("[Server] " + String.join(" ", args));
				return true;
			case "list":
				System.out.println(players.size() + "/" + getMaxPlayers() + " players online: " + players.stream().map(Player::getName).toList());
				return true;
			case "stop":
				System.exit(0);
			default:
				System.out.println("Unknown command: " + label);
				return false;
			}
		} catch (RuntimeException e) {
			System.out.println("Could not run \"" + commandLine + "\": " + e);
			return false;
		}
	}

	/** Kicks the player: the quit event sees the player still online. */
	public void kick(Player player, String message) {
		System.out.println("Kicked " + player.getName() + ": " + message);
		callEvent(new PlayerQuitEvent(player));
		players.remove(player);
		System.out.println(player.getName() + " left the game");
	}

	private void callEvent(Object event) {
		for (Map.Entry<Listener, Method> handler : handlers) {
			if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.getValue().invoke(handler.getKey(), event);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(Map.entry(listener, method));
			}
		}
	}

	/**
	 * The plugin argument is ignored and may be null, as the test passes it; Bukkit's scheduler
	 * throws IllegalArgumentException for a null plugin and returns a BukkitTask, while this
	 * returns nothing.
	 */
	public void runTaskLater(Plugin plugin, Runnable task, long delay) {
		synchronized (tasks) {
			tasks.add(Map.entry(currentTick + delay, task));
		}
	}

	private void tick() {
		List<Runnable> due = new ArrayList<Runnable>();
		synchronized (tasks) {
			currentTick++;
			tasks.removeIf(task -> task.getKey() <= currentTick && due.add(task.getValue()));
		}
		due.forEach(Runnable::run);
	}

	public String getServerName() {
		return properties.getProperty("server-name", "Unknown Server");
	}

	public String getIp() {
		return properties.getProperty("server-ip", "");
	}

	public int getPort() {
		return Integer.parseInt(properties.getProperty("server-port", "25565"));
	}

	public int getMaxPlayers() {
		return Integer.parseInt(properties.getProperty("max-players", "20"));
	}

	public String getMotd() {
		return properties.getProperty("motd", "A Minecraft Server");
	}

	public String getVersion() {
		// A fixed text; a Bukkit server reports its own build and Minecraft version.
		return "bukkit-standin 1.0";
	}

	public Collection<? extends Player> getOnlinePlayers() {
		// Returns the live, changeable list, whereas Bukkit hands out an unmodifiable view.
		return players;
	}

	public Player getPlayer(String name) {
		// Only an exact name matches, ignoring case; Bukkit's getPlayer also accepts the start of
		// a name.
		return players.stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public Plugin[] getPlugins() {
		return plugins.toArray(new Plugin[0]);
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}
}
