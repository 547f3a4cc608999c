// Stand-in for Minecraft (host program): the registries a level can look up.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

public final class RegistryAccess {
	private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

	/**
	 * Stub only: registries are added by hand here, whereas the game's RegistryAccess is an
	 * interface with no such method.
	 */
	public <T> RegistryAccess with(ResourceKey<? extends Registry<T>> key, Registry<T> registry) {
		registries.put(key, registry);
		return this;
	}

	@SuppressWarnings("unchecked")
	public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
		Registry<?> registry = registries.get(key);
		if (registry == null) {
			throw new IllegalStateException("Missing registry " + key);
		}
		return (Registry<T>) registry;
	}
}
