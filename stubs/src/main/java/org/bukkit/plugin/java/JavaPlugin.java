// Stand-in for the Bukkit API: the base of a plug-in, which the server creates and enables.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
	private Server server;
	private String name;
	private URLClassLoader loader;
	private FileConfiguration config;

	public final void init(Server server, String name, URLClassLoader loader) {
		this.server = server;
		this.name = name;
		this.loader = loader;
	}

	public String getName() {
		return name;
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return new File(server.getPluginsFolder(), name);
	}

	public InputStream getResource(String filename) {
		URL url = loader.findResource(filename);
		try {
			return url == null ? null : url.openStream();
		} catch (IOException e) {
			return null;
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
			InputStream defaults = getResource("config.yml");
			if (defaults != null) config.setDefaults(YamlConfiguration.loadConfiguration(defaults));
		}
		return config;
	}

	public void saveDefaultConfig() {
		File file = new File(getDataFolder(), "config.yml");
		if (file.exists()) return;
		file.getParentFile().mkdirs();
		try (InputStream stream = getResource("config.yml")) {
			// A missing config.yml resource throws NullPointerException here; Bukkit's
			// saveResource throws IllegalArgumentException.
			Files.copy(stream, file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
