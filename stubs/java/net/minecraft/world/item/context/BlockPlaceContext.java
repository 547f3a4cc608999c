// Stand-in for Minecraft (host program): where a placed block goes, the clicked block or the one beside it.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
	private final BlockPos placePos;

	public BlockPlaceContext(UseOnContext context) {
		super(context.getPlayer(), context.getHand(), context.hitResult);
		this.placePos = context.getLevel().getBlockState(context.getClickedPos()).canBeReplaced()
				? context.getClickedPos()
				: context.getClickedPos().relative(context.getClickedFace());
	}

	@Override
	public BlockPos getClickedPos() {
		return placePos;
	}
}
