/*
 * Given the position of a newly placed block, turns the matching path block or path slab directly
 * beneath it back into its terrain form. Only the server changes the world. When matchingPathSlab
 * is null only the full path is checked, and any other block below is left alone.
 */
package com.bralevo.tilledtrails.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public final class PathStackingSupport {
	private PathStackingSupport() {
	}

	public static void replaceSupportingPathSurface(
			Level level,
			BlockPos placedPosition,
			SnowyPathBlock matchingPath,
			@Nullable SnowySlabBlock matchingPathSlab
	) {
		if (level.isClientSide()) {
			return;
		}

		var supportPosition = placedPosition.below();
		var supportState = level.getBlockState(supportPosition);
		BlockState terrainState;
		if (supportState.is(matchingPath)) {
			terrainState = matchingPath.createTerrainFallbackState();
		} else if (matchingPathSlab != null && supportState.is(matchingPathSlab)) {
			terrainState = matchingPathSlab.createTerrainFallbackState(supportState);
		} else {
			return;
		}

		// Entities overlapping the new shape are lifted onto it before the swap, so they don't end
		// up inside the block.
		terrainState = Block.pushEntitiesUp(supportState, terrainState, level, supportPosition);
		level.setBlockAndUpdate(supportPosition, terrainState);
	}
}
