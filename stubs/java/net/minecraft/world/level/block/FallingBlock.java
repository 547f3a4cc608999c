// Stand-in for Minecraft (host program): what a falling block may fall through.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public abstract class FallingBlock extends Block {
	protected FallingBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	/** Air, liquids and replaceable blocks. */
	public static boolean isFree(BlockState state) {
		return state.isAir() || state.canBeReplaced();
	}
}
