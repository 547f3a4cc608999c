package com.bralevo.tilledtrails.fabric;

import static com.bralevo.tilledtrails.RenderCases.E;
import static com.bralevo.tilledtrails.RenderCases.P;
import static com.bralevo.tilledtrails.RenderCases.SNOW;
import static com.bralevo.tilledtrails.RenderCases.W;
import static com.bralevo.tilledtrails.RenderCases.v;
import static com.bralevo.tilledtrails.TestHost.state;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bralevo.tilledtrails.RenderCases;
import com.bralevo.tilledtrails.TestHost;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.impl.client.indigo.renderer.aocalc.AoCalculator;
import net.fabricmc.fabric.impl.client.indigo.renderer.mesh.QuadViewImpl;
import net.fabricmc.fabric.impl.client.indigo.renderer.render.AltModelBlockRendererImpl;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.BlockModelLighter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Checks how the mod's snow changes block drawing under Indigo, and runs the shared Sodium and
 * slab contact shading cases. The draw helper pushes a one-quad model through Indigo's block
 * renderer and reports what comes out.
 */
class FabricRenderTest {
	@BeforeAll
	static void start() throws Exception {
		TestHost.startFabric();
	}

	@Test
	void indigoLowersSnowOnPathsWithoutAoAndCullsHiddenSnowSides() {
		var level = RenderCases.snowWorld();
		// At P the quad's top drops from 0.125 to 0.0625 and AO is switched off; at E it keeps
		// both its height and its AO.
		assertEquals(List.of(0.0625F, false), draw(level, P, SNOW, Direction.UP, true));
		assertEquals(List.of(0.125F, true), draw(level, E, SNOW, Direction.UP, true));
		// An empty list means no quad was emitted, so the east and west faces at P are culled
		// while north and south are drawn lowered.
		assertEquals(List.of(), draw(level, P, SNOW, Direction.EAST, true));
		assertEquals(List.of(), draw(level, P, SNOW, Direction.WEST, true));
		assertEquals(List.of(0.0625F, false), draw(level, P, SNOW, Direction.NORTH, true));
		assertEquals(List.of(0.0625F, false), draw(level, P, SNOW, Direction.SOUTH, true));
		// A null face is a quad with no cull side, and it is still lowered.
		assertEquals(List.of(0.0625F, false), draw(level, P, SNOW, null, true));
		assertEquals(List.of(0.125F, true), draw(level, W, state("dirt_path"), Direction.EAST, true));
		assertEquals(List.of(0.125F, false), draw(level, E, SNOW, Direction.UP, false));
	}

	@Test
	void sodiumDropsAoOfLoweredSnowAndDrawsOnlyHigherSnowSides() {
		RenderCases.sodium();
	}

	@Test
	void vanillaAndIndigoLightersShadeSlabContact() {
		// The same contact checks run against the vanilla lighter and then against Indigo's
		// AoCalculator, which must be prepared for the block before it computes a quad's four
		// corner values.
		RenderCases.contactShadows(RenderCases.lighter(new BlockModelLighter()));
		RenderCases.contactShadows((level, pos, quad) -> {
			var ao = new AoCalculator();
			ao.prepare(level, level.getBlockState(pos), pos);
			ao.compute(new QuadViewImpl(quad), true);
			return new float[] {ao.ao(0), ao.ao(1), ao.ao(2), ao.ao(3)};
		});
	}

	/** Tesselates a one-quad model and gives the emitted quad's top y and AO flag, or nothing when culled. */
	private static List<Object> draw(ClientLevel level, BlockPos pos, BlockState state, Direction face, boolean modelAo) {
		var out = new ArrayList<Object>();
		// The quad rises from y 0 to 0.125, and vertex 2 is a top corner, which is why draw reads
		// positions[2].y().
		var quad = new BakedQuad(v(0, 0, 0), v(1, 0, 0), v(1, 0.125F, 0), v(0, 0.125F, 0), face);
		// Each emitted quad appends its top y and its AO flag, so one drawn quad gives a list of
		// two and a culled quad gives an empty list.
		new AltModelBlockRendererImpl().tesselateBlock((positions, ao) -> {
			out.add(positions[2].y());
			out.add(ao);
		}, 0, 0, 0, level, pos, state, new BlockStateModel(List.of(quad), modelAo), 0L);
		return out;
	}
}
