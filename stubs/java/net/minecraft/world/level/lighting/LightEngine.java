// Stand-in for Minecraft (host program): light passing from one block into the next.
package net.minecraft.world.level.lighting;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public final class LightEngine {
	private LightEngine() {
	}

	/** 15 when the block light enters is opaque and full, else that block's dampening. */
	public static int getLightBlockInto(BlockState fromState, BlockState toState, Direction direction, int toDampening) {
		return toState.isSolidRender() ? 15 : toDampening;
	}
}
