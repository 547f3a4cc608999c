// Stand-in for Minecraft (host program): the per-vertex shade a lighter writes for one quad.
package com.mojang.blaze3d.vertex;

public class QuadInstance {
	private final float[] shades = new float[4];

	public void setShades(float[] shades) {
		System.arraycopy(shades, 0, this.shades, 0, 4);
	}

	public float shade(int vertex) {
		return shades[vertex];
	}
}
