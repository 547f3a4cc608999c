// Stand-in for Minecraft (host program): the stand-in world generates no terrain.
package net.minecraft.world.level.chunk;

public final class ChunkGenerator {
}
