// Stand-in for Minecraft (host program): the block tags the mod reads, holding the vanilla blocks the tests use.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BlockTags {
	public static final TagKey<Block> SLABS = new TagKey<>(Set.of(
			Blocks.STONE_SLAB, Blocks.OAK_SLAB, Blocks.BAMBOO_MOSAIC_SLAB, Blocks.PETRIFIED_OAK_SLAB));
	public static final TagKey<Block> WOODEN_SLABS = new TagKey<>(Set.of(Blocks.OAK_SLAB));
	public static final TagKey<Block> OVERRIDES_MUSHROOM_LIGHT_REQUIREMENT = new TagKey<>(Set.of(Blocks.MYCELIUM, Blocks.PODZOL));

	private BlockTags() {
	}
}
