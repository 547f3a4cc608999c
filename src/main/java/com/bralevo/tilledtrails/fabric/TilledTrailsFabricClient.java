/*
 * On client start, applies the grass-block tint source to the grass terrain slab. It reads
 * TERRAIN_SLABS, so the common initializer must already have filled that map.
 */
package com.bralevo.tilledtrails.fabric;

import com.bralevo.tilledtrails.block.TrailMaterial;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.BlockColorRegistry;
import net.minecraft.client.color.block.BlockTintSources;

public final class TilledTrailsFabricClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		BlockColorRegistry.register(
				List.of(BlockTintSources.grassBlock()),
				TilledTrailsFabric.TERRAIN_SLABS.get(TrailMaterial.GRASS)
		);
	}
}
