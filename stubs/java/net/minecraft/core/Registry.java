// Stand-in for Minecraft (host program): entries stored by id, in registration order.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
	private final Map<Identifier, T> entries = new LinkedHashMap<>();

	/**
	 * This stub never freezes, so late registration succeeds; frozen game registries throw.
	 */
	public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
		if (registry.entries.putIfAbsent(key.location(), value) != null) {
			throw new IllegalStateException("Duplicate registration for " + key.location());
		}
		return value;
	}

	public Map<Identifier, T> entries() {
		return entries;
	}

	public Identifier getKey(T value) {
		return entries.entrySet().stream().filter(entry -> entry.getValue() == value)
				.map(Map.Entry::getKey).findFirst().orElse(null);
	}

	public Optional<Holder<T>> get(ResourceKey<T> key) {
		T value = entries.get(key.location());
		return value == null ? Optional.empty() : Optional.of(() -> value);
	}
}
