package com.bralevo.tilledtrails.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

/**
 * A tilled slab one pixel lower than a plain slab, like farmland. It has no SNOWY property.
 */
public final class FarmlandSlabBlock extends SlabBlock implements SlabContactShadowBlock {
	private static final VoxelShape BOTTOM_SHAPE = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 7.0D, 16.0D);
	private static final VoxelShape TOP_SHAPE = Block.box(0.0D, 8.0D, 0.0D, 16.0D, 15.0D, 16.0D);
	private static final VoxelShape DOUBLE_SHAPE = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 15.0D, 16.0D);

	private @Nullable Block dirtSlab;

	public FarmlandSlabBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	/**
	 * Farmland-like properties; view blocking and suffocating hold for every state, as for paths.
	 */
	public static BlockBehaviour.Properties createProperties() {
		return BlockBehaviour.Properties.of()
				.mapColor(MapColor.DIRT)
				.strength(0.6F)
				.sound(SoundType.GRAVEL)
				.isViewBlocking((state, level, pos) -> true)
				.isSuffocating((state, level, pos) -> true);
	}

	/**
	 * May be set only once; a second call throws. It must be set before a covered double slab
	 * reverts to dirt.
	 */
	public void setDirtSlab(Block dirtSlab) {
		if (this.dirtSlab != null) {
			throw new IllegalStateException("Farmland Slab dirt fallback is already configured");
		}
		this.dirtSlab = dirtSlab;
	}

	@Override
	protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
		super.onPlace(state, level, pos, oldState, movedByPiston);
		scheduleCoveredTick(state, level, pos);
	}

	@Override
	protected BlockState updateShape(
			BlockState state,
			LevelReader level,
			ScheduledTickAccess ticks,
			BlockPos pos,
			Direction directionToNeighbour,
			BlockPos neighbourPos,
			BlockState neighbourState,
			RandomSource random
	) {
		// A change above can newly cover a double slab.
		if (directionToNeighbour == Direction.UP) {
			scheduleCoveredTick(state, ticks, pos);
		}
		return super.updateShape(state, level, ticks, pos, directionToNeighbour, neighbourPos, neighbourState, random);
	}

	@Override
	protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		// A double slab under a block whose collision shape is a full cube turns into the dirt slab.
		// Fence gates are excluded from this rule.
		var aboveState = level.getBlockState(pos.above());
		if (state.getValue(TYPE) == SlabType.DOUBLE
				&& aboveState.isCollisionShapeFullBlock(level, pos.above())
				&& !(aboveState.getBlock() instanceof FenceGateBlock)) {
			level.setBlockAndUpdate(pos, Block.pushEntitiesUp(state, createDirtState(state), level, pos));
		}
	}

	@Override
	protected boolean useShapeForLightOcclusion(BlockState state) {
		return true;
	}

	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return switch (state.getValue(TYPE)) {
			case BOTTOM -> BOTTOM_SHAPE;
			case TOP -> TOP_SHAPE;
			case DOUBLE -> DOUBLE_SHAPE;
		};
	}

	private void scheduleCoveredTick(BlockState state, ScheduledTickAccess ticks, BlockPos pos) {
		if (state.getValue(TYPE) == SlabType.DOUBLE) {
			// The one-tick delay moves the replacement into tick, where the world can be changed.
			ticks.scheduleTick(pos, this, 1);
		}
	}

	/**
	 * Keeps slab type and waterlogging.
	 */
	private BlockState createDirtState(BlockState farmlandState) {
		if (dirtSlab == null) {
			throw new IllegalStateException("Farmland Slab dirt fallback was not configured for " + this);
		}
		return dirtSlab.defaultBlockState()
				.setValue(TYPE, farmlandState.getValue(TYPE))
				.setValue(WATERLOGGED, farmlandState.getValue(WATERLOGGED));
	}
}
