/*
 * Builds small client worlds around a snow layer and checks how rendering treats them, for reuse
 * by render tests on more than one loader. sodium() drives a Sodium block render context over
 * snowWorld() and checks ambient occlusion and side culling. contactShadows() takes any Shader,
 * builds a fresh world per comparison through shadeBeside(), and compares the corner shades of one
 * quad of the block at P as its east and south neighbours change. lighter() adapts a
 * BlockModelLighter to Shader, so the same checks can run against different lighting code.
 */
package com.bralevo.tilledtrails;

import static com.bralevo.tilledtrails.TestHost.state;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bralevo.tilledtrails.block.SnowySlabBlock;
import com.mojang.blaze3d.vertex.QuadInstance;

import java.util.List;

import net.caffeinemc.mods.sodium.client.render.model.AbstractBlockRenderContext;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.BlockModelLighter;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;

import org.joml.Vector3f;

/** Render worlds and checks shared by the Fabric and NeoForge render tests of lowered snow and contact shadows. */
public final class RenderCases {
	/**
	 * P holds the block under test; E and W are its east and west neighbours at the same height.
	 */
	public static final BlockPos P = new BlockPos(0, 64, 0), E = new BlockPos(1, 64, 0), W = new BlockPos(-1, 64, 0);
	public static final BlockState SNOW = Blocks.SNOW.defaultBlockState();

	/**
	 * Returns one shade per vertex of the quad, in the quad's vertex order, for the block at pos.
	 */
	public interface Shader {
		float[] shade(ClientLevel level, BlockPos pos, BakedQuad quad);
	}

	/** One-layer snow at P on a dirt path, with snow east on stone (higher), west on a path (level), north on a bottom path slab (lower) and above; air south. */
	public static ClientLevel snowWorld() {
		var level = new ClientLevel();
		snow(level, P, state("dirt_path"));
		snow(level, E, Blocks.STONE.defaultBlockState());
		snow(level, W, state("dirt_path"));
		// This support is a bottom slab, so the snow north of P sits lower than the snow at P.
		snow(level, new BlockPos(0, 64, -1), state("dirt_path_slab"));
		level.setBlock(P.above(), SNOW, Block.UPDATE_ALL);
		return level;
	}

	/**
	 * The support below is placed before the snow layer, so the snow goes in with its support
	 * already there.
	 */
	private static void snow(ClientLevel level, BlockPos pos, BlockState support) {
		level.setBlock(pos.below(), support, Block.UPDATE_ALL);
		level.setBlock(pos, SNOW, Block.UPDATE_ALL);
	}

	public static void sodium() {
		var level = snowWorld();
		// Snow on a path at P is expected to render without ambient occlusion, while snow on stone
		// at E keeps it.
		assertFalse(context(level, P, SNOW).useAmbientOcclusion());
		assertTrue(context(level, E, SNOW).useAmbientOcclusion());
		// A context missing the level, the position or the state is expected to fall back to
		// ambient occlusion.
		for (var unset : List.of(context(null, P, SNOW), context(level, null, SNOW), context(level, P, null))) {
			assertTrue(unset.useAmbientOcclusion());
		}
		var lowered = context(level, P, SNOW);
		// The higher snow east and the level snow west hide those faces of P; the lower snow north
		// and the air south leave those faces drawn.
		assertFalse(lowered.shouldDrawSide(Direction.EAST));
		assertFalse(lowered.shouldDrawSide(Direction.WEST));
		assertTrue(lowered.shouldDrawSide(Direction.NORTH));
		assertTrue(lowered.shouldDrawSide(Direction.SOUTH));
		assertTrue(lowered.shouldDrawSide(Direction.UP));
		assertTrue(context(level, W, state("dirt_path")).shouldDrawSide(Direction.EAST));
	}

	/**
	 * The empty braces make an anonymous subclass, so a context can be made directly from a level,
	 * state and position.
	 */
	private static AbstractBlockRenderContext context(ClientLevel level, BlockPos pos, BlockState state) {
		var context = new AbstractBlockRenderContext(level, state, pos) {};
		context.prepareAoInfo(true);
		return context;
	}

