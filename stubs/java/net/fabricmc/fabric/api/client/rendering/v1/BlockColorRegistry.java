// Stand-in for Fabric API (mod loader library): records which blocks take which tint sources.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.world.level.block.Block;

public final class BlockColorRegistry {
	private static final Map<Block, List<BlockTintSource>> REGISTRATIONS = new LinkedHashMap<>();

	private BlockColorRegistry() {
	}

	public static void register(List<BlockTintSource> tintSources, Block... blocks) {
		for (Block block : blocks) {
			REGISTRATIONS.put(block, tintSources);
		}
	}

	/** Host: what has been registered so far. */
	public static Map<Block, List<BlockTintSource>> registrations() {
		return REGISTRATIONS;
	}
}
