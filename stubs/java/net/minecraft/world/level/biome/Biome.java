// Stand-in for Minecraft (host program): a biome with its bonemeal features.
package net.minecraft.world.level.biome;

import java.util.List;

import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public final class Biome {
	private final GenerationSettings generationSettings;

	public Biome(List<PlacedFeature> boneMealFeatures) {
		this.generationSettings = new GenerationSettings(boneMealFeatures);
	}

	public GenerationSettings getGenerationSettings() {
		return generationSettings;
	}

	public record GenerationSettings(List<PlacedFeature> getBoneMealFeatures) {
	}
}
