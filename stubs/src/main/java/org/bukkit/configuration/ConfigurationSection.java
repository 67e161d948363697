// Stand-in for the Bukkit API: a config section over nested maps, whose dotted paths such as
// list.Heal.item walk into the sections below it.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
	private final Map<String, Object> values;

	public ConfigurationSection(Map<String, Object> values) {
		this.values = values;
	}

	/** The map that holds the path's last key, or null; with create, missing sections are made. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> parent(String path, boolean create) {
		String[] keys = path.split("\\.", -1);
		Map<String, Object> map = values;
		for (int i = 0; i < keys.length - 1 && map != null; i++) {
			Object child = map.get(keys[i]);
			if (create && !(child instanceof Map)) {
				child = new LinkedHashMap<String, Object>();
				map.put(keys[i], child);
			}
			map = child instanceof Map ? (Map<String, Object>) child : null;
		}
		return map;
	}

	private static String last(String path) {
		return path.substring(path.lastIndexOf('.') + 1);
	}

	private Object get(String path) {
		Map<String, Object> map = parent(path, false);
		return map == null ? null : map.get(last(path));
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	/** Sets the value at the path; null removes the key. */
	public void set(String path, Object value) {
		Map<String, Object> map = parent(path, value != null);
		if (value != null) {
			map.put(last(path), value);
		} else if (map != null) {
			map.remove(last(path));
		}
	}

	/** An empty section at the path, in place of whatever was there. */
	public ConfigurationSection createSection(String path) {
		Map<String, Object> section = new LinkedHashMap<String, Object>();
		set(path, section);
		return new ConfigurationSection(section);
	}

	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
	}

	/** The keys directly in this section; the plug-ins ask for no deep keys, so deep is not read. */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<String>(values.keySet());
	}
}