	public static Shader lighter(BlockModelLighter lighter) {
		return (level, pos, quad) -> {
			var instance = new QuadInstance();
			lighter.prepareQuadAmbientOcclusion(level, level.getBlockState(pos), pos, quad, instance);
			// The shades are read only after the lighter has filled the instance for this quad.
			return new float[] {instance.shade(0), instance.shade(1), instance.shade(2), instance.shade(3)};
		};
	}

	public static void contactShadows(Shader shader) {
		var slab = state("grass_slab");
		// top(0.5F) is the top face of a bottom slab, half a block up.
		var top = top(0.5F);
		var path = state("dirt_path");
		var pathSlab = state("dirt_path_slab").setValue(SlabBlock.TYPE, SlabType.DOUBLE);
		// Beside a double path slab the quad is expected to shade exactly as beside stone, so that
		// neighbour adds no contact shadow.
		assertArrayEquals(shadeBeside(shader, slab, Blocks.STONE.defaultBlockState(), top), shadeBeside(shader, slab, pathSlab, top));
		// Dirt path, farmland and a top dirt slab next to the slab darken its corner; a bottom
		// dirt slab and a top stone slab do not.
		assertTrue(darker(shader, slab, path, top));
		assertTrue(darker(shader, slab, Blocks.FARMLAND.defaultBlockState(), top));
		assertTrue(darker(shader, slab, state("dirt_slab").setValue(SlabBlock.TYPE, SlabType.TOP), top));
		assertFalse(darker(shader, slab, state("dirt_slab"), top));
		assertFalse(darker(shader, slab, Blocks.STONE_SLAB.defaultBlockState().setValue(SlabBlock.TYPE, SlabType.TOP), top));
		// A snowy grass slab gets no contact shadow even beside a path.
		assertFalse(darker(shader, slab.setValue(SnowySlabBlock.SNOWY, true), path, top));
		// 0.4375 is 7/16, the face height used here for the top of a bottom path slab.
		assertFalse(darker(shader, state("dirt_path_slab"), state("dirt_slab").setValue(SlabBlock.TYPE, SlabType.TOP), top(0.4375F)));
		// An east side quad spanning the lower half of the block; every vertex is expected to keep
		// full shade 1 beside a path.
		var side = new BakedQuad(v(1, 0, 0), v(1, 0.5F, 0), v(1, 0.5F, 1), v(1, 0, 1), Direction.EAST);
		float[] shades = shadeBeside(shader, slab, path, side);
		assertTrue(shades[0] == 1F && shades[1] == 1F && shades[2] == 1F && shades[3] == 1F);
	}

	/** Whether the quad of the slab at P, with the block east and south of it, is darker at its corner (1, z=0) than at (0, z=0). */
	private static boolean darker(Shader shader, BlockState slab, BlockState east, BakedQuad quad) {
		float[] shades = shadeBeside(shader, slab, east, quad);
		// For quads from top(), vertex 3 is the corner at x = 1, z = 0 and vertex 0 is at x = 0, z
		// = 0, so a lower shade at vertex 3 means the east side is darker.
		return shades[3] < shades[0];
	}

	private static float[] shadeBeside(Shader shader, BlockState slab, BlockState east, BakedQuad quad) {
		var level = new ClientLevel();
		level.setBlock(E, east, Block.UPDATE_ALL);
		// The same state also goes south of P, so both the east and south neighbours are filled.
		level.setBlock(new BlockPos(0, 64, 1), east, Block.UPDATE_ALL);
		level.setBlock(P, slab, Block.UPDATE_ALL);
		return shader.shade(level, P, quad);
	}

	private static BakedQuad top(float y) {
		// Vertex order is (0,0), (0,1), (1,1), (1,0) in x and z, which darker() relies on when it
		// compares indices 3 and 0.
		return new BakedQuad(v(0, y, 0), v(0, y, 1), v(1, y, 1), v(1, y, 0), Direction.UP);
	}

	public static Vector3f v(float x, float y, float z) {
		return new Vector3f(x, y, z);
	}
}
