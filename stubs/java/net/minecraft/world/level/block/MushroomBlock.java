// Stand-in for Minecraft (host program): a mushroom, which needs shade or a mushroom soil.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * No spreading or growing into a huge mushroom here, unlike Minecraft's mushrooms.
 */
public class MushroomBlock extends VegetationBlock {
	public MushroomBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
		BlockState below = level.getBlockState(pos.below());
		return below.is(BlockTags.OVERRIDES_MUSHROOM_LIGHT_REQUIREMENT)
				|| level.getRawBrightness(pos, 0) < 13 && below.isSolidRender();
	}
}
