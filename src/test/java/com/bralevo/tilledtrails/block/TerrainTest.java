/*
 * Checks how paths and slabs change over time on a server world: the snowy flag following snow
 * above, gravity paths falling, covered and stacked paths reverting, grass on slabs spreading and
 * dying under random ticks, and the lowered farmland slab. Most tests place cases along x at z = 0
 * two blocks apart through set and at, so cases never touch, then run scheduled ticks with
 * tickTime. Tests that need one separate world per case build it with world().
 */
package com.bralevo.tilledtrails.block;

import static com.bralevo.tilledtrails.TestHost.click;
import static com.bralevo.tilledtrails.TestHost.state;
import static com.bralevo.tilledtrails.block.SnowySlabBlock.SNOWY;
import static net.minecraft.world.level.block.SlabBlock.TYPE;
import static net.minecraft.world.level.block.SlabBlock.WATERLOGGED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bralevo.tilledtrails.TestHost;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TerrainTest {
	private static final BlockPos POS = new BlockPos(0, 64, 0);
	private static final BlockState STONE = Blocks.STONE.defaultBlockState();
	private static final BlockState SNOW = Blocks.SNOW.defaultBlockState();
	private static final BlockState DIRT = Blocks.DIRT.defaultBlockState();
	private final ServerLevel level = new ServerLevel();

	@BeforeAll
	static void start() throws Exception {
		TestHost.startFabric();
	}

	static BlockState slab(String id, SlabType type, boolean waterlogged) {
		return state(id).setValue(TYPE, type).setValue(WATERLOGGED, waterlogged);
	}

	/** Sets each position then state in order in a new world. */
	private static ServerLevel world(Object... posThenState) {
		var level = new ServerLevel();
		for (int i = 0; i < posThenState.length; i += 2) {
			level.setBlockAndUpdate((BlockPos) posThenState[i], (BlockState) posThenState[i + 1]);
		}
		return level;
	}

	private BlockState at(int x, int y) {
		return level.getBlockState(new BlockPos(x, y, 0));
	}

	private void set(int x, int y, BlockState state) {
		level.setBlockAndUpdate(new BlockPos(x, y, 0), state);
	}

	@Test
	void snowyFollowsSnowAboveAndOnlyPathsKeepIt() {
		// Placing snow above sets SNOWY on each block; after the snow is removed only the two path
		// kinds keep it, while the dirt slab clears it.
		for (String id : List.of("dirt_path", "dirt_path_slab", "dirt_slab")) {
			var level = world(POS, state(id), POS.above(), SNOW);
			assertTrue(level.getBlockState(POS).getValue(SNOWY));
			level.removeBlock(POS.above(), false);
			assertEquals(!id.equals("dirt_slab"), level.getBlockState(POS).getValue(SNOWY), id);
		}
	}

	@Test
	void gravityPathsFallAsTerrainAndTopSlabsSettle() {
		// Stone at y = 60 under each column at x = 0, 2, 4 and 6 gives falling blocks something to
		// land on.
		for (int x = 0; x < 8; x += 2) {
			set(x, 60, STONE);
		}
		set(0, 64, state("sand_path"));
		set(2, 64, slab("sand_path_slab", SlabType.TOP, true).setValue(SNOWY, true));
		set(4, 61, slab("sand_slab", SlabType.TOP, false));
		set(6, 64, state("dirt_path"));
		level.tickTime(4);
		// The sand path lands at y = 61 as plain sand; the snowy top sand path slab lands as a
		// bottom sand slab that keeps its water but not its snow; the top sand slab settles to a
		// bottom slab; the dirt path does not fall.
		assertEquals(List.of(Blocks.SAND.defaultBlockState(), slab("sand_slab", SlabType.BOTTOM, true),
				state("sand_slab"), state("dirt_path")), List.of(at(0, 61), at(2, 61), at(4, 61), at(6, 64)));
		assertTrue(at(0, 64).isAir() && at(2, 64).isAir());
	}

	@Test
	void coveredPathsRevertButNotUnderFenceGates() {
		set(0, 64, state("dirt_path"));
		set(0, 65, STONE);
		set(2, 63, STONE);
		set(2, 65, STONE);
		// Uses the grass path item on top of the stone at y = 63, placing a grass path at y = 64
		// under the stone at y = 65.
		click(level, new BlockPos(2, 63, 0), Direction.UP, TestHost.block("grass_path").asItem());
		set(4, 64, slab("dirt_path_slab", SlabType.DOUBLE, false));
		set(4, 65, STONE);
		set(6, 64, slab("grass_path_slab", SlabType.DOUBLE, true));
		set(6, 65, STONE);
		set(8, 64, slab("dirt_path_slab", SlabType.DOUBLE, false));
		set(8, 65, Blocks.OAK_FENCE_GATE.defaultBlockState());
		level.tickTime(2);
		// Covered full paths become dirt and covered double path slabs become double dirt slabs
		// with water kept; the one under a fence gate stays a path slab.
		assertEquals(List.of(DIRT, DIRT, slab("dirt_slab", SlabType.DOUBLE, false), slab("dirt_slab", SlabType.DOUBLE, true),
				slab("dirt_path_slab", SlabType.DOUBLE, false)), List.of(at(0, 64), at(2, 64), at(4, 64), at(6, 64), at(8, 64)));
	}

	@Test
	void stackedPathsRevertTheLowerOneOfTheSameMaterial() {
		set(0, 64, state("dirt_path"));
		set(0, 65, state("dirt_path"));
		set(2, 64, state("dirt_path_slab"));
		set(2, 65, state("dirt_path_slab"));
		set(4, 64, state("dirt_path"));
		set(4, 65, state("dirt_path_slab"));
		set(6, 64, slab("grass_path_slab", SlabType.DOUBLE, true).setValue(SNOWY, true));
		set(6, 65, state("grass_path_slab"));
		set(8, 64, state("sand_path_slab"));
		set(8, 65, state("dirt_path_slab"));
		set(10, 64, state("grass_path"));
		set(10, 65, state("dirt_path"));
		// No ticks are run: the lower of two paths of the same material reverts already when the
		// upper one is placed, and a double snowy slab loses its snow but keeps its water; sand or
		// grass under dirt stays unchanged.
		assertEquals(List.of(DIRT, state("dirt_slab"), DIRT, slab("dirt_slab", SlabType.DOUBLE, true),
				state("sand_path_slab"), state("grass_path")),
				List.of(at(0, 64), at(2, 64), at(4, 64), at(6, 64), at(8, 64), at(10, 64)));
	}

	private static BlockState randomTicked(ServerLevel level) {
		// A fixed seed makes the random tick repeatable.
		level.getBlockState(POS).randomTick(level, POS, RandomSource.create(0L));
		return level.getBlockState(POS);
	}

	@Test
	void grassSlabNeedsLightAndDirtSlabTakesGrassFromNeighbours() {
		var wetTop = slab("grass_slab", SlabType.TOP, true);
		// A grass slab under stone or water becomes a dirt slab; under snow a dry one only turns
		// snowy, but a waterlogged top one still becomes a snowy dirt slab.
		assertEquals(state("dirt_slab"), randomTicked(world(POS, state("grass_slab"), POS.above(), STONE)));
		assertEquals(slab("dirt_slab", SlabType.TOP, true).setValue(SNOWY, true),
				randomTicked(world(POS, wetTop, POS.above(), SNOW)));
		assertEquals(state("dirt_slab"), randomTicked(world(POS, state("grass_slab"), POS.above(), Blocks.WATER.defaultBlockState())));
		assertEquals(state("grass_slab").setValue(SNOWY, true), randomTicked(world(POS, state("grass_slab"), POS.above(), SNOW)));

		var grassBlock = Blocks.GRASS_BLOCK.defaultBlockState();
		var dirtSlab = slab("dirt_slab", SlabType.TOP, false);
		// A dirt slab takes grass from a grass block one below diagonally or a grass slab one
		// above; it stays dirt with stone two above it or with the grass block two blocks away.
		assertEquals(slab("grass_slab", SlabType.TOP, false),
				randomTicked(world(POS, dirtSlab, POS.offset(1, -1, 1), grassBlock)));
		assertEquals(state("grass_slab"), randomTicked(world(POS, state("dirt_slab"), POS.offset(-1, 1, 0), state("grass_slab"))));
		assertEquals(dirtSlab, randomTicked(world(POS, dirtSlab, POS.offset(1, 0, 0), grassBlock, POS.offset(0, 2, 0), STONE)));
		assertEquals(dirtSlab, randomTicked(world(POS, dirtSlab, POS.offset(2, 0, 0), grassBlock)));
	}

	@Test
	void farmlandSlabIsOnePixelLowerAndRevertsWhenCovered() {
		for (SlabType type : SlabType.values()) {
			// Expected heights: bottom 0 to 7/16, top 8/16 to 15/16, double 0 to 15/16, so each
			// type stands one pixel lower than a plain slab.
			var shape = slab("farmland_slab", type, false).getShape(level, POS);
			double min = type == SlabType.TOP ? 8 : 0;
			double max = type == SlabType.BOTTOM ? 7 : 15;
			assertEquals(List.of(min / 16, max / 16), List.of(shape.min(Direction.Axis.Y), shape.max(Direction.Axis.Y)));
		}
		set(0, 64, slab("farmland_slab", SlabType.DOUBLE, true));
		set(0, 65, STONE);
		set(2, 64, slab("farmland_slab", SlabType.DOUBLE, false));
		set(2, 65, Blocks.OAK_FENCE_GATE.defaultBlockState());
		// After two ticks the double slab under stone has become a waterlogged double dirt slab;
		// the one under a fence gate is unchanged.
		level.tickTime(2);
		assertEquals(slab("dirt_slab", SlabType.DOUBLE, true), at(0, 64));
		assertEquals(slab("farmland_slab", SlabType.DOUBLE, false), at(2, 64));
	}
}
