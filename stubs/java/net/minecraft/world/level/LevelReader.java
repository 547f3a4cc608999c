// Stand-in for Minecraft (host program): read access to a world.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelReader extends BlockGetter {
	boolean isInsideBuildHeight(BlockPos pos);

	int getRawBrightness(BlockPos pos, int darkening);
}
