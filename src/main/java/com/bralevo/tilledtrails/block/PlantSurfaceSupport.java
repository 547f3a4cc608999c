/*
 * Decides whether certain plants may stand on slabs, and how far a wall coral fan shifts on one. A
 * terrain slab is a snowy slab that isn't a lowered path. Wall coral fans check the block they
 * hang on, and mushrooms accept terrain slabs or most other tagged slabs in dark spots or on
 * tag-overriding supports. Leaf litter, cactus flowers and coral plants need a terrain slab below,
 * and any other plant gets false.
 */
package com.bralevo.tilledtrails.block;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseCoralPlantTypeBlock;
import net.minecraft.world.level.block.BaseCoralWallFanBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CactusFlowerBlock;
import net.minecraft.world.level.block.LeafLitterBlock;
import net.minecraft.world.level.block.MushroomBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class PlantSurfaceSupport {
	private PlantSurfaceSupport() {
	}

	public static boolean canSurviveOnTerrainSlab(BlockState plantState, LevelReader level, BlockPos plantPosition) {
		var plantBlock = plantState.getBlock();
		// A wall fan is held by the block behind it, on the side opposite its facing.
		if (plantBlock instanceof BaseCoralWallFanBlock) {
			var facing = plantState.getValue(BaseCoralWallFanBlock.FACING);
			var supportPosition = plantPosition.relative(facing.getOpposite());
			return isTerrainSlab(level.getBlockState(supportPosition));
		}

		var supportState = level.getBlockState(plantPosition.below());
		if (plantBlock instanceof MushroomBlock) {
			// For example, light 12 at the mushroom passes on any supporting slab, while light 13
			// passes only when the slab is tagged to override the mushroom light rule.
			return isMushroomSupportingSlab(supportState) && (
					supportState.is(BlockTags.OVERRIDES_MUSHROOM_LIGHT_REQUIREMENT)
							|| level.getRawBrightness(plantPosition, 0) < 13
			);
		}
		if (!isTerrainSlab(supportState)) {
			return false;
		}

		return plantBlock instanceof LeafLitterBlock
				|| plantBlock instanceof CactusFlowerBlock
				|| plantBlock instanceof BaseCoralPlantTypeBlock;
	}

	public static boolean isTerrainSlab(BlockState state) {
		return state.getBlock() instanceof SnowySlabBlock slab && !slab.isLoweredPath();
	}

	/**
	 * Terrain slabs always count. Other slabs must be in the slabs tag and must not be snowy
	 * slabs, farmland slabs, wooden slabs, bamboo mosaic or petrified oak.
	 */
	public static boolean isMushroomSupportingSlab(BlockState state) {
		if (isTerrainSlab(state)) {
			return true;
		}

		return state.getBlock() instanceof SlabBlock
				&& !(state.getBlock() instanceof SnowySlabBlock)
				&& !(state.getBlock() instanceof FarmlandSlabBlock)
				&& state.is(BlockTags.SLABS)
				&& !state.is(BlockTags.WOODEN_SLABS)
				&& !state.is(Blocks.BAMBOO_MOSAIC_SLAB)
				&& !state.is(Blocks.PETRIFIED_OAK_SLAB);
	}

	/**
	 * Gives the vertical shift in blocks for a wall coral fan hanging on a terrain slab: +0.25 on
	 * a bottom slab, -0.25 on a top slab, and 0 on a double slab, on any other support, or for any
	 * other block.
	 */
	public static double wallCoralVerticalOffset(BlockState coralState, BlockGetter level, BlockPos coralPosition) {
		if (!(coralState.getBlock() instanceof BaseCoralWallFanBlock)) {
			return 0.0;
		}

		var facing = coralState.getValue(BaseCoralWallFanBlock.FACING);
		var supportState = level.getBlockState(coralPosition.relative(facing.getOpposite()));
		if (!isTerrainSlab(supportState)) {
			return 0.0;
		}

		return switch (supportState.getValue(SlabBlock.TYPE)) {
			case BOTTOM -> 0.25;
			case TOP -> -0.25;
			case DOUBLE -> 0.0;
		};
	}
}
