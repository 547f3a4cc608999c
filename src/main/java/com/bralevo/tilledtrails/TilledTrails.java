/*
 * Holds the mod's namespace and builds identifiers in it, plus a helper that makes a creative-menu
 * stack of a block whose stored block state is snowy and which has its own item model and
 * translated name.
 */
package com.bralevo.tilledtrails;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public final class TilledTrails {
	public static final String MOD_ID = "tilled_trails";

	private TilledTrails() {
	}

	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}

	/**
	 * For blockPath "grass_slab" the stack gets model tilled_trails:grass_slab_snowy and name key
	 * item.tilled_trails.grass_slab_snowy. The stored block state lists only snowy=true, and every
	 * other property keeps the block's default.
	 */
	public static ItemStack snowyCreativeStack(Block block, String blockPath) {
		var itemStack = new ItemStack(block);
		itemStack.set(
				DataComponents.BLOCK_STATE,
				BlockItemStateProperties.EMPTY.with(BlockStateProperties.SNOWY, true)
		);
		itemStack.set(DataComponents.ITEM_MODEL, id(blockPath + "_snowy"));
		itemStack.set(DataComponents.ITEM_NAME, Component.translatable("item.tilled_trails." + blockPath + "_snowy"));
		return itemStack;
	}
}
