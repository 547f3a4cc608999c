// Stand-in for Minecraft (host program): a falling block, landed at once.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class FallingBlockEntity {
	private FallingBlockEntity() {
	}

	/** Removes the block and lands the state on the first block below that is not free. */
	public static void fall(Level level, BlockPos pos, BlockState state) {
		level.removeBlock(pos, false);
		BlockPos landing = pos;
		while (landing.getY() > level.getMinY() && FallingBlock.isFree(level.getBlockState(landing.below()))) {
			landing = landing.below();
		}
		level.setBlock(landing, state, Block.UPDATE_ALL);
	}
}
