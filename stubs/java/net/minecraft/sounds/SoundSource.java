// Stand-in for Minecraft (host program): sound categories.
package net.minecraft.sounds;

public enum SoundSource {
	BLOCKS
}
