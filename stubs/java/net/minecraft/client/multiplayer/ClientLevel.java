// Stand-in for Minecraft (host program): the client's copy of the world.
package net.minecraft.client.multiplayer;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level implements BlockAndTintGetter {
	@Override
	public boolean isClientSide() {
		return true;
	}
}
