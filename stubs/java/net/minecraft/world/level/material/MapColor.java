// Stand-in for Minecraft (host program): map colours the mod's blocks name.
package net.minecraft.world.level.material;

public enum MapColor {
	GRASS, DIRT, PODZOL, COLOR_PURPLE, STONE, SAND, COLOR_ORANGE, CRIMSON_NYLIUM, WARPED_NYLIUM
}
