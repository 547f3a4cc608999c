// Stand-in for Minecraft (host program): an item that places its block.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
	private final Block block;

	public BlockItem(Block block, Item.Properties properties) {
		super(properties);
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}

	public void registerBlocks(Map<Block, Item> blockToItem, Item item) {
		blockToItem.put(block, item);
	}

	/** Places the block's getStateForPlacement where the click lands. */
	@Override
	public InteractionResult useOn(UseOnContext context) {
		// This stub neither shrinks the stack nor plays a placing sound, as the game's block item
		// does.
		BlockPlaceContext placeContext = new BlockPlaceContext(context);
		BlockState state = block.getStateForPlacement(placeContext);
		if (!context.getLevel().getBlockState(placeContext.getClickedPos()).canBeReplaced()
				|| !state.canSurvive(context.getLevel(), placeContext.getClickedPos())) {
			return InteractionResult.FAIL;
		}
		if (!context.getLevel().isClientSide()) {
			context.getLevel().setBlock(placeContext.getClickedPos(), state, Block.UPDATE_ALL_IMMEDIATE);
		}
		return InteractionResult.SUCCESS;
	}
}
