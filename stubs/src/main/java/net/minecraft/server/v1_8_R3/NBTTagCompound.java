// Stand-in for the server's internal classes: a named-value tag.
package net.minecraft.server.v1_8_R3;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound {
	private final Map<String, Object> values = new HashMap<String, Object>();

	public void set(String key, Object value) {
		values.put(key, value);
	}

	public boolean hasKey(String key) {
		return values.containsKey(key);
	}

	public NBTTagCompound copy() {
		NBTTagCompound copy = new NBTTagCompound();
		// Shallow here; the game's tag deep-copies each value.
		copy.values.putAll(values);
		return copy;
	}
}
