package com.bralevo.tilledtrails.neoforge;

import static com.bralevo.tilledtrails.TestHost.block;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.bralevo.tilledtrails.block.FarmlandSlabBlock;
import com.bralevo.tilledtrails.block.GrassSlabBlock;
import com.bralevo.tilledtrails.block.PathableSlabBlock;
import com.bralevo.tilledtrails.block.SnowySlabBlock;
import com.bralevo.tilledtrails.mixin.ShovelItemAccessor;

import host.NeoForgeHost;

import java.util.List;
import java.util.Map;

import net.minecraft.client.color.block.BlockTintSources;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/**
 * Starts the NeoForge host inside its single test, then checks in less detail that the mod
 * registers the same content as under Fabric: 31 blocks, matching items, a 61-stack tab,
 * flattening and the grass tint.
 */
class NeoForgeLoadingTest {
	@Test
	void registersWiresAndTintsTheSameContent() throws Exception {
		// start() returns the tint registration event it posted, so the tints are read from that
		// event and not from a global registry.
		var tints = NeoForgeHost.start().registrations();

		var ids = BuiltInRegistries.BLOCK.entries().keySet().stream()
				.filter(id -> id.namespace().equals("tilled_trails")).toList();
		assertEquals(31, ids.size());
		// The item ids must equal the block ids in the same order, one item per block.
		assertEquals(ids, BuiltInRegistries.ITEM.entries().keySet().stream()
				.filter(id -> id.namespace().equals("tilled_trails")).toList());
		assertInstanceOf(GrassSlabBlock.class, block("grass_slab"));
		assertInstanceOf(FarmlandSlabBlock.class, block("farmland_slab"));
		var tab = BuiltInRegistries.CREATIVE_MODE_TAB.entries().values().iterator().next();
		assertEquals(61, tab.buildContents().size());
		assertSame(block("grass_path").asItem(), tab.getIconItem().getItem());

		// A second setPathSlab call must throw, since startup already made that link.
		assertSame(block("red_sand_path"), ShovelItemAccessor.tilledTrails$getFlattenables().get(Blocks.RED_SAND).getBlock());
		assertThrows(IllegalStateException.class,
				() -> ((PathableSlabBlock) block("gravel_slab")).setPathSlab((SnowySlabBlock) block("gravel_path_slab")));
		// Map equality means grass_slab is the only block with tints.
		assertEquals(Map.of(block("grass_slab"), List.of(BlockTintSources.grassBlock())), tints);
	}
}
