/*
 * Checks on a server world how the mod's slabs act as plant supports. One test applies bone meal
 * to a grass slab inside a grid of grass slabs and stone and checks where plants appear; the other
 * places a single support beside a plant through survives() and asks whether the plant can stay.
 * start() boots the mod once before any test runs.
 */
package com.bralevo.tilledtrails.block;

import static com.bralevo.tilledtrails.TestHost.state;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bralevo.tilledtrails.TestHost;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.BaseCoralWallFanBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PlantSupportTest {
	private static final BlockPos POS = new BlockPos(0, 64, 0);

	@BeforeAll
	static void start() throws Exception {
		TestHost.startFabric();
	}

	@Test
	void bonemealOnGrassSlabGrowsGrassAndFlowersOnGrassAround() {
		var level = new ServerLevel();
		// A 9 by 9 grid at y = 64: columns with x above 1 are stone, the rest grass slabs.
		for (int x = -4; x <= 4; x++) {
			for (int z = -4; z <= 4; z++) {
				level.setBlockAndUpdate(POS.offset(x, 0, z), x > 1 ? Blocks.STONE.defaultBlockState() : state("grass_slab"));
			}
		}
		var grassSlab = (GrassSlabBlock) TestHost.block("grass_slab");
		// The corner slab gets stone on top, so it is expected to be rejected as a bone meal
		// target; a waterlogged slab at POS is rejected as well.
		var covered = POS.offset(-4, 0, -4);
		level.setBlockAndUpdate(covered.above(), Blocks.STONE.defaultBlockState());
		assertFalse(grassSlab.isValidBonemealTarget(level, covered, state("grass_slab")));
		assertFalse(grassSlab.isValidBonemealTarget(level, POS, state("grass_slab").setValue(SlabBlock.WATERLOGGED, true)));
		assertTrue(grassSlab.isValidBonemealTarget(level, POS, state("grass_slab")));

		// A fixed seed makes the spread repeatable.
		grassSlab.performBonemeal(level, RandomSource.create(1L), POS, state("grass_slab"));
		assertFalse(level.getBlockState(POS.above()).isAir());
		Set<Block> grown = new HashSet<>();
		int plantedCells = 0;
		// The scan reaches one cell beyond the grid on each side, so anything grown outside it is
		// still counted.
		for (int x = -5; x <= 5; x++) {
			for (int z = -5; z <= 5; z++) {
				var plant = level.getBlockState(POS.offset(x, 1, z));
				if (!plant.isAir() && !plant.is(Blocks.STONE)) {
					// No plant may appear over the stone columns, only over grass slabs.
					assertTrue(x <= 1, "grown above stone");
					grown.add(plant.getBlock());
					plantedCells++;
				}
			}
		}
		// The spread must fill more than three cells and include both short grass and dandelions.
		assertTrue(plantedCells > 3);
		assertTrue(grown.containsAll(List.of(Blocks.SHORT_GRASS, Blocks.DANDELION)), grown.toString());
	}

	/** Whether the plant survives at POS with the support on the given side, in shade if dark. */
	private static boolean survives(BlockState plant, BlockState support, Direction side, boolean dark) {
		var level = new ServerLevel();
		// The support goes on the given side of POS: DOWN puts it under the plant, SOUTH or NORTH
		// beside it for wall fans.
		level.setBlockAndUpdate(POS.relative(side), support);
		if (dark) {
			// Stone right above POS blocks light, for plants such as mushrooms that need shade.
			level.setBlockAndUpdate(POS.above(), Blocks.STONE.defaultBlockState());
		}
		return plant.canSurvive(level, POS);
	}

	@Test
	void plantsSurviveOnTerrainSlabsButNotOnPathSlabs() {
		var terrainSlab = state("sand_slab");
		var pathSlab = state("sand_path_slab");
		for (Block plant : List.of(Blocks.TUBE_CORAL, Blocks.TUBE_CORAL_FAN, Blocks.LEAF_LITTER, Blocks.CACTUS_FLOWER)) {
			assertTrue(survives(plant.defaultBlockState(), terrainSlab, Direction.DOWN, false), plant.toString());
			assertFalse(survives(plant.defaultBlockState(), pathSlab, Direction.DOWN, false), plant.toString());
		}
		// A wall fan facing north is expected to hold only with its support on the south side, and
		// never on a path slab.
		var fan = Blocks.TUBE_CORAL_WALL_FAN.defaultBlockState().setValue(BaseCoralWallFanBlock.FACING, Direction.NORTH);
		assertTrue(survives(fan, terrainSlab, Direction.SOUTH, false));
		assertFalse(survives(fan, terrainSlab, Direction.NORTH, false));
		assertFalse(survives(fan, pathSlab, Direction.SOUTH, false));

		var mushroom = Blocks.BROWN_MUSHROOM.defaultBlockState();
		// Mushrooms are expected to live on a terrain slab or a stone slab only in the dark, and
		// never on an oak slab or a path slab.
		assertEquals(List.of(true, false, true, false, false), List.of(
				survives(mushroom, terrainSlab, Direction.DOWN, true),
				survives(mushroom, terrainSlab, Direction.DOWN, false),
				survives(mushroom, Blocks.STONE_SLAB.defaultBlockState(), Direction.DOWN, true),
				survives(mushroom, Blocks.OAK_SLAB.defaultBlockState(), Direction.DOWN, true),
				survives(mushroom, pathSlab, Direction.DOWN, true)));
	}
}
