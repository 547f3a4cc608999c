// Stand-in for Fabric's Indigo renderer: a view of one model quad.
package net.fabricmc.fabric.impl.client.indigo.renderer.mesh;

import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.Direction;

public class QuadViewImpl {
	private final BakedQuad quad;

	public QuadViewImpl(BakedQuad quad) {
		this.quad = quad;
	}

	public BakedQuad quad() {
		return quad;
	}

	public Direction lightFace() {
		return quad.direction();
	}

	public float y(int vertexIndex) {
		return quad.position(vertexIndex).y();
	}
}
