/*
 * Registers on Fabric, for each material, a full path block, a lowered path slab and a terrain
 * slab, each with its own block item. It then links these blocks to one another and adds a shovel
 * flattening entry from the base block to the path. After that it registers a farmland slab and a
 * creative tab. The public maps and item list stay empty until onInitialize() runs, and the client
 * initializer and the tab's display callback read them afterwards. The linking helpers look up
 * blocks of other materials, so they run only after the loop has filled every map.
 */
package com.bralevo.tilledtrails.fabric;

import com.bralevo.tilledtrails.TilledTrails;
import com.bralevo.tilledtrails.block.DirtSlabBlock;
import com.bralevo.tilledtrails.block.FarmlandSlabBlock;
import com.bralevo.tilledtrails.block.GrassSlabBlock;
import com.bralevo.tilledtrails.block.PathableSlabBlock;
import com.bralevo.tilledtrails.block.SnowyPathBlock;
import com.bralevo.tilledtrails.block.SnowySlabBlock;
import com.bralevo.tilledtrails.block.TrailMaterial;
import com.bralevo.tilledtrails.mixin.ShovelItemAccessor;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class TilledTrailsFabric implements ModInitializer {
	/**
	 * EnumMap keys iterate in enum declaration order.
	 */
	public static final Map<TrailMaterial, SnowyPathBlock> PATHS = new EnumMap<>(TrailMaterial.class);
	public static final Map<TrailMaterial, SnowySlabBlock> PATH_SLABS = new EnumMap<>(TrailMaterial.class);
	public static final Map<TrailMaterial, PathableSlabBlock> TERRAIN_SLABS = new EnumMap<>(TrailMaterial.class);
	/**
	 * Holds every block item created by registerBlock, in registration order.
	 */
	public static final List<BlockItem> BLOCK_ITEMS = new ArrayList<>();

	@Override
	public void onInitialize() {
		for (TrailMaterial material : TrailMaterial.values()) {
			// Names derive from the id; for example, SAND gives sand_path, sand_path_slab and
			// sand_slab.
			SnowyPathBlock path = registerBlock(
					material.id() + "_path",
					properties -> new SnowyPathBlock(
							material.pathFallbackBlock(),
							material.falls(),
							properties
					),
					material.pathProperties()
			);
			SnowySlabBlock pathSlab = registerBlock(
					material.id() + "_path_slab",
					properties -> SnowySlabBlock.loweredPath(properties, material.falls()),
					material.properties()
			);
			PathableSlabBlock terrainSlab = registerBlock(
					material.id() + "_slab",
					properties -> createTerrainSlab(material, properties),
					material.properties()
			);
			// Only links within the same material are made here; links across materials wait until
			// every material is registered.
			terrainSlab.setPathSlab(pathSlab);
			pathSlab.setMatchingPath(path);

			PATHS.put(material, path);
			PATH_SLABS.put(material, pathSlab);
			TERRAIN_SLABS.put(material, terrainSlab);
			// Maps the base block to this path's default state in the shovel's flattening table.
			ShovelItemAccessor.tilledTrails$getFlattenables().put(
					material.baseBlock(),
					path.defaultBlockState()
			);
		}

		// This needs the slabs of all materials, because the GRASS path slab falls back to the
		// DIRT terrain slab.
		configurePathSlabFallbacks();

		FarmlandSlabBlock farmlandSlab = registerBlock(
				"farmland_slab",
				FarmlandSlabBlock::new,
				FarmlandSlabBlock.createProperties()
		);
		// Runs after the loop because it reads the GRASS, DIRT and COARSE_DIRT entries.
		configureFarmlandSlab(farmlandSlab);
		configureGrassSpread();

		ResourceKey<CreativeModeTab> creativeTabKey =
				ResourceKey.create(Registries.CREATIVE_MODE_TAB, TilledTrails.id("main"));
		CreativeModeTab creativeTab = FabricCreativeModeTab.builder()
				.title(Component.translatable("itemGroup.tilled_trails"))
				.icon(() -> new ItemStack(PATHS.get(TrailMaterial.GRASS)))
				.displayItems((parameters, output) -> {
					BLOCK_ITEMS.forEach(output::accept);
					for (TrailMaterial material : TrailMaterial.values()) {
						if (material.hasSnowyArtwork()) {
							output.accept(TilledTrails.snowyCreativeStack(
									PATHS.get(material),
									material.id() + "_path"));
							output.accept(TilledTrails.snowyCreativeStack(
									PATH_SLABS.get(material),
									material.id() + "_path_slab"));
							output.accept(TilledTrails.snowyCreativeStack(
									TERRAIN_SLABS.get(material),
									material.id() + "_slab"));
						}
					}
				})
				.build();
		Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, creativeTabKey, creativeTab);
	}

	private static void configureFarmlandSlab(FarmlandSlabBlock farmlandSlab) {
		PathableSlabBlock dirtSlab = TERRAIN_SLABS.get(TrailMaterial.DIRT);

		farmlandSlab.setDirtSlab(dirtSlab);
		// Grass and dirt paths till to vanilla farmland, while their path slabs and terrain slabs
		// till to the farmland slab.
		for (TrailMaterial material : List.of(TrailMaterial.GRASS, TrailMaterial.DIRT)) {
			PATHS.get(material).setTillTarget(Blocks.FARMLAND);
			PATH_SLABS.get(material).setTillTarget(farmlandSlab);
			TERRAIN_SLABS.get(material).setTillTarget(farmlandSlab);
		}

		PATHS.get(TrailMaterial.COARSE_DIRT).setTillTarget(Blocks.FARMLAND);
		PATH_SLABS.get(TrailMaterial.COARSE_DIRT).setTillTarget(farmlandSlab);
		// The coarse dirt terrain slab tills to the dirt slab rather than to farmland.
		TERRAIN_SLABS.get(TrailMaterial.COARSE_DIRT).setTillTarget(dirtSlab);
	}

	private static void configureGrassSpread() {
		// These casts hold only because createTerrainSlab builds a GrassSlabBlock for GRASS and a
		// DirtSlabBlock for DIRT.
		GrassSlabBlock grassSlab = (GrassSlabBlock) TERRAIN_SLABS.get(TrailMaterial.GRASS);
		DirtSlabBlock dirtSlab = (DirtSlabBlock) TERRAIN_SLABS.get(TrailMaterial.DIRT);

		grassSlab.setDirtSlab(dirtSlab);
		// The link goes both ways, so each slab can reach the other.
		dirtSlab.setGrassSlab(grassSlab);
	}

	private static void configurePathSlabFallbacks() {
		for (TrailMaterial material : TrailMaterial.values()) {
			TrailMaterial fallbackMaterial =
					material == TrailMaterial.GRASS ? TrailMaterial.DIRT : material;
			PATH_SLABS.get(material).setTerrainFallback(TERRAIN_SLABS.get(fallbackMaterial));
		}
	}

	private static PathableSlabBlock createTerrainSlab(
			TrailMaterial material,
			BlockBehaviour.Properties properties
	) {
		return switch (material) {
			case GRASS -> new GrassSlabBlock(properties);
			case DIRT -> new DirtSlabBlock(properties);
			// Every other material gets a plain pathable slab carrying its falls() flag.
			default -> new PathableSlabBlock(properties, material.falls());
		};
	}

	private static <T extends Block> T registerBlock(
			String path,
			Function<BlockBehaviour.Properties, T> factory,
			BlockBehaviour.Properties properties
	) {
		Identifier identifier = TilledTrails.id(path);
		ResourceKey<Block> blockKey = ResourceKey.create(Registries.BLOCK, identifier);
		T registeredBlock = Registry.register(
				BuiltInRegistries.BLOCK,
				blockKey,
				factory.apply(properties.setId(blockKey))
		);

		ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, identifier);
		BlockItem blockItem = new BlockItem(
				registeredBlock,
				new Item.Properties().setId(itemKey).useBlockDescriptionPrefix()
		);
		// Adds this item to Item.BY_BLOCK, so the block maps back to its item.
		blockItem.registerBlocks(Item.BY_BLOCK, blockItem);
		Registry.register(BuiltInRegistries.ITEM, itemKey, blockItem);
		BLOCK_ITEMS.add(blockItem);
		return registeredBlock;
	}
}
