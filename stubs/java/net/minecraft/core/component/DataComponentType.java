// Stand-in for Minecraft (host program): a typed item stack component.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
}
