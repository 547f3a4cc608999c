// Stand-in for Sodium (renderer mod): the block being rendered, its AO choice and side culling.
package net.caffeinemc.mods.sodium.client.render.model;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractBlockRenderContext {
	protected BlockAndTintGetter level;
	protected BlockState state;
	protected BlockPos pos;
	private boolean useAmbientOcclusion;

	protected AbstractBlockRenderContext(BlockAndTintGetter level, BlockState state, BlockPos pos) {
		this.level = level;
		this.state = state;
		this.pos = pos;
	}

	public void prepareAoInfo(boolean modelAmbientOcclusion) {
		this.useAmbientOcclusion = modelAmbientOcclusion;
	}

	public boolean useAmbientOcclusion() {
		return useAmbientOcclusion;
	}

	/** A side is drawn unless an opaque full neighbour hides it. */
	public boolean shouldDrawSide(Direction side) {
		return !level.getBlockState(pos.relative(side)).isSolidRender();
	}
}
