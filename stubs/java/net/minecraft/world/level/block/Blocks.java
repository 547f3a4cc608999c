// Stand-in for Minecraft (host program): the vanilla blocks the mod and its tests use.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
	public static final Block AIR = register("air", new Block(Properties.of().noCollision().replaceable()));
	public static final Block STONE = register("stone", new Block(Properties.of()));
	public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of()));
	public static final Block DIRT = register("dirt", new Block(Properties.of()));
	public static final Block COARSE_DIRT = register("coarse_dirt", new Block(Properties.of()));
	public static final Block PODZOL = register("podzol", new Block(Properties.of()));
	public static final Block MYCELIUM = register("mycelium", new Block(Properties.of()));
	public static final Block GRAVEL = register("gravel", new Block(Properties.of()));
	public static final Block SAND = register("sand", new Block(Properties.of()));
	public static final Block RED_SAND = register("red_sand", new Block(Properties.of()));
	public static final Block CRIMSON_NYLIUM = register("crimson_nylium", new Block(Properties.of()));
	public static final Block WARPED_NYLIUM = register("warped_nylium", new Block(Properties.of()));
	public static final Block DIRT_PATH = register("dirt_path", new DirtPathBlock(Properties.of()));
	public static final Block FARMLAND = register("farmland", new FarmlandBlock(Properties.of()));
	public static final Block SNOW = register("snow", new SnowLayerBlock(Properties.of()));
	/**
	 * Water is a plain block here, not a liquid, so it has no fluid state and does not flow.
	 */
	public static final Block WATER = register("water", new Block(Properties.of().noCollision().replaceable()));
	public static final Block SHORT_GRASS = register("short_grass", new TallGrassBlock(Properties.of().replaceable()));
	/**
	 * Tall grass is a single block here, while Minecraft's is a plant two blocks high.
	 */
	public static final Block TALL_GRASS = register("tall_grass", new VegetationBlock(Properties.of().replaceable()));
	public static final Block DANDELION = register("dandelion", new VegetationBlock(Properties.of()));
	public static final Block BROWN_MUSHROOM = register("brown_mushroom", new MushroomBlock(Properties.of()));
	public static final Block LEAF_LITTER = register("leaf_litter", new LeafLitterBlock(Properties.of().replaceable()));
	public static final Block CACTUS_FLOWER = register("cactus_flower", new CactusFlowerBlock(Properties.of()));
	/**
	 * The coral blocks use the base coral types, so they never die out of water as living coral
	 * does in Minecraft.
	 */
	public static final Block TUBE_CORAL = register("tube_coral", new BaseCoralPlantTypeBlock(Properties.of()));
	public static final Block TUBE_CORAL_FAN = register("tube_coral_fan", new BaseCoralPlantTypeBlock(Properties.of()));
	public static final Block TUBE_CORAL_WALL_FAN = register("tube_coral_wall_fan", new BaseCoralWallFanBlock(Properties.of()));
	public static final Block OAK_FENCE_GATE = register("oak_fence_gate", new FenceGateBlock(Properties.of().noOcclusion()));
	public static final Block STONE_SLAB = register("stone_slab", new SlabBlock(Properties.of()));
	public static final Block OAK_SLAB = register("oak_slab", new SlabBlock(Properties.of()));
	public static final Block BAMBOO_MOSAIC_SLAB = register("bamboo_mosaic_slab", new SlabBlock(Properties.of()));
	public static final Block PETRIFIED_OAK_SLAB = register("petrified_oak_slab", new SlabBlock(Properties.of()));

	private Blocks() {
	}

	private static Block register(String name, Block block) {
		return Registry.register(BuiltInRegistries.BLOCK,
				ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name)), block);
	}
}
