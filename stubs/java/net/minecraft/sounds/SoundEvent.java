// Stand-in for Minecraft (host program): a named sound.
package net.minecraft.sounds;

public record SoundEvent(String name) {
}
