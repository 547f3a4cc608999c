// Stand-in for Minecraft (host program): a named source of block tint colours.
package net.minecraft.client.color.block;

public record BlockTintSource(String name) {
}
