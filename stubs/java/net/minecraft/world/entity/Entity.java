// Stand-in for Minecraft (host program): an entity's level, eye and look.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
	private final Level level;
	private Vec3 eyePosition = Vec3.ZERO;
	private Vec3 viewVector = new Vec3(0.0D, 0.0D, 1.0D);

	public Entity(Level level) {
		this.level = level;
	}

	public Level level() {
		return level;
	}

	/** Host: places the eye and points the look along the given unit vector. */
	public void lookFrom(Vec3 eyePosition, Vec3 viewVector) {
		this.eyePosition = eyePosition;
		this.viewVector = viewVector;
	}

	public Vec3 getEyePosition(float partialTick) {
		return eyePosition;
	}

	public Vec3 getViewVector(float partialTick) {
		return viewVector;
	}
}
