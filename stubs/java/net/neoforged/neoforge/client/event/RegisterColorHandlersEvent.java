// Stand-in for NeoForge (mod loader): colour handler registration events.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.Event;

public abstract class RegisterColorHandlersEvent extends Event {
	public static class BlockTintSources extends RegisterColorHandlersEvent {
		private final Map<Block, List<BlockTintSource>> registrations = new LinkedHashMap<>();

		public void register(List<BlockTintSource> tintSources, Block... blocks) {
			for (Block block : blocks) {
				registrations.put(block, tintSources);
			}
		}

		/** Host: what has been registered. */
		public Map<Block, List<BlockTintSource>> registrations() {
			return registrations;
		}
	}
}
