// Stand-in for the Bukkit API: values under dotted paths, in nested sections.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A class here; in Bukkit, ConfigurationSection is an interface that MemorySection implements.
 */
public class ConfigurationSection {
	protected final Map<String, Object> values = new LinkedHashMap<String, Object>();
	protected ConfigurationSection defaults;

	public Object get(String path) {
		Object value = this;
		for (String key : path.split("\\.")) {
			value = value instanceof ConfigurationSection ? ((ConfigurationSection) value).values.get(key) : null;
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public void set(String path, Object value) {
		ConfigurationSection section = this;
		String[] keys = path.split("\\.");
		for (int k = 0; k < keys.length - 1; k++) {
			Object child = section.values.get(keys[k]);
			if (!(child instanceof ConfigurationSection)) section.values.put(keys[k], child = new ConfigurationSection());
			section = (ConfigurationSection) child;
		}
		if (value == null) section.values.remove(keys[keys.length - 1]);
		else section.values.put(keys[keys.length - 1], value);
	}

	public ConfigurationSection createSection(String path) {
		ConfigurationSection section = new ConfigurationSection();
		set(path, section);
		return section;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		return get(path) instanceof ConfigurationSection section ? section : null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null || value instanceof ConfigurationSection ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return get(path) instanceof Boolean value && value;
	}

	public double getDouble(String path) {
		return get(path) instanceof Number value ? value.doubleValue() : 0;
	}

	public List<?> getList(String path) {
		return get(path) instanceof List<?> list ? list : null;
	}

	public List<String> getStringList(String path) {
		List<String> strings = new ArrayList<String>();
		// Every element becomes a string here, nulls and maps too; Bukkit keeps only strings and
		// primitive wrappers.
		if (get(path) instanceof List<?> list) for (Object value : list) strings.add(String.valueOf(value));
		return strings;
	}

	protected Map<String, Object> toMap() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		values.forEach((key, value) -> map.put(key, value instanceof ConfigurationSection section ? section.toMap() : value));
		return map;
	}

	protected void load(Map<?, ?> map) {
		map.forEach((key, value) -> {
			if (value instanceof Map<?, ?> child) createSection(String.valueOf(key)).load(child);
			else set(String.valueOf(key), value);
		});
	}
}
