// Stand-in for Minecraft (host program): the vanilla tint sources.
package net.minecraft.client.color.block;

public final class BlockTintSources {
	private static final BlockTintSource GRASS_BLOCK = new BlockTintSource("grass_block");

	private BlockTintSources() {
	}

	public static BlockTintSource grassBlock() {
		return GRASS_BLOCK;
	}
}
