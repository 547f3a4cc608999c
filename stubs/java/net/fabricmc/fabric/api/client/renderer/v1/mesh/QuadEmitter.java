// Stand-in for Fabric API (renderer library): receives each finished quad.
package net.fabricmc.fabric.api.client.renderer.v1.mesh;

import org.joml.Vector3fc;

public interface QuadEmitter {
	void emit(Vector3fc[] positions, boolean ambientOcclusion);
}
