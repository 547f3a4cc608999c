// Stand-in for Minecraft (host program): the item stack components the mod sets.
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.component.BlockItemStateProperties;

public final class DataComponents {
	/**
	 * Each type here is a bare named record, unlike the game's, which are registered and carry
	 * codecs.
	 */
	public static final DataComponentType<BlockItemStateProperties> BLOCK_STATE = new DataComponentType<>("block_state");
	public static final DataComponentType<Identifier> ITEM_MODEL = new DataComponentType<>("item_model");
	public static final DataComponentType<Component> ITEM_NAME = new DataComponentType<>("item_name");

	private DataComponents() {
	}
}
