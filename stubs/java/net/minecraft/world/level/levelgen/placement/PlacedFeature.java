// Stand-in for Minecraft (host program): a feature that places one block state in free air.
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;

public final class PlacedFeature {
	private final BlockState state;

	public PlacedFeature(BlockState state) {
		this.state = state;
	}

	public boolean place(Level level, ChunkGenerator generator, RandomSource random, BlockPos pos) {
		return level.getBlockState(pos).isAir() && level.setBlock(pos, state, Block.UPDATE_CLIENTS);
	}
}
