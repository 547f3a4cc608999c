// Stand-in for Minecraft (host program): a block model's quads and its ambient occlusion flag.
package net.minecraft.client.renderer.block.dispatch;

import java.util.List;

import net.minecraft.client.resources.model.geometry.BakedQuad;

public record BlockStateModel(List<BakedQuad> quads, boolean useAmbientOcclusion) {
}
