/*
 * Brackets each quad's ambient-occlusion preparation with a slab contact shadow context. On entry
 * it records the rendered position, state, quad facing and the quad's highest vertex Y; on return
 * it clears them. The cache-brightness and view-blocking hooks read this context while neighbours
 * are sampled during the call. Because of that, begin must run before any sampling and end after
 * it, or a later quad would see stale data.
 */
package com.bralevo.tilledtrails.mixin.client;

import com.bralevo.tilledtrails.client.SlabContactShadowContext;
import com.mojang.blaze3d.vertex.QuadInstance;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.BlockModelLighter;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BlockModelLighter.class)
public abstract class BlockModelLighterMixin {
    @Inject(
            method = "prepareQuadAmbientOcclusion",
            at = @At("HEAD")
    )
    private void tilledTrails$beginSlabContactShadow(
            BlockAndTintGetter level,
            BlockState renderedState,
            BlockPos renderedPosition,
            BakedQuad quad,
            QuadInstance outputInstance,
            CallbackInfo callback
    ) {
        // Recorded at HEAD, before the method samples any neighbours, so every sample taken in
        // this call sees this quad's data.
        SlabContactShadowContext.begin(
                renderedPosition,
                renderedState,
                quad.direction(),
                maximumVertexY(quad)
        );
    }

    @Inject(
            method = "prepareQuadAmbientOcclusion",
            at = @At("RETURN")
    )
    private void tilledTrails$endSlabContactShadow(
            BlockAndTintGetter level,
            BlockState renderedState,
            BlockPos renderedPosition,
            BakedQuad quad,
            QuadInstance outputInstance,
            CallbackInfo callback
    ) {
        // Clearing at RETURN keeps the context from applying to lighting work done outside this
        // method.
        SlabContactShadowContext.end();
    }

    /**
     * Finds the highest Y among the quad's four vertices, in the same units the quad positions
     * use.
     */
    private static float maximumVertexY(BakedQuad quad) {
        // Starting at negative infinity lets the first vertex always set the maximum; for example,
        // vertex Y values 0, 0, 0.5 and 0.5 give 0.5.
        float maximumY = Float.NEGATIVE_INFINITY;
        for (int vertexIndex = 0; vertexIndex < 4; vertexIndex++) {
            maximumY = Math.max(maximumY, quad.position(vertexIndex).y());
        }
        return maximumY;
    }
}
