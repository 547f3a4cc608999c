// Stand-in for Minecraft (host program): the client player, who picks the block under the crosshair.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

public class LocalPlayer extends Player {
	public LocalPlayer(ClientLevel level) {
		super(level);
	}

	public double blockInteractionRange() {
		return 4.5D;
	}

	/** The first block shape along the camera's look, within reach, or a miss. */
	public HitResult raycastHitResult(float partialTick, Entity cameraEntity) {
		Vec3 from = cameraEntity.getEyePosition(partialTick);
		Vec3 to = from.add(cameraEntity.getViewVector(partialTick).scale(blockInteractionRange()));
		return BlockGetter.traverseBlocks(from, to, level(),
				(level, pos) -> level.getBlockState(pos).getShape(level, pos, CollisionContext.of(cameraEntity)).clip(from, to, pos),
				level -> BlockHitResult.miss(to, Direction.UP, BlockPos.containing(to.x(), to.y(), to.z())));
	}
}
