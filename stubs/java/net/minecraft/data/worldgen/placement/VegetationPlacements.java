// Stand-in for Minecraft (host program): the placed feature key bonemeal grows grass with.
package net.minecraft.data.worldgen.placement;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public final class VegetationPlacements {
	public static final ResourceKey<PlacedFeature> GRASS_BONEMEAL =
			ResourceKey.create(Registries.PLACED_FEATURE, Identifier.withDefaultNamespace("grass_bonemeal"));

	private VegetationPlacements() {
	}
}
