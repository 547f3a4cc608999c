// Stand-in for Minecraft (host program): a shovel, which flattens blocks into paths.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ShovelItem extends Item {
	protected static final Map<Block, BlockState> FLATTENABLES = new HashMap<>(Map.of(
			Blocks.GRASS_BLOCK, Blocks.DIRT_PATH.defaultBlockState(),
			Blocks.DIRT, Blocks.DIRT_PATH.defaultBlockState(),
			Blocks.PODZOL, Blocks.DIRT_PATH.defaultBlockState(),
			Blocks.COARSE_DIRT, Blocks.DIRT_PATH.defaultBlockState(),
			Blocks.MYCELIUM, Blocks.DIRT_PATH.defaultBlockState()));

	public ShovelItem(Item.Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		Level level = context.getLevel();
		BlockPos pos = context.getClickedPos();
		BlockState flattened = FLATTENABLES.get(level.getBlockState(pos).getBlock());
		if (flattened == null || context.getClickedFace() == Direction.DOWN || !level.getBlockState(pos.above()).isAir()) {
			return InteractionResult.PASS;
		}
		// No sound is played and lit campfires are not handled here, unlike Minecraft's shovel,
		// which plays a flatten sound and also puts out campfires.
		if (!level.isClientSide()) {
			level.setBlock(pos, flattened, Block.UPDATE_ALL_IMMEDIATE);
			context.getItemInHand().hurtAndBreak(1, context.getPlayer(), context.getHand().asEquipmentSlot());
		}
		return InteractionResult.SUCCESS;
	}
}
