/*
 * Gravity helpers for slab blocks that may fall, both doing nothing when falls is false. A block
 * calls scheduleTick to queue a check two ticks later, and on that tick tryStartFalling decides
 * the outcome. It either spawns a falling entity, drops a lone top slab into the bottom half of
 * its cell, or leaves the block in place and returns false.
 */
package com.bralevo.tilledtrails.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.SlabType;

final class FallingBlockSupport {
	private static final int FALL_DELAY_TICKS = 2;

	private FallingBlockSupport() {
	}

	static void scheduleTick(boolean falls, ScheduledTickAccess ticks, BlockPos pos, Block block) {
		if (falls) {
			ticks.scheduleTick(pos, block, FALL_DELAY_TICKS);
		}
	}

	static boolean tryStartFalling(boolean falls, BlockState fallingState, ServerLevel level, BlockPos pos) {
		if (!falls || pos.getY() < level.getMinY()) {
			return false;
		}

		// settleSingleTopSlab returns the same object unless it changed TYPE, so the reference
		// comparison is true only for a TOP slab.
		var settledState = settleSingleTopSlab(fallingState);
		boolean wasSingleTopSlab = settledState != fallingState;
		if (FallingBlock.isFree(level.getBlockState(pos.below()))) {
			// A falling top slab already carries BOTTOM, so it lands as a bottom slab.
			FallingBlockEntity.fall(level, pos, settledState);
			return true;
		}

		// With solid ground below, a top slab still settles into the lower half of its own cell
		// and counts as moved. Double slabs, bottom slabs and non-slab states stay put.
		if (wasSingleTopSlab) {
			level.setBlock(pos, settledState, Block.UPDATE_ALL);
			return true;
		}
		return false;
	}

	/**
	 * TOP becomes BOTTOM. BOTTOM, DOUBLE, or a state without a slab type is returned unchanged as
	 * the same instance.
	 */
	private static BlockState settleSingleTopSlab(BlockState state) {
		if (state.hasProperty(BlockStateProperties.SLAB_TYPE)
				&& state.getValue(BlockStateProperties.SLAB_TYPE) == SlabType.TOP) {
			return state.setValue(BlockStateProperties.SLAB_TYPE, SlabType.BOTTOM);
		}
		return state;
	}
}
