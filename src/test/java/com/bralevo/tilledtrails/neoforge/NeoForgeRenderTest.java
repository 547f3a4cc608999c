package com.bralevo.tilledtrails.neoforge;

import com.bralevo.tilledtrails.RenderCases;

import host.NeoForgeHost;

import net.minecraft.client.renderer.block.BlockModelLighter;
import net.neoforged.neoforge.client.model.ao.EnhancedBlockModelLighter;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs the render cases shared with the Fabric tests under the NeoForge host: the Sodium case, and
 * slab contact shading with both the vanilla lighter and NeoForge's enhanced one.
 */
class NeoForgeRenderTest {
	@BeforeAll
	static void start() throws Exception {
		NeoForgeHost.start();
	}

	@Test
	void sodiumDropsAoOfLoweredSnowAndDrawsOnlyHigherSnowSides() {
		RenderCases.sodium();
	}

	@Test
	void vanillaAndEnhancedLightersShadeSlabContact() {
		RenderCases.contactShadows(RenderCases.lighter(new BlockModelLighter()));
		RenderCases.contactShadows(RenderCases.lighter(new EnhancedBlockModelLighter()));
	}
}
