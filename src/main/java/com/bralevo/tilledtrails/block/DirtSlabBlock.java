/*
 * Dirt slab that turns into its paired grass slab on random ticks. The grass block is set once
 * through setGrassSlab after construction, and a spread attempt throws until then. Spreading needs
 * the survival check that grass slabs use, light of at least 9 above, and a grass block or grass
 * slab among the 26 surrounding positions. The new state copies the slab type and waterlogging,
 * and it is snowy when a snow layer sits on top.
 */
package com.bralevo.tilledtrails.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public final class DirtSlabBlock extends PathableSlabBlock {
	/**
	 * Null until setGrassSlab runs, and a second call throws so the pairing can't be replaced
	 * later.
	 */
	private @Nullable Block grassSlab;

	public DirtSlabBlock(BlockBehaviour.Properties properties) {
		super(properties, false);
	}

	public void setGrassSlab(Block grassSlab) {
		if (this.grassSlab != null) {
			throw new IllegalStateException("Dirt Slab grass target is already configured");
		}
		this.grassSlab = grassSlab;
	}

	@Override
	protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		if (GrassSlabBlock.canStayGrass(state, level, pos)) {
			if (level.getMaxLocalRawBrightness(pos.above()) >= 9) {
				for (int y = -1; y <= 1; y++) {
					for (int x = -1; x <= 1; x++) {
						for (int z = -1; z <= 1; z++) {
							if (x == 0 && y == 0 && z == 0) {
								continue;
							}

							// The scan stops at the first grass neighbour, so the scan order
							// doesn't matter: any match gives the same new state.
							var sourceState = level.getBlockState(pos.offset(x, y, z));
							if (sourceState.is(Blocks.GRASS_BLOCK) || sourceState.getBlock() instanceof GrassSlabBlock) {
								level.setBlockAndUpdate(pos, createGrassState(state, level, pos));
								return;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Throws when setGrassSlab was never called. The snowy flag comes from the block above at this
	 * moment, not from the dirt state.
	 */
	private BlockState createGrassState(BlockState dirtState, ServerLevel level, BlockPos pos) {
		if (grassSlab == null) {
			throw new IllegalStateException("Dirt Slab grass target was not configured for " + this);
		}
		return grassSlab.defaultBlockState()
				.setValue(TYPE, dirtState.getValue(TYPE))
				.setValue(WATERLOGGED, dirtState.getValue(WATERLOGGED))
				.setValue(SNOWY, SnowyBlockInteractions.hasSnowLayer(level.getBlockState(pos.above())));
	}
}
