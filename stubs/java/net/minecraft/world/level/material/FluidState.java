// Stand-in for Minecraft (host program): the fluid in a block space.
package net.minecraft.world.level.material;

public final class FluidState {
	private final boolean full;

	public FluidState(boolean full) {
		this.full = full;
	}

	public boolean isFull() {
		return full;
	}
}
