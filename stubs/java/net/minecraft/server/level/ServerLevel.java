// Stand-in for Minecraft (host program): the server world, which runs scheduled ticks.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.placement.VegetationPlacements;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class ServerLevel extends Level {
	private final Registry<PlacedFeature> placedFeatures = new Registry<>();
	/**
	 * Only placed features are reachable here; the game's other registry lookups would succeed.
	 */
	private final RegistryAccess registryAccess = new RegistryAccess().with(Registries.PLACED_FEATURE, placedFeatures);
	private final Biome biome = new Biome(List.of(new PlacedFeature(Blocks.DANDELION.defaultBlockState())));
	private final ServerChunkCache chunkSource = new ServerChunkCache();

	public ServerLevel() {
		Registry.register(placedFeatures, VegetationPlacements.GRASS_BONEMEAL,
				new PlacedFeature(Blocks.SHORT_GRASS.defaultBlockState()));
	}

	@Override
	public boolean isClientSide() {
		return false;
	}

	public RegistryAccess registryAccess() {
		return registryAccess;
	}

	/**
	 * Every position gives the same biome here, unlike the game's per-position lookup.
	 */
	public Holder<Biome> getBiome(BlockPos pos) {
		return () -> biome;
	}

	public ServerChunkCache getChunkSource() {
		return chunkSource;
	}

	/** Host: advances game time tick by tick and runs each scheduled block tick that falls due. */
	public void tickTime(int ticks) {
		for (int tick = 0; tick < ticks; tick++) {
			gameTime++;
			List<ScheduledTick> due = scheduledTicks.stream().filter(queued -> queued.time() <= gameTime).toList();
			scheduledTicks.removeAll(due);
			for (ScheduledTick queued : due) {
				BlockState state = getBlockState(queued.pos());
				if (state.is(queued.block())) {
					state.tick(this, queued.pos(), random);
				}
			}
		}
	}
}
