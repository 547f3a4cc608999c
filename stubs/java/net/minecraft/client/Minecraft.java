// Stand-in for Minecraft (host program): the client's crosshair target and attack calls.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
	public HitResult hitResult;
	public ClientLevel level;

	public boolean startAttack() {
		return attackTargetBlock();
	}

	public void continueAttack(boolean attacking) {
		if (attacking) {
			attackTargetBlock();
		}
	}

	/** Destroys the block the crosshair targets. */
	private boolean attackTargetBlock() {
		if (level == null || !(hitResult instanceof BlockHitResult blockHit) || blockHit.getType() != HitResult.Type.BLOCK) {
			return false;
		}
		return level.removeBlock(blockHit.getBlockPos(), false);
	}
}
