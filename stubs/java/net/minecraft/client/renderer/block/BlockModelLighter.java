// Stand-in for Minecraft (host program): the vanilla ambient occlusion lighter, sampling plainly.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.QuadInstance;

import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3fc;

public class BlockModelLighter {
	public void prepareQuadAmbientOcclusion(BlockAndTintGetter level, BlockState state, BlockPos pos, BakedQuad quad,
			QuadInstance outputInstance) {
		outputInstance.setShades(sampleShades(level, pos, quad));
	}

	/**
	 * Host: the shade of each vertex, the mean of the face sample and of the two side samples and the
	 * corner sample beside that vertex. A face on the block's boundary is sampled outside the block.
	 */
	public static float[] sampleShades(BlockAndTintGetter level, BlockPos pos, BakedQuad quad) {
		Direction face = quad.direction();
		int faceAxis = face.getAxis().ordinal();
		float faceCoordinate = quad.position(0).get(faceAxis);
		BlockPos base = (face.isPositive() ? faceCoordinate >= 1.0F : faceCoordinate <= 0.0F) ? pos.relative(face) : pos;
		Cache cache = new Cache();
		float faceShade = cache.getShadeBrightness(level.getBlockState(base), level, base);
		float[] shades = new float[4];
		for (int vertex = 0; vertex < 4; vertex++) {
			Vector3fc position = quad.position(vertex);
			BlockPos[] sides = new BlockPos[2];
			int found = 0;
			for (Direction side : Direction.values()) {
				int axis = side.getAxis().ordinal();
				if (axis != faceAxis && side.isPositive() == position.get(axis) > 0.5F) {
					sides[found++] = base.relative(side);
				}
			}
			BlockPos corner = sides[1].offset(sides[0].getX() - base.getX(), sides[0].getY() - base.getY(),
					sides[0].getZ() - base.getZ());
			BlockState first = level.getBlockState(sides[0]);
			BlockState second = level.getBlockState(sides[1]);
			float firstShade = cache.getShadeBrightness(first, level, sides[0]);
			float cornerShade = first.isViewBlocking(level, sides[0]) && second.isViewBlocking(level, sides[1])
					? firstShade
					: cache.getShadeBrightness(level.getBlockState(corner), level, corner);
			shades[vertex] = (faceShade + firstShade
					+ cache.getShadeBrightness(second, level, sides[1]) + cornerShade) / 4.0F;
		}
		return shades;
	}

	public static class Cache {
		public float getShadeBrightness(BlockState state, BlockAndTintGetter level, BlockPos pos) {
			return state.isCollisionShapeFullBlock(level, pos) ? 0.2F : 1.0F;
		}
	}
}
