package com.bralevo.tilledtrails.fabric;

import static com.bralevo.tilledtrails.TestHost.block;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.bralevo.tilledtrails.TestHost;
import com.bralevo.tilledtrails.block.DirtSlabBlock;
import com.bralevo.tilledtrails.block.FarmlandSlabBlock;
import com.bralevo.tilledtrails.block.GrassSlabBlock;
import com.bralevo.tilledtrails.block.PathableSlabBlock;
import com.bralevo.tilledtrails.block.SnowyPathBlock;
import com.bralevo.tilledtrails.block.SnowySlabBlock;
import com.bralevo.tilledtrails.block.TrailMaterial;
import com.bralevo.tilledtrails.mixin.ShovelItemAccessor;

import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.BlockColorRegistry;
import net.minecraft.client.color.block.BlockTintSources;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Boots the Fabric host once, then checks what the mod left in the shared registries: its 31
 * blocks with their block items, the creative tab and its snowy variants, the shovel flattening
 * map and the block tints. The wiring setters on the blocks are expected to refuse another call,
 * since startup has already made each link. Every test reads the static state that start() filled.
 */
class FabricLoadingTest {
	@BeforeAll
	static void start() throws Exception {
		// Runs once for the class, and the registries it fills are static, so every test below
		// sees the same content.
		TestHost.startFabric();
	}

	@Test
	void registersBlocksItemsAndCreativeTab() {
		// Only the mod's namespace is kept. The index checks rely on entries() keeping
		// registration order, with farmland_slab last at index 30.
		var ids = BuiltInRegistries.BLOCK.entries().keySet().stream()
				.filter(id -> id.namespace().equals("tilled_trails")).toList();
		assertEquals(31, ids.size());
		assertEquals("farmland_slab", ids.get(30).path());
		for (TrailMaterial material : TrailMaterial.values()) {
			assertInstanceOf(SnowyPathBlock.class, block(material.id() + "_path"));
			// assertSame works on this boolean because autoboxing true always yields the cached
			// Boolean.TRUE.
			assertSame(true, ((SnowySlabBlock) block(material.id() + "_path_slab")).isLoweredPath());
			// getClass() compares the exact class, so a subclass would fail: GRASS expects
			// GrassSlabBlock, DIRT expects DirtSlabBlock and every other material expects
			// PathableSlabBlock.
			Class<?> terrainSlabClass = material == TrailMaterial.GRASS ? GrassSlabBlock.class
					: material == TrailMaterial.DIRT ? DirtSlabBlock.class : PathableSlabBlock.class;
			assertSame(terrainSlabClass, block(material.id() + "_slab").getClass());
		}
		assertInstanceOf(FarmlandSlabBlock.class, block("farmland_slab"));
		// Each mod block id must also name an item that is a BlockItem for that very block; any
		// other item type fails the cast.
		for (var id : ids) {
			assertSame(BuiltInRegistries.BLOCK.entries().get(id), ((BlockItem) BuiltInRegistries.ITEM.entries().get(id)).getBlock());
		}

		var tab = BuiltInRegistries.CREATIVE_MODE_TAB.entries().values().iterator().next();
		assertEquals("itemGroup.tilled_trails", tab.getDisplayName().key());
		assertSame(block("grass_path").asItem(), tab.getIconItem().getItem());
		List<ItemStack> stacks = tab.buildContents();
		// The 61 stacks are the 31 block items followed by 30 more, three per material. The +2
		// below picks the third stack of SAND's group, so a material with ordinal 0 would give
		// index 33.
		assertEquals(61, stacks.size());
		assertSame(block("farmland_slab").asItem(), stacks.get(30).getItem());
		ItemStack snowySandSlab = stacks.get(31 + 3 * TrailMaterial.SAND.ordinal() + 2);
		assertSame(block("sand_slab").asItem(), snowySandSlab.getItem());
		// The snowy variant is the plain sand_slab item carrying a block state with snowy=true,
		// plus its own model and name keys.
		assertEquals("true", snowySandSlab.get(DataComponents.BLOCK_STATE).properties().get("snowy"));
		assertEquals("tilled_trails:sand_slab_snowy", snowySandSlab.get(DataComponents.ITEM_MODEL).toString());
		assertEquals("item.tilled_trails.sand_slab_snowy", snowySandSlab.get(DataComponents.ITEM_NAME).key());
	}

	@Test
	void wiresFlatteningAndRefusesASecondSetting() {
		// The accessor exposes ShovelItem's flattening map, so these checks see what startup put
		// into it.
		var flattenables = ShovelItemAccessor.tilledTrails$getFlattenables();
		assertSame(block("sand_path"), flattenables.get(Blocks.SAND).getBlock());
		assertSame(block("grass_path"), flattenables.get(Blocks.GRASS_BLOCK).getBlock());

		var pathSlab = (SnowySlabBlock) block("dirt_path_slab");
		// Startup already made each of these one-time links, so a further call must throw
		// IllegalStateException, whatever the argument.
		assertThrows(IllegalStateException.class, () -> ((PathableSlabBlock) block("dirt_slab")).setPathSlab(pathSlab));
		assertThrows(IllegalStateException.class, () -> pathSlab.setTerrainFallback(block("dirt_slab")));
		assertThrows(IllegalStateException.class, () -> pathSlab.setMatchingPath((SnowyPathBlock) block("dirt_path")));
		assertThrows(IllegalStateException.class, () -> pathSlab.setTillTarget(block("farmland_slab")));
		assertThrows(IllegalStateException.class, () -> ((SnowyPathBlock) block("dirt_path")).setTillTarget(Blocks.FARMLAND));
		assertThrows(IllegalStateException.class, () -> ((FarmlandSlabBlock) block("farmland_slab")).setDirtSlab(block("dirt_slab")));
		assertThrows(IllegalStateException.class, () -> ((GrassSlabBlock) block("grass_slab")).setDirtSlab(block("dirt_slab")));
		assertThrows(IllegalStateException.class, () -> ((DirtSlabBlock) block("dirt_slab")).setGrassSlab(block("grass_slab")));
	}

	@Test
	void tintsOnlyTheGrassSlab() {
		// Exactly one block has tint sources, and for grass_slab that list must equal the vanilla
		// grass block source.
		assertEquals(1, BlockColorRegistry.registrations().size());
		assertEquals(List.of(BlockTintSources.grassBlock()), BlockColorRegistry.registrations().get(block("grass_slab")));
	}
}
