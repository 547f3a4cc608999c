// Stand-in for Fabric's Indigo renderer: ambient occlusion for the block being rendered.
package net.fabricmc.fabric.impl.client.indigo.renderer.aocalc;

import net.fabricmc.fabric.impl.client.indigo.renderer.mesh.QuadViewImpl;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.BlockModelLighter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class AoCalculator {
	private BlockAndTintGetter level;
	private BlockPos pos;
	private BlockState state;
	private float[] ao = new float[4];

	public void prepare(BlockAndTintGetter level, BlockState state, BlockPos pos) {
		this.level = level;
		this.state = state;
		this.pos = pos;
	}

	/**
	 * This stub ignores vanillaShade and always samples vanilla-style; Indigo reads the flag.
	 */
	public void compute(QuadViewImpl quad, boolean vanillaShade) {
		ao = BlockModelLighter.sampleShades(level, pos, quad.quad());
	}

	public float ao(int vertex) {
		return ao[vertex];
	}
}
