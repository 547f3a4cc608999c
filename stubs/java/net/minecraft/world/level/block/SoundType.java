// Stand-in for Minecraft (host program): block sound sets the mod's blocks name.
package net.minecraft.world.level.block;

public enum SoundType {
	GRASS, GRAVEL, SAND, NYLIUM
}
