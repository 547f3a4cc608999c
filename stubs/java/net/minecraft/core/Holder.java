// Stand-in for Minecraft (host program): a reference to a registered value.
package net.minecraft.core;

public interface Holder<T> {
	T value();
}
