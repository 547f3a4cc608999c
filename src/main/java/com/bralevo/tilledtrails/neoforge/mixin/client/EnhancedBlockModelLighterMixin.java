/*
 * Wraps NeoForge's per-quad ambient occlusion preparation in a SlabContactShadowContext. At the
 * head of prepareQuadAmbientOcclusion it opens the context with the rendered position, the state,
 * the quad's facing and the quad's highest vertex Y. When the method returns, it closes the
 * context. The context is therefore only open for the span of that call, and the lighter's own
 * arguments are left unchanged.
 */
package com.bralevo.tilledtrails.neoforge.mixin.client;

import com.bralevo.tilledtrails.client.SlabContactShadowContext;
import com.mojang.blaze3d.vertex.QuadInstance;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.ao.EnhancedBlockModelLighter;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EnhancedBlockModelLighter.class)
public abstract class EnhancedBlockModelLighterMixin {
    @Inject(method = "prepareQuadAmbientOcclusion", at = @At("HEAD"))
    private void tilledTrails$beginSlabContactShadow(
            BlockAndTintGetter level,
            BlockState renderedState,
            BlockPos renderedPos,
            BakedQuad quad,
            QuadInstance outputInstance,
            CallbackInfo callbackInfo) {
        SlabContactShadowContext.begin(
                renderedPos,
                renderedState,
                quad.direction(),
                maximumVertexY(quad));
    }

    @Inject(method = "prepareQuadAmbientOcclusion", at = @At("RETURN"))
    private void tilledTrails$endSlabContactShadow(
            BlockAndTintGetter level,
            BlockState renderedState,
            BlockPos renderedPos,
            BakedQuad quad,
            QuadInstance outputInstance,
            CallbackInfo callbackInfo) {
        SlabContactShadowContext.end();
    }

    /**
     * The loop starts at negative infinity and takes the maximum Y across the quad's four
     * vertices. For example, vertex Ys of 0, 0, 0.5 and 0.5 give 0.5, and a flat top face returns
     * its single height.
     */
    private static float maximumVertexY(BakedQuad quad) {
        float maximumY = Float.NEGATIVE_INFINITY;
        for (int vertexIndex = 0; vertexIndex < 4; vertexIndex++) {
            maximumY = Math.max(maximumY, quad.position(vertexIndex).y());
        }
        return maximumY;
    }
}
