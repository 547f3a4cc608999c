// Stand-in for NeoForge (mod loader): NeoForge's own ambient occlusion lighter, sampling as vanilla does.
package net.neoforged.neoforge.client.model.ao;

import com.mojang.blaze3d.vertex.QuadInstance;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.BlockModelLighter;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class EnhancedBlockModelLighter extends BlockModelLighter {
	@Override
	public void prepareQuadAmbientOcclusion(BlockAndTintGetter level, BlockState state, BlockPos pos, BakedQuad quad,
			QuadInstance outputInstance) {
		outputInstance.setShades(sampleShades(level, pos, quad));
	}
}
