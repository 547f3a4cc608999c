// Stand-in for Minecraft (host program): block state values an item stack places with.
package net.minecraft.world.item.component;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public record BlockItemStateProperties(Map<String, String> properties) {
	public static final BlockItemStateProperties EMPTY = new BlockItemStateProperties(Map.of());

	public <T> BlockItemStateProperties with(Property<T> property, T value) {
		Map<String, String> changed = new LinkedHashMap<>(properties);
		changed.put(property.getName(), String.valueOf(value));
		return new BlockItemStateProperties(changed);
	}
}
