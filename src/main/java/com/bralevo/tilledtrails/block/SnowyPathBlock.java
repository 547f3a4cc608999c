/*
 * A dirt-path variant that carries a SNOWY flag, can turn into a fallback block, may fall, can be
 * cleared with a shovel and can be tilled with a hoe. Placement and ticks go through survival
 * checks: when the inherited dirt-path survival rule fails, the path is replaced by the fallback
 * block's default state, with entities pushed up. The onPlace and updateShape methods schedule
 * ticks through FallingBlockSupport, and tick tries falling before it checks survival. On item
 * use, shovel snow handling is tried before hoe tilling, and tilling only works once setTillTarget
 * has been called.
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
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DirtPathBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.Nullable;

public final class SnowyPathBlock extends DirtPathBlock {
  /**
   * Uses the vanilla snowy property, so the shared SnowyBlockInteractions helpers can read and
   * write it on paths and on slabs alike.
   */
  public static final BooleanProperty SNOWY = BlockStateProperties.SNOWY;

  /**
   * Its default state replaces this path when it cannot survive, and it is the state handed to the
   * falling logic.
   */
  private final Block fallbackBlock;
  /**
   * Passed unchanged to each FallingBlockSupport call in this class.
   */
  private final boolean falls;
  /**
   * Stays null until setTillTarget runs; while it is null, hoe use skips tilling and returns the
   * shovel result.
   */
  private @Nullable Block tillTarget;

  public SnowyPathBlock(Block fallbackBlock, boolean falls, BlockBehaviour.Properties properties) {
    super(properties);
    this.fallbackBlock = fallbackBlock;
    this.falls = falls;
    this.registerDefaultState(this.defaultBlockState().setValue(SNOWY, false));
  }

  /**
   * Write-once: a second call throws, so the target set first stays in place.
   */
  public void setTillTarget(Block tillTarget) {
    if (this.tillTarget != null) {
      throw new IllegalStateException("Path till target is already configured");
    }
    this.tillTarget = tillTarget;
  }

  @Override
  protected void onPlace(
      BlockState state,
      Level level,
      BlockPos pos,
      BlockState oldState,
      boolean movedByPiston
  ) {
    super.onPlace(state, level, pos, oldState, movedByPiston);
    FallingBlockSupport.scheduleTick(this.falls, level, pos, this);
    // The slab argument is null here, whereas SnowySlabBlock passes its matching full path and
    // itself.
    PathStackingSupport.replaceSupportingPathSurface(level, pos, this, null);
  }

  /**
   * Only the fallback's default state is returned, so this path's SNOWY value is not carried over.
   */
  public BlockState createTerrainFallbackState() {
    return this.fallbackBlock.defaultBlockState();
  }

  @Override
  public BlockState getStateForPlacement(BlockPlaceContext context) {
    BlockState pathState = this.defaultBlockState();
    // Returns the plain, non-snowy path if it can survive here; otherwise returns the fallback,
    // with pushEntitiesUp lifting entities out of the taller block's space.
    if (pathState.canSurvive(context.getLevel(), context.getClickedPos())) {
      return pathState;
    }
    return Block.pushEntitiesUp(
        pathState,
        this.fallbackBlock.defaultBlockState(),
        context.getLevel(),
        context.getClickedPos()
    );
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
    // Only the block directly above affects the snowy flag; paths always pass true, while slabs
    // pass their lowered flag.
    if (directionToNeighbour == Direction.UP) {
      updatedState = SnowyBlockInteractions.updateSnowyState(
          updatedState,
          neighbourState,
          SNOWY,
          true
      );
    }
    // Scheduled on every neighbour change, so the falling check is repeated whatever side changed.
    FallingBlockSupport.scheduleTick(this.falls, ticks, pos, this);
    return updatedState;
  }

  @Override
  protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    // Falling is tried first, and the fallback's default state is what gets handed over to fall,
    // not this path's state.
    if (FallingBlockSupport.tryStartFalling(this.falls, this.fallbackBlock.defaultBlockState(), level, pos)) {
      return;
    }
    if (state.canSurvive(level, pos)) {
      return;
    }
    // Reached only when the path did not start falling and cannot survive, for example with a
    // solid block on top.
    BlockState fallbackState = Block.pushEntitiesUp(
        state,
        this.fallbackBlock.defaultBlockState(),
        level,
        pos
    );
    level.setBlockAndUpdate(pos, fallbackState);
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
    // The first consuming result wins, in this order: removing a physical snow layer, clearing the
    // persistent SNOWY flag, then tilling. A shovel that succeeds therefore never reaches the hoe
    // branch.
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

    InteractionResult persistentSnowInteraction =
        SnowyBlockInteractions.clearPersistentSnowWithShovel(
            itemStack,
            state,
            level,
            pos,
            player,
            hand,
            hitResult,
            SNOWY
        );
    if (persistentSnowInteraction.consumesAction()) {
      return persistentSnowInteraction;
    }

    // Tilling needs a configured target, a hit on any face but the bottom, and air above. A click
    // from below, or a snow layer on top, falls through to the shovel result.
    if (itemStack.getItem() instanceof HoeItem
        && this.tillTarget != null
        && hitResult.getDirection() != Direction.DOWN
        && level.getBlockState(pos.above()).isAir()) {
      BlockState tilledState = this.tillTarget.defaultBlockState();
      level.playSound(player, pos, SoundEvents.HOE_TILL, SoundSource.BLOCKS, 1.0F, 1.0F);
      // The block change and tool damage happen only on the server; the client still returns
      // SUCCESS, so the use registers there too.
      if (!level.isClientSide()) {
        // The target's default state is used as is, so the snowy flag is dropped; the slab version
        // copies it instead.
        level.setBlock(pos, tilledState, Block.UPDATE_NEIGHBORS | Block.UPDATE_CLIENTS | Block.UPDATE_IMMEDIATE);
        itemStack.hurtAndBreak(1, player, hand.asEquipmentSlot());
      }
      return InteractionResult.SUCCESS;
    }
    // Returns the non-consuming shovel result, so the pass-through behaviour decided by the helper
    // is kept.
    return persistentSnowInteraction;
  }

  @Override
  protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    // Without this line, the constructor's setValue(SNOWY, false) would throw, because the
    // property would not be part of the state definition.
    builder.add(SNOWY);
  }
}
