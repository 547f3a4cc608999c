// Stand-in for Minecraft (host program): block behaviour, block properties and state behaviour.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
	private static final VoxelShape FULL_BLOCK = VoxelShape.box(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D);
	protected final Properties properties;

	protected BlockBehaviour(Properties properties) {
		this.properties = properties;
	}

	protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
	}

	protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos,
			Direction directionToNeighbour, BlockPos neighbourPos, BlockState neighbourState, RandomSource random) {
		return state;
	}

	protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
	}

	protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
	}

	protected InteractionResult useItemOn(ItemStack itemStack, BlockState state, Level level, BlockPos pos,
			Player player, InteractionHand hand, BlockHitResult hitResult) {
		return InteractionResult.TRY_WITH_EMPTY_HAND;
	}

	/**
	 * Minecraft's default returns the full block whatever the collision setting, but this stub
	 * returns an empty shape for blocks built with noCollision, so their outline and isFaceSturdy
	 * come out empty too.
	 */
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return properties.hasCollision ? FULL_BLOCK : VoxelShape.empty();
	}

	protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return properties.hasCollision ? getShape(state, level, pos, context) : VoxelShape.empty();
	}

	protected boolean useShapeForLightOcclusion(BlockState state) {
		return false;
	}

	protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
		return true;
	}

	protected boolean canBeReplaced(BlockState state) {
		return properties.replaceable;
	}

	@FunctionalInterface
	public interface StatePredicate {
		boolean test(BlockState state, BlockGetter level, BlockPos pos);
	}

	public static class Properties {
		private MapColor mapColor;
		private float strength;
		private SoundType soundType;
		private NoteBlockInstrument instrument;
		private boolean randomTicks;
		private boolean requiresCorrectToolForDrops;
		private boolean hasCollision = true;
		private boolean canOcclude = true;
		private boolean replaceable;
		private StatePredicate isViewBlocking = (state, level, pos) -> state.isCollisionShapeFullBlock(level, pos);
		private StatePredicate isSuffocating = isViewBlocking;
		private ResourceKey<Block> id;

		public static Properties of() {
			return new Properties();
		}

		public Properties mapColor(MapColor mapColor) {
			this.mapColor = mapColor;
			return this;
		}

		public Properties strength(float strength) {
			this.strength = strength;
			return this;
		}

		public Properties sound(SoundType soundType) {
			this.soundType = soundType;
			return this;
		}

		public Properties instrument(NoteBlockInstrument instrument) {
			this.instrument = instrument;
			return this;
		}

		public Properties randomTicks() {
			this.randomTicks = true;
			return this;
		}

		public Properties requiresCorrectToolForDrops() {
			this.requiresCorrectToolForDrops = true;
			return this;
		}

		public Properties noCollision() {
			this.hasCollision = false;
			this.canOcclude = false;
			return this;
		}

		public Properties noOcclusion() {
			this.canOcclude = false;
			return this;
		}

		public Properties replaceable() {
			this.replaceable = true;
			return this;
		}

		public Properties isViewBlocking(StatePredicate isViewBlocking) {
			this.isViewBlocking = isViewBlocking;
			return this;
		}

		public Properties isSuffocating(StatePredicate isSuffocating) {
			this.isSuffocating = isSuffocating;
			return this;
		}

		public Properties setId(ResourceKey<Block> id) {
			this.id = id;
			return this;
		}
	}

	public abstract static class BlockStateBase {
		private static final BlockGetter EMPTY_LEVEL = pos -> Blocks.AIR.defaultBlockState();
		protected final Block owner;
		protected final Map<Property<?>, Object> values;

		protected BlockStateBase(Block owner, Map<Property<?>, Object> values) {
			this.owner = owner;
			this.values = values;
		}

		private BlockState asState() {
			return (BlockState) this;
		}

		public Block getBlock() {
			return owner;
		}

		public boolean is(Block block) {
			return owner == block;
		}

		public boolean is(net.minecraft.tags.TagKey<Block> tag) {
			return tag.values().contains(owner);
		}

		public boolean isAir() {
			return owner == Blocks.AIR;
		}

		public boolean hasProperty(Property<?> property) {
			return values.containsKey(property);
		}

		@SuppressWarnings("unchecked")
		public <T> T getValue(Property<T> property) {
			if (!values.containsKey(property)) {
				throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this);
			}
			return (T) values.get(property);
		}

		public FluidState getFluidState() {
			return new FluidState(owner == Blocks.WATER
					|| hasProperty(BlockStateProperties.WATERLOGGED) && getValue(BlockStateProperties.WATERLOGGED));
		}

		/** Opaque full blocks. */
		public boolean isSolidRender() {
			return owner.properties.canOcclude
					&& owner.getShape(asState(), EMPTY_LEVEL, BlockPos.ZERO, CollisionContext.empty()).isFullBlock();
		}

		public int getLightDampening() {
			// Minecraft gives a non-solid block a dampening of 1 unless light from the sky passes
			// down through it, while this stub gives every non-solid block 0.
			return isSolidRender() ? 15 : 0;
		}

		public boolean canBeReplaced() {
			return owner.canBeReplaced(asState());
		}

		public boolean canSurvive(LevelReader level, BlockPos pos) {
			return owner.canSurvive(asState(), level, pos);
		}

		public VoxelShape getShape(BlockGetter level, BlockPos pos) {
			return getShape(level, pos, CollisionContext.empty());
		}

		public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext context) {
			return owner.getShape(asState(), level, pos, context);
		}

		public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext context) {
			return owner.getCollisionShape(asState(), level, pos, context);
		}

		public boolean isCollisionShapeFullBlock(BlockGetter level, BlockPos pos) {
			return getCollisionShape(level, pos, CollisionContext.empty()).isFullBlock();
		}

		/** Whether the block's own shape covers the whole given face, as plants need of their support. */
		public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) {
			return owner.getShape(asState(), level, pos, CollisionContext.empty()).coversFace(face);
		}

		public boolean isViewBlocking(BlockGetter level, BlockPos pos) {
			return owner.properties.isViewBlocking.test(asState(), level, pos);
		}

		public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
			owner.onPlace(asState(), level, pos, oldState, movedByPiston);
		}

		public BlockState updateShape(LevelReader level, ScheduledTickAccess ticks, BlockPos pos,
				Direction directionToNeighbour, BlockPos neighbourPos, BlockState neighbourState, RandomSource random) {
			return owner.updateShape(asState(), level, ticks, pos, directionToNeighbour, neighbourPos, neighbourState, random);
		}

		public void tick(ServerLevel level, BlockPos pos, RandomSource random) {
			owner.tick(asState(), level, pos, random);
		}

		public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) {
			owner.randomTick(asState(), level, pos, random);
		}

		public InteractionResult useItemOn(ItemStack itemStack, Level level, Player player, InteractionHand hand,
				BlockHitResult hitResult) {
			return owner.useItemOn(itemStack, asState(), level, hitResult.getBlockPos(), player, hand, hitResult);
		}
	}
}
