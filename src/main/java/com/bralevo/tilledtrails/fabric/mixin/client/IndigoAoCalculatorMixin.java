/*
 * Wraps every Indigo ambient-occlusion compute call in a begin/end pair on
 * SlabContactShadowContext. At the head it passes the calculator's current position and state, the
 * quad's light face and the quad's highest vertex Y. On return it ends the context, so the context
 * only covers one quad's computation.
 */
package com.bralevo.tilledtrails.fabric.mixin.client;

import com.bralevo.tilledtrails.client.SlabContactShadowContext;

import net.fabricmc.fabric.impl.client.indigo.renderer.aocalc.AoCalculator;
import net.fabricmc.fabric.impl.client.indigo.renderer.mesh.QuadViewImpl;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AoCalculator.class)
public abstract class IndigoAoCalculatorMixin {
	@Shadow private BlockPos pos;
	@Shadow private BlockState state;

	@Inject(method = "compute", at = @At("HEAD"))
	private void tilledTrails$beginSlabContactShadow(
		QuadViewImpl quad,
		boolean vanillaShade,
		CallbackInfo callback
	) {
		SlabContactShadowContext.begin(this.pos, this.state, quad.lightFace(), maximumVertexY(quad));
	}

	@Inject(method = "compute", at = @At("RETURN"))
	private void tilledTrails$endSlabContactShadow(
		QuadViewImpl quad,
		boolean vanillaShade,
		CallbackInfo callback
	) {
		SlabContactShadowContext.end();
	}

	/**
	 * Returns the highest Y among the quad's four vertices. Starting from negative infinity means
	 * the first vertex always replaces it; vertex heights 0.5, 0.5, 0 and 0 give 0.5.
	 */
	private static float maximumVertexY(QuadViewImpl quad) {
		float maximumY = Float.NEGATIVE_INFINITY;
		for (int vertexIndex = 0; vertexIndex < 4; vertexIndex++) {
			maximumY = Math.max(maximumY, quad.y(vertexIndex));
		}

		return maximumY;
	}
}
