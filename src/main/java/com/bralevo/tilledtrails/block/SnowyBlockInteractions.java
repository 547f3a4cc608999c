/*
 * Snow rules shared by blocks with a snowy boolean property. One shovel action removes a snow
 * layer above and swaps the supporting block for a given state. The other clears a snowy flag that
 * persists with no layer above. Both return TRY_WITH_EMPTY_HAND when they don't apply, so callers
 * chain them through consumesAction. updateSnowyState derives the flag from the block above.
 */
package com.bralevo.tilledtrails.block;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.Nullable;

public final class SnowyBlockInteractions {
	private SnowyBlockInteractions() {
	}

	/**
	 * Only the snow layer block counts, not snow blocks or powder snow.
	 */
	static boolean hasSnowLayer(BlockState state) {
		return state.is(Blocks.SNOW);
	}

	public static InteractionResult removePhysicalSnowLayerWithShovel(
			ItemStack itemStack,
			BlockState resultingState,
			Level level,
			BlockPos supportingPosition,
			@Nullable Player player,
			InteractionHand hand
	) {
		// The sound plays at the snow's position, but the game event is reported at the support
		// with its new state.
		var snowPosition = supportingPosition.above();
		if (!(itemStack.getItem() instanceof ShovelItem) || !hasSnowLayer(level.getBlockState(snowPosition))) {
			return InteractionResult.TRY_WITH_EMPTY_HAND;
		}

		level.playSound(player, snowPosition, SoundEvents.SHOVEL_FLATTEN, SoundSource.BLOCKS, 1.0F, 1.0F);
		if (!level.isClientSide()) {
			// The support is replaced before the snow is removed, so any neighbour updates from
			// the removal see the new state.
			level.setBlock(supportingPosition, resultingState, Block.UPDATE_ALL_IMMEDIATE);
			level.removeBlock(snowPosition, false);
			level.gameEvent(GameEvent.BLOCK_CHANGE, supportingPosition, GameEvent.Context.of(player, resultingState));
			// Without a player no durability is taken, although the snow is still removed.
			if (player != null) {
				itemStack.hurtAndBreak(1, player, hand.asEquipmentSlot());
			}
		}
		return InteractionResult.SUCCESS;
	}

	/**
	 * A layer above sets the flag to true. Without a layer the flag is cleared unless
	 * retainSnowWithoutLayer is set. For example, with snowy=true and air above, retain=true keeps
	 * it true and retain=false makes it false.
	 */
	static BlockState updateSnowyState(
			BlockState state,
			BlockState stateAbove,
			BooleanProperty snowyProperty,
			boolean retainSnowWithoutLayer
	) {
		if (hasSnowLayer(stateAbove)) {
			return state.setValue(snowyProperty, true);
		}
		return retainSnowWithoutLayer ? state : state.setValue(snowyProperty, false);
	}

	static InteractionResult clearPersistentSnowWithShovel(
			ItemStack itemStack,
			BlockState state,
			Level level,
			BlockPos pos,
			Player player,
			InteractionHand hand,
			BlockHitResult hitResult,
			BooleanProperty snowyProperty
	) {
		// Applies only with a shovel, a snowy state and no snow layer above, which leaves the
		// layer case to removePhysicalSnowLayerWithShovel.
		if (!(itemStack.getItem() instanceof ShovelItem)
				|| !state.getValue(snowyProperty)
				|| hasSnowLayer(level.getBlockState(pos.above()))) {
			return InteractionResult.TRY_WITH_EMPTY_HAND;
		}

		level.playSound(player, pos, SoundEvents.SNOW_BREAK, SoundSource.BLOCKS, 1.0F, 1.0F);
		if (!level.isClientSide()) {
			level.setBlock(pos, state.setValue(snowyProperty, false), Block.UPDATE_ALL_IMMEDIATE);
			itemStack.hurtAndBreak(1, player, hand.asEquipmentSlot());
		}
		return InteractionResult.SUCCESS;
	}
}
