// Stand-in for Minecraft (host program): who asks for a collision shape.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
	static CollisionContext empty() {
		return new CollisionContext() {
		};
	}

	static CollisionContext of(Entity entity) {
		return empty();
	}
}
