/*
 * Grass slab that reverts to its paired dirt slab and can be bonemealed. The dirt block is set
 * once through setDirtSlab. A random tick that finds the slab can no longer stay grass replaces it
 * with dirt that keeps the type, waterlogging and snowy flag. Dirt slabs call canStayGrass as
 * well, to decide whether they may spread. Bonemeal scatters grass and biome features on grass
 * blocks and grass slabs around the slab.
 */
package com.bralevo.tilledtrails.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.placement.VegetationPlacements;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.util.Util;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.lighting.LightEngine;

import org.jspecify.annotations.Nullable;

public final class GrassSlabBlock extends PathableSlabBlock implements BonemealableBlock {
	/**
	 * Null until setDirtSlab runs, and a second call throws.
	 */
	private @Nullable Block dirtSlab;

	public GrassSlabBlock(BlockBehaviour.Properties properties) {
		super(properties, false);
	}

	public void setDirtSlab(Block dirtSlab) {
		if (this.dirtSlab != null) {
			throw new IllegalStateException("Grass Slab dirt fallback is already configured");
		}
		this.dirtSlab = dirtSlab;
	}

	@Override
	protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		if (!canStayGrass(state, level, pos)) {
			level.setBlockAndUpdate(pos, createDirtState(state));
		}
	}

	@Override
	public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
		var abovePosition = pos.above();
		return !state.getValue(WATERLOGGED)
				&& level.isInsideBuildHeight(abovePosition)
				&& level.getBlockState(abovePosition).isAir();
	}

	@Override
	public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
		return true;
	}

	@Override
	public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
		var growthOrigin = pos.above();
		var shortGrass = Blocks.SHORT_GRASS.defaultBlockState();
		// The grass placed feature may be absent, and then empty spots can only receive biome
		// bone-meal features.
		var grassFeature = level.registryAccess()
				.lookupOrThrow(Registries.PLACED_FEATURE)
				.get(VegetationPlacements.GRASS_BONEMEAL);

		// Attempt i takes i / 16 random steps from the block above, so attempts 0-15 use that
		// spot, attempts 16-31 take one step, and attempts 112-127 take seven. Each step moves at
		// most one block on x and z. On y the step is (-1..1)*(0..2)/2 with truncating division: a
		// product of -2 gives -1, 2 gives +1, and -1, 0 or 1 give 0, so the odds are 1/9 down, 1/9
		// up and 7/9 level.
		for (int i = 0; i < 128; i++) {
			var targetPosition = growthOrigin;
			boolean canGrow = true;
			for (int step = 0; step < i / 16; step++) {
				targetPosition = targetPosition.offset(
						random.nextInt(3) - 1,
						(random.nextInt(3) - 1) * random.nextInt(3) / 2,
						random.nextInt(3) - 1
				);
				// Any failed step ends the attempt. A step fails when the block beneath is not
				// grass, is waterlogged, or the spot itself is a full collision block. Attempts
				// 0-15 skip this check, since their spot sits on this slab.
				var supportingState = level.getBlockState(targetPosition.below());
				if (!isGrassSurface(supportingState)
						|| supportingState.hasProperty(WATERLOGGED) && supportingState.getValue(WATERLOGGED)
						|| level.getBlockState(targetPosition).isCollisionShapeFullBlock(level, targetPosition)) {
					canGrow = false;
					break;
				}
			}
			if (!canGrow) {
				continue;
			}

			var targetState = level.getBlockState(targetPosition);
			// Short grass already present gets a 1 in 10 chance of its own bonemeal action.
			if (targetState.is(shortGrass.getBlock()) && random.nextInt(10) == 0) {
				var bonemealableGrass = (BonemealableBlock) shortGrass.getBlock();
				if (bonemealableGrass.isValidBonemealTarget(level, targetPosition, targetState)) {
					bonemealableGrass.performBonemeal(level, random, targetPosition, targetState);
				}
			}

			// An empty in-range spot gets one of the biome's bone-meal features 1 time in 8, when
			// the biome has any. Otherwise it gets the grass bonemeal feature.
			if (targetState.isAir() && !level.isOutsideBuildHeight(targetPosition)) {
				if (random.nextInt(8) == 0) {
					var biomeFeatures = level.getBiome(targetPosition).value()
							.getGenerationSettings()
							.getBoneMealFeatures();
					if (!biomeFeatures.isEmpty()) {
						var biomeFeature = Util.getRandom(biomeFeatures, random);
						biomeFeature.place(level, level.getChunkSource().getGenerator(), random, targetPosition);
					}
				} else if (grassFeature.isPresent()) {
					grassFeature.get().value().place(level, level.getChunkSource().getGenerator(), random, targetPosition);
				}
			}
		}
	}

	@Override
	public BonemealableBlock.Type getType() {
		return BonemealableBlock.Type.NEIGHBOR_SPREADER;
	}

	/**
	 * A waterlogged slab never stays grass. A single snow layer above always lets it stay, and a
	 * full fluid block above never does. In any other case it stays while the light passing up
	 * into the block above is dampened below 15, where 15 means fully blocked.
	 */
	static boolean canStayGrass(BlockState state, LevelReader level, BlockPos pos) {
		if (state.getValue(WATERLOGGED)) {
			return false;
		}

		var abovePosition = pos.above();
		var aboveState = level.getBlockState(abovePosition);
		if (aboveState.is(Blocks.SNOW) && aboveState.getValue(SnowLayerBlock.LAYERS) == 1) {
			return true;
		}
		if (aboveState.getFluidState().isFull()) {
			return false;
		}

		// A top slab's upper face is at the top of the cell, so the full grass block state stands
		// in for its shape in the occlusion check. Bottom and double slabs use their own state.
		var lightSourceState = state.getValue(TYPE) == SlabType.TOP
				? Blocks.GRASS_BLOCK.defaultBlockState()
				: state;
		int lightBlock = LightEngine.getLightBlockInto(
				lightSourceState,
				aboveState,
				Direction.UP,
				aboveState.getLightDampening()
		);
		return lightBlock < 15;
	}

	private static boolean isGrassSurface(BlockState state) {
		return state.is(Blocks.GRASS_BLOCK) || state.getBlock() instanceof GrassSlabBlock;
	}

	/**
	 * Throws when setDirtSlab was never called, and keeps the type, waterlogging and snowy flag as
	 * they were.
	 */
	private BlockState createDirtState(BlockState grassState) {
		if (dirtSlab == null) {
			throw new IllegalStateException("Grass Slab dirt fallback was not configured for " + this);
		}
		return dirtSlab.defaultBlockState()
				.setValue(TYPE, grassState.getValue(TYPE))
				.setValue(WATERLOGGED, grassState.getValue(WATERLOGGED))
				.setValue(SNOWY, grassState.getValue(SNOWY));
	}
}
