/*
 * Lets a shovel used on a snow layer turn the block beneath into a snowy path. useOn is
 * intercepted at its head. If the clicked block is snow and getSnowyPathState finds a path form
 * for the block below, that state goes to SnowyBlockInteractions.removePhysicalSnowLayerWithShovel
 * along with the supporting position, item, player and hand. Its result then replaces vanilla's.
 * In every other case the method returns early and vanilla useOn runs unchanged.
 */
package com.bralevo.tilledtrails.mixin;

import com.bralevo.tilledtrails.block.PathableSlabBlock;
import com.bralevo.tilledtrails.block.SnowyBlockInteractions;
import com.bralevo.tilledtrails.block.SnowyPathBlock;
import com.bralevo.tilledtrails.block.SnowySlabBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ShovelItem.class)
public abstract class ShovelItemMixin {
	@Inject(
		method = "useOn",
		at = @At("HEAD"),
		cancellable = true
	)
	private void tilledTrails$flattenBlockBelowSnow(
		UseOnContext context,
		CallbackInfoReturnable<InteractionResult> callback
	) {
		Level level = context.getLevel();
		BlockPos snowPosition = context.getClickedPos();
		if (level.getBlockState(snowPosition).is(Blocks.SNOW) == false) {
			return;
		}

		BlockPos supportingPosition = snowPosition.below();
		BlockState supportingState = level.getBlockState(supportingPosition);
		BlockState pathState = getSnowyPathState(supportingState);
		// Null means the block below has no snowy path form, so the shovel falls back to vanilla
		// behaviour on the snow.
		if (pathState == null) {
			return;
		}

		InteractionResult result = SnowyBlockInteractions.removePhysicalSnowLayerWithShovel(
			context.getItemInHand(),
			pathState,
			level,
			supportingPosition,
			context.getPlayer(),
			context.getHand()
		);
		callback.setReturnValue(result);
	}

	/**
	 * Tries each rule in order and returns the first match. A pathable terrain slab gives
	 * createPathState with true. A lowered-path snowy slab or an existing SnowyPathBlock gives the
	 * same state with SNOWY set. Otherwise the vanilla flattenables map is consulted.
	 */
	private static @Nullable BlockState getSnowyPathState(BlockState supportingState) {
		Block supportingBlock = supportingState.getBlock();
		if (supportingBlock instanceof PathableSlabBlock terrainSlab) {
			return terrainSlab.createPathState(supportingState, true);
		}

		if (supportingBlock instanceof SnowySlabBlock pathSlab && pathSlab.isLoweredPath()) {
			return supportingState.setValue(SnowySlabBlock.SNOWY, true);
		}

		if (supportingBlock instanceof SnowyPathBlock) {
			return supportingState.setValue(SnowyPathBlock.SNOWY, true);
		}

		// A flattenables entry counts only if its block is a SnowyPathBlock, and that state is
		// returned with SNOWY true. Blocks with no entry, or whose entry is some other block, give
		// null.
		BlockState flattenedState = ShovelItemAccessor.tilledTrails$getFlattenables().get(supportingBlock);
		if (flattenedState != null && flattenedState.getBlock() instanceof SnowyPathBlock) {
			return flattenedState.setValue(SnowyPathBlock.SNOWY, true);
		}

		return null;
	}
}
