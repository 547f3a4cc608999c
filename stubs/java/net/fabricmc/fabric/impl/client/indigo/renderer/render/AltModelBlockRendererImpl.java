// Stand-in for Fabric's Indigo renderer: emits a block model's unculled quads at the block's offset.
package net.fabricmc.fabric.impl.client.indigo.renderer.render;

import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadEmitter;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.joml.Vector3fc;

public class AltModelBlockRendererImpl {
	private boolean ambientOcclusion;
	private BlockAndTintGetter level;
	private BlockPos pos;
	private BlockState blockState;

	/**
	 * This stub ignores seed; the real renderer uses it to pick the model's parts.
	 */
	public void tesselateBlock(QuadEmitter emitter, float x, float y, float z, BlockAndTintGetter level, BlockPos pos,
			BlockState state, BlockStateModel model, long seed) {
		this.level = level;
		this.pos = pos;
		this.blockState = state;
		this.ambientOcclusion = model.useAmbientOcclusion();
		Vec3 offset = new Vec3(x, y, z);
		for (BakedQuad quad : model.quads()) {
			if (!shouldCullFace(quad.direction())) {
				transform(emitter, quad, offset);
			}
		}
	}

	/** A face is culled behind an opaque full neighbour; a null face never is. */
	private boolean shouldCullFace(Direction face) {
		return face != null && level.getBlockState(pos.relative(face)).isSolidRender();
	}

	private void transform(QuadEmitter emitter, BakedQuad quad, Vec3 offset) {
		Vector3fc[] positions = new Vector3fc[4];
		for (int vertex = 0; vertex < 4; vertex++) {
			positions[vertex] = new Vector3f(quad.position(vertex)).add((float) offset.x(), (float) offset.y(), (float) offset.z());
		}
		emitter.emit(positions, ambientOcclusion);
	}
}
