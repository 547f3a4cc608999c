/*
 * Terrain slab that a shovel flattens into its paired path slab, which is set once through
 * setPathSlab. A shovel use first clears a snow layer on top, which turns the slab into a snowy
 * path. Next the parent's snowy handling gets a chance, and only then is the slab flattened with
 * its snowy flag kept. setPathSlab must run before any item is used on the slab, because the snowy
 * path state is built for every use.
 */
package com.bralevo.tilledtrails.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.Nullable;

public class PathableSlabBlock extends SnowySlabBlock {
	/**
	 * Null until setPathSlab runs, and a second call throws.
	 */
	private @Nullable Block pathSlab;

	public PathableSlabBlock(BlockBehaviour.Properties properties, boolean falls) {
		super(properties, falls);
	}

	public void setPathSlab(Block pathSlab) {
		if (this.pathSlab != null) {
			throw new IllegalStateException("Path slab target is already configured");
		}
		this.pathSlab = pathSlab;
	}

	/**
	 * Copies the slab type and waterlogging from terrainState and throws when not configured. For
	 * example, a dry bottom terrain slab with snowy=true becomes a dry bottom path slab with
	 * snowy=true.
	 */
	public BlockState createPathState(BlockState terrainState, boolean snowy) {
		if (pathSlab == null) {
			throw new IllegalStateException("Path slab target was not configured for " + this);
		}
		return pathSlab.defaultBlockState()
				.setValue(TYPE, terrainState.getValue(TYPE))
				.setValue(WATERLOGGED, terrainState.getValue(WATERLOGGED))
				.setValue(SNOWY, snowy);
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
		var physicalSnowInteraction = SnowyBlockInteractions.removePhysicalSnowLayerWithShovel(
				itemStack,
				createPathState(state, true),
				level,
				pos,
				player,
				hand
		);
		if (physicalSnowInteraction.consumesAction()) {
			return physicalSnowInteraction;
		}

		// A consuming result from the parent wins over flattening, so a slab with persistent snow
		// is handled there before any flattening.
		var snowyInteraction = super.useItemOn(itemStack, state, level, pos, player, hand, hitResult);
		if (snowyInteraction.consumesAction()) {
			return snowyInteraction;
		}

		// Using the shovel on the underside never flattens. The server alone sets the block and
		// damages the shovel, while the client still reports SUCCESS.
		if (itemStack.getItem() instanceof ShovelItem && hitResult.getDirection() != Direction.DOWN) {
			var flattenedState = createPathState(state, state.getValue(SNOWY));
			level.playSound(player, pos, SoundEvents.SHOVEL_FLATTEN, SoundSource.BLOCKS, 1.0F, 1.0F);
			if (!level.isClientSide()) {
				level.setBlock(pos, flattenedState, Block.UPDATE_ALL_IMMEDIATE);
				itemStack.hurtAndBreak(1, player, hand.asEquipmentSlot());
			}
			return InteractionResult.SUCCESS;
		}
		return snowyInteraction;
	}
}
