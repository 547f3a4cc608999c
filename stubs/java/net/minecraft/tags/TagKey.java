// Stand-in for Minecraft (host program): a tag with its members, fixed by the stand-in.
package net.minecraft.tags;

import java.util.Set;

public record TagKey<T>(Set<T> values) {
}
