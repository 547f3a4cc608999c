/*
 * A slab that carries a SNOWY flag, in two variants: a regular slab, and a lowered path slab whose
 * shapes end one pixel below the usual slab heights. Only the lowered variant takes the shovel
 * snow handling, a terrain fallback and a matching full path, and its setters throw on regular
 * slabs. Both variants can be hoe-tilled into a configured target that keeps type, waterlogging
 * and, where present, SNOWY. A lowered DOUBLE slab with a terrain fallback turns into that
 * fallback when a full-collision block sits on top. This is checked in a tick scheduled on
 * placement and whenever the block above changes.
 */
package com.bralevo.tilledtrails.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

public class SnowySlabBlock extends SlabBlock implements SlabContactShadowBlock {
  public static final BooleanProperty SNOWY = BlockStateProperties.SNOWY;
  /**
   * Bottom ends at 7 and double at 15 pixels, instead of 8 and 16.
   */
  private static final VoxelShape LOWERED_BOTTOM_SHAPE = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 7.0D, 16.0D);
  /**
   * The top half spans 8 to 15, so its surface also sits one pixel below the block top.
   */
  private static final VoxelShape LOWERED_TOP_SHAPE = Block.box(0.0D, 8.0D, 0.0D, 16.0D, 15.0D, 16.0D);
  private static final VoxelShape LOWERED_DOUBLE_SHAPE = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 15.0D, 16.0D);

  /**
   * True only for instances made by loweredPath; the public constructor always passes false.
   */
  private final boolean lowered;
  private final boolean falls;
  private @Nullable Block tillTarget;
  /**
   * When this is set, falling and covered-double replacement both use this block's states, built
   * by createTerrainFallbackState.
   */
  private @Nullable Block terrainFallback;
  /**
   * Used only in onPlace of lowered slabs, and only when it is non-null.
   */
  private @Nullable SnowyPathBlock matchingPath;

  public SnowySlabBlock(BlockBehaviour.Properties properties, boolean falls) {
    this(properties, false, falls);
  }

  private SnowySlabBlock(BlockBehaviour.Properties properties, boolean lowered, boolean falls) {
    super(properties);
    this.lowered = lowered;
    this.falls = falls;
    this.registerDefaultState(this.defaultBlockState().setValue(SNOWY, false));
  }

  public static SnowySlabBlock loweredPath(BlockBehaviour.Properties properties, boolean falls) {
    return new SnowySlabBlock(properties, true, falls);
  }

  public void setTillTarget(Block tillTarget) {
    if (this.tillTarget != null) {
      throw new IllegalStateException("Slab till target is already configured");
    }
    this.tillTarget = tillTarget;
  }

  public void setTerrainFallback(Block terrainFallback) {
    // The lowered check comes before the duplicate check, so a regular slab throws even on its
    // first call.
    if (!this.lowered) {
      throw new IllegalStateException("Only Path Slabs can have a terrain fallback");
    }
    if (this.terrainFallback != null) {
      throw new IllegalStateException("Path Slab terrain fallback is already configured");
    }
    this.terrainFallback = terrainFallback;
  }

  public void setMatchingPath(SnowyPathBlock matchingPath) {
    if (!this.lowered) {
      throw new IllegalStateException("Only Path Slabs can have a matching full Path");
    }
    if (this.matchingPath != null) {
      throw new IllegalStateException("Path Slab matching Path is already configured");
    }
    this.matchingPath = matchingPath;
  }

  public boolean isLoweredPath() {
    return this.lowered;
  }

  @Override
  protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
    super.onPlace(state, level, pos, oldState, movedByPiston);
    FallingBlockSupport.scheduleTick(this.falls, level, pos, this);
    // Covers the case of a lowered DOUBLE slab being placed under an already solid block.
    scheduleCoveredDoublePathTick(state, level, pos);
    if (this.lowered && this.matchingPath != null) {
      PathStackingSupport.replaceSupportingPathSurface(level, pos, this.matchingPath, this);
    }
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
    BlockState updatedState = super.updateShape(
        state,
        level,
        ticks,
        pos,
        directionToNeighbour,
        neighbourPos,
        neighbourState,
        random
    );
    if (directionToNeighbour == Direction.UP) {
      // Regular slabs pass false and lowered ones pass true, so the helper can treat the two
      // variants differently.
      updatedState = SnowyBlockInteractions.updateSnowyState(
          updatedState,
          neighbourState,
          SNOWY,
          this.lowered
      );
    }
    FallingBlockSupport.scheduleTick(this.falls, ticks, pos, this);
    // Only a change above can cover or uncover a double path, so only that direction schedules the
    // covered check.
    if (directionToNeighbour == Direction.UP) {
      scheduleCoveredDoublePathTick(updatedState, ticks, pos);
    }
    return updatedState;
  }

  @Override
  protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    // With a terrain fallback, the falling state is the fallback slab (same type and waterlogging,
    // SNOWY cleared); without one, the slab falls as itself.
    BlockState fallingState = this.terrainFallback == null
        ? state
        : createTerrainFallbackState(state);
    if (FallingBlockSupport.tryStartFalling(this.falls, fallingState, level, pos)) {
      return;
    }
    // Reached only if falling did not start. A covered lowered double slab becomes the fallback
    // slab, and entities are pushed up.
    if (isCoveredDoublePath(state, level, pos)) {
      BlockState fallbackState = Block.pushEntitiesUp(
          state,
          createTerrainFallbackState(state),
          level,
          pos
      );
      level.setBlockAndUpdate(pos, fallbackState);
    }
  }

  @Override
  protected boolean useShapeForLightOcclusion(BlockState state) {
    // Lowered slabs always use their shape for light occlusion, even a DOUBLE one that is 15
    // pixels tall, so it is not treated like a full cube; regular slabs keep the inherited rule.
    return this.lowered || super.useShapeForLightOcclusion(state);
  }

  @Override
  protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
    if (this.lowered) {
      // The switch covers all three SlabType values, so no default branch is needed.
      return switch (state.getValue(TYPE)) {
        case BOTTOM -> LOWERED_BOTTOM_SHAPE;
        case TOP -> LOWERED_TOP_SHAPE;
        case DOUBLE -> LOWERED_DOUBLE_SHAPE;
      };
    }
    return super.getShape(state, level, pos, context);
  }

  @Override
  protected InteractionResult useItemOn(
      ItemStack itemStack,
      BlockState state,
      Level level,
      BlockPos pos,
      Player player,
      InteractionHand hand,
      BlockHitResult hitResult
  ) {
    // The physical snow layer is removed only for lowered slabs; regular slabs skip it.
    if (this.lowered) {
      InteractionResult physicalSnowInteraction =
          SnowyBlockInteractions.removePhysicalSnowLayerWithShovel(
              itemStack,
              state.setValue(SNOWY, true),
              level,
              pos,
              player,
              hand
          );
      if (physicalSnowInteraction.consumesAction()) {
        return physicalSnowInteraction;
      }
    }

    // Regular slabs get a non-consuming TRY_WITH_EMPTY_HAND here, so for them only the hoe branch
    // can act.
    InteractionResult snowyInteraction = this.lowered
        ? SnowyBlockInteractions.clearPersistentSnowWithShovel(
            itemStack,
            state,
            level,
            pos,
            player,
            hand,
            hitResult,
            SNOWY
        )
        : InteractionResult.TRY_WITH_EMPTY_HAND;
    if (snowyInteraction.consumesAction()) {
      return snowyInteraction;
    }
    if (itemStack.getItem() instanceof HoeItem
        && this.tillTarget != null
        && hitResult.getDirection() != Direction.DOWN
        && level.getBlockState(pos.above()).isAir()) {
      // The target must have TYPE and WATERLOGGED, since setValue throws for a property the state
      // lacks. SNOWY is copied only if the target defines it.
      BlockState tilledState = this.tillTarget.defaultBlockState()
          .setValue(TYPE, state.getValue(TYPE))
          .setValue(WATERLOGGED, state.getValue(WATERLOGGED));
      if (tilledState.hasProperty(SNOWY)) {
        tilledState = tilledState.setValue(SNOWY, state.getValue(SNOWY));
      }
      level.playSound(player, pos, SoundEvents.HOE_TILL, SoundSource.BLOCKS, 1.0F, 1.0F);
      if (!level.isClientSide()) {
        level.setBlock(pos, tilledState, Block.UPDATE_NEIGHBORS | Block.UPDATE_CLIENTS | Block.UPDATE_IMMEDIATE);
        itemStack.hurtAndBreak(1, player, hand.asEquipmentSlot());
      }
      return InteractionResult.SUCCESS;
    }
    return snowyInteraction;
  }

  @Override
  protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    super.createBlockStateDefinition(builder);
    builder.add(SNOWY);
  }

  private void scheduleCoveredDoublePathTick(BlockState state, ScheduledTickAccess ticks, BlockPos pos) {
    // One-tick delay, so tick runs isCoveredDoublePath against the settled neighbour.
    if (this.lowered && this.terrainFallback != null && state.getValue(TYPE) == SlabType.DOUBLE) {
      ticks.scheduleTick(pos, this, 1);
    }
  }

  private boolean isCoveredDoublePath(BlockState state, LevelReader level, BlockPos pos) {
    if (!this.lowered
        || this.terrainFallback == null
        || state.getValue(TYPE) != SlabType.DOUBLE) {
      return false;
    }
    BlockState aboveState = level.getBlockState(pos.above());
    // A block above counts as a cover only if its collision shape is a full cube; fence gates are
    // excluded explicitly. A stone block above covers the slab, while an empty or partial block
    // does not.
    return aboveState.isCollisionShapeFullBlock(level, pos.above())
        && !(aboveState.getBlock() instanceof FenceGateBlock);
  }

  /**
   * Throws if no fallback is set. The fallback must define TYPE, WATERLOGGED and SNOWY; SNOWY is
   * forced to false, so a covered or falling snowy path loses its snow.
   */
  BlockState createTerrainFallbackState(BlockState pathState) {
    if (this.terrainFallback == null) {
      throw new IllegalStateException("Path Slab terrain fallback was not configured for " + this);
    }
    return this.terrainFallback.defaultBlockState()
        .setValue(TYPE, pathState.getValue(TYPE))
        .setValue(WATERLOGGED, pathState.getValue(WATERLOGGED))
        .setValue(SNOWY, false);
  }
}
