/*
 * Right-clicks mod blocks with shovels and hoes through TestHost.click and checks the resulting
 * state and tool damage. The shovel turns full blocks and terrain slabs into paths, takes snow off
 * paths and turns a snow-covered support into a snowy path; the hoe tills paths and slabs into
 * farmland or dirt. Steps within one test share the level field, while assertSnowClick and
 * assertTill build a fresh world for each case. Each Click pairs the interaction result with
 * damage, so one assertEquals checks both.
 */
package com.bralevo.tilledtrails.block;

import static com.bralevo.tilledtrails.TestHost.click;
import static com.bralevo.tilledtrails.TestHost.state;
import static com.bralevo.tilledtrails.block.SnowySlabBlock.SNOWY;
import static net.minecraft.core.Direction.DOWN;
import static net.minecraft.core.Direction.UP;
import static net.minecraft.world.level.block.SlabBlock.TYPE;
import static net.minecraft.world.level.block.SlabBlock.WATERLOGGED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bralevo.tilledtrails.TestHost;
import com.bralevo.tilledtrails.TestHost.Click;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ShovelAndHoeTest {
	private static final BlockPos POS = new BlockPos(0, 64, 0);
	/**
	 * JUnit makes a new test instance per test method, so each test starts from an empty world.
	 */
	private final ServerLevel level = new ServerLevel();

	@BeforeAll
	static void start() throws Exception {
		TestHost.startFabric();
	}

	/**
	 * A fresh tool per call; click also puts a new stack in hand, so the damage it reports is that
	 * one click's.
	 */
	static Item shovel() {
		return new ShovelItem(new Item.Properties());
	}

	static Item hoe() {
		return new HoeItem(new Item.Properties());
	}

	static BlockState slab(String id, SlabType type, boolean waterlogged) {
		return state(id).setValue(TYPE, type).setValue(WATERLOGGED, waterlogged);
	}

	private BlockState at(BlockPos pos) {
		return level.getBlockState(pos);
	}

	@Test
	void shovelFlattensFullBlocksIntoPaths() {
		// Stone under the sand keeps the new sand path from falling while time runs.
		level.setBlockAndUpdate(POS.below(), Blocks.STONE.defaultBlockState());
		level.setBlockAndUpdate(POS, Blocks.SAND.defaultBlockState());
		assertEquals(new Click(InteractionResult.SUCCESS, 1), click(level, POS, UP, shovel()));
		level.tickTime(4);
		assertEquals(state("sand_path"), at(POS));
		level.setBlockAndUpdate(POS, Blocks.GRASS_BLOCK.defaultBlockState());
		click(level, POS, UP, shovel());
		assertEquals(state("grass_path"), at(POS));
		level.setBlockAndUpdate(POS, Blocks.STONE.defaultBlockState());
		// Stone cannot be flattened, so the click costs no damage and the block stays.
		assertEquals(0, click(level, POS, UP, shovel()).damage());
		assertEquals(Blocks.STONE.defaultBlockState(), at(POS));
	}

	@Test
	void shovelFlattensTerrainSlabKeepingTypeWaterAndSnow() {
		var slab = slab("dirt_slab", SlabType.TOP, true).setValue(SNOWY, true);
		level.setBlockAndUpdate(POS, slab);
		// A click on the bottom face of a top slab is expected to do nothing.
		assertEquals(0, click(level, POS, DOWN, shovel()).damage());
		assertEquals(slab, at(POS));
		assertEquals(new Click(InteractionResult.SUCCESS, 1), click(level, POS, UP, shovel()));
		// The path slab keeps the slab type, the water and the snowy flag of the dirt slab.
		assertEquals(slab("dirt_path_slab", SlabType.TOP, true).setValue(SNOWY, true), at(POS));

		var client = new ClientLevel();
		client.setBlockAndUpdate(POS, state("dirt_slab"));
		// On the client the click still reports success, but the block stays and no damage is
		// taken.
		assertEquals(new Click(InteractionResult.SUCCESS, 0), click(client, POS, UP, shovel()));
		assertEquals(state("dirt_slab"), client.getBlockState(POS));
	}

	@Test
	void shovelOnSnowLayerTurnsTheBlockBelowIntoASnowyPath() {
		assertSnowClick(Blocks.GRASS_BLOCK.defaultBlockState(), state("grass_path").setValue(SNOWY, true));
		assertSnowClick(state("dirt_slab"), state("dirt_path_slab").setValue(SNOWY, true));
		assertSnowClick(state("dirt_path"), state("dirt_path").setValue(SNOWY, true));
		// null marks a support that must not change: stone stays, the snow layer stays and no
		// damage is taken.
		assertSnowClick(Blocks.STONE.defaultBlockState(), null);
	}

	private static void assertSnowClick(BlockState support, BlockState expected) {
		var level = new ServerLevel();
		level.setBlockAndUpdate(POS.above(), Blocks.SNOW.defaultBlockState());
		level.setBlockAndUpdate(POS, support);
		var click = click(level, POS.above(), UP, shovel());
		assertEquals(expected == null ? support : expected, level.getBlockState(POS));
		assertEquals(expected == null ? 0 : 1, click.damage());
		assertEquals(expected == null, level.getBlockState(POS.above()).is(Blocks.SNOW));
	}

	@Test
	void shovelOnPathTakesTheSnowLayerOrClearsSnowy() {
		// Each id runs three clicks: the first takes the snow layer and sets SNOWY, the second
		// clears SNOWY, and the third has nothing to do and costs nothing.
		for (String id : List.of("dirt_path", "dirt_path_slab")) {
			level.setBlockAndUpdate(POS.above(), Blocks.SNOW.defaultBlockState());
			level.setBlockAndUpdate(POS, state(id));
			assertEquals(1, click(level, POS, UP, shovel()).damage());
			assertTrue(at(POS.above()).isAir());
			assertEquals(state(id).setValue(SNOWY, true), at(POS));
			assertEquals(1, click(level, POS, UP, shovel()).damage());
			assertEquals(state(id), at(POS));
			assertEquals(0, click(level, POS, UP, shovel()).damage());
		}
	}

	@Test
	void hoeTillsPathsAndSlabsFromAboveWithAirOver() {
		for (String material : List.of("grass", "dirt", "coarse_dirt")) {
			// Grass, dirt and coarse dirt paths till into farmland, and their slabs into a
			// farmland slab with type and water kept.
			assertTill(state(material + "_path"), Blocks.FARMLAND.defaultBlockState());
			assertTill(slab(material + "_path_slab", SlabType.TOP, true), slab("farmland_slab", SlabType.TOP, true));
		}
		assertTill(slab("grass_slab", SlabType.DOUBLE, false), slab("farmland_slab", SlabType.DOUBLE, false));
		assertTill(slab("dirt_slab", SlabType.BOTTOM, true), slab("farmland_slab", SlabType.BOTTOM, true));
		// A coarse dirt slab tills into a dirt slab rather than farmland, keeping the snowy flag.
		assertTill(slab("coarse_dirt_slab", SlabType.TOP, false).setValue(SNOWY, true),
				slab("dirt_slab", SlabType.TOP, false).setValue(SNOWY, true));

		var east = POS.offset(2, 0, 0);
		var west = POS.offset(-2, 0, 0);
		level.setBlockAndUpdate(POS, state("dirt_path"));
		// A hoe on the bottom face of a path does nothing.
		assertEquals(0, click(level, POS, DOWN, hoe()).damage());
		level.setBlockAndUpdate(POS.above(), Blocks.STONE.defaultBlockState());
		level.setBlockAndUpdate(east, state("grass_slab"));
		level.setBlockAndUpdate(east.above(), Blocks.STONE.defaultBlockState());
		// A path and a grass slab with stone above both refuse the hoe, so the summed damage must
		// be zero.
		assertEquals(0, click(level, POS, UP, hoe()).damage() + click(level, east, UP, hoe()).damage());
		level.setBlockAndUpdate(west, state("sand_path"));
		// A sand path cannot be tilled.
		assertEquals(0, click(level, west, UP, hoe()).damage());
		assertEquals(List.of(state("dirt_path"), state("grass_slab"), state("sand_path")),
				List.of(at(POS), at(east), at(west)));
	}

	private static void assertTill(BlockState from, BlockState to) {
		var level = new ServerLevel();
		level.setBlockAndUpdate(POS, from);
		// Each case must till with a single click on the top face, costing one damage.
		assertEquals(1, click(level, POS, UP, hoe()).damage());
		assertEquals(to, level.getBlockState(POS));
	}
}
