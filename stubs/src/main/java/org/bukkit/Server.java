/*
 * Stand-in for the Minecraft server, a host program that is not rebuilt here. It loads plug-ins by
 * their plugin.yml, has one world, "world", ticks every 50 ms and reads console lines: "/LABEL ARGS"
 * typed by the current player, "player NAME", "tp X Y Z", "inv", "stop", else a console command.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * A class with the harness methods load, line, tick and stop, where Bukkit's Server is an
 * interface.
 */
public class Server {
	private final File folder;
	private final World world = new World("world");
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, JavaPlugin> plugins = new HashMap<String, JavaPlugin>();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final CommandSender console = System.out::println;
	private Player current;

	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
		line("player Steve");
	}

	public File getPluginsFolder() {
		return new File(folder, "plugins");
	}

	public World getWorld(String name) {
		return name.equals(world.getName()) ? world : null;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/**
	 * Matches the exact name, ignoring case; Bukkit's getPlayer also matches by name prefix.
	 */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public Player[] getOnlinePlayers() {
		return players.values().toArray(new Player[0]);
	}

	@SuppressWarnings("unchecked")
	public JavaPlugin load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> yml;
		try (InputStream stream = loader.findResource("plugin.yml").openStream()) {
			yml = new Yaml().load(stream);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, (String) yml.get("name"), loader);
		((Map<String, Map<String, Object>>) yml.get("commands")).forEach((name, command) -> {
			List<String> labels = new ArrayList<String>((List<String>) command.getOrDefault("aliases", List.of()));
			labels.add(name);
			for (String label : labels) {
				commands.put(label.toLowerCase(), new Command(name));
				plugins.put(label.toLowerCase(), plugin);
			}
		});
		plugin.onEnable();
		return plugin;
	}

	public void line(String line) {
		String[] words = line.trim().split(" +");
		if (words[0].equals("player")) {
			current = players.computeIfAbsent(words[1].toLowerCase(), name -> new Player(words[1], new Location(world, 0, 64, 0)));
		} else if (words[0].equals("tp")) {
			current.teleport(new Location(world, Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3])));
		} else if (words[0].equals("inv")) {
			for (int slot = 0; slot < 36; slot++) {
				if (current.getInventory().getItem(slot) != null) System.out.println("slot " + slot + ": " + current.getInventory().getItem(slot));
			}
		} else if (!words[0].isEmpty()) {
			CommandSender sender = line.startsWith("/") ? current : console;
			String label = words[0].replaceFirst("^/", "").toLowerCase();
			if (!commands.containsKey(label)) {
				sender.sendMessage("Unknown command");
				return;
			}
			try {
				// The returned boolean is ignored here, where Bukkit sends the plugin.yml usage,
				// if one is set, when onCommand returns false.
				plugins.get(label).onCommand(sender, commands.get(label), label, Arrays.copyOfRange(words, 1, words.length));
			} catch (RuntimeException e) {
				e.printStackTrace();
				sender.sendMessage("An internal error occurred while attempting to perform this command");
			}
		}
	}

	public void tick() {
		world.tick();
		scheduler.tick();
	}

	public void stop() {
		for (JavaPlugin plugin : new HashSet<JavaPlugin>(plugins.values())) plugin.onDisable();
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "%5$s%6$s%n");
		Server server = new Server(new File("."));
		for (String jar : args) server.load(new File(jar));
		BlockingQueue<String> input = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line; (line = in.readLine()) != null;) input.add(line);
			} catch (IOException e) {
				e.printStackTrace();
			}
			input.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		// One tick every 50 ms; a line typed is run before the next tick, one line a tick.
		for (long next = System.nanoTime();; next += 50_000_000L) {
			String line = input.poll(next - System.nanoTime(), TimeUnit.NANOSECONDS);
			if (line != null && line.trim().equals("stop")) break;
			if (line != null) server.line(line);
			TimeUnit.NANOSECONDS.sleep(next - System.nanoTime());
			server.tick();
		}
		server.stop();
		System.exit(0);
	}
}
