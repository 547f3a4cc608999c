/*
 * Replaces the shade brightness that the block-lighting cache reports for a sampled neighbour. The
 * normal value is computed first, then the shared slab contact shadow context decides whether this
 * state and position count as a contact-shadow sample; if they do, the result becomes a fixed
 * brightness.
 */
package com.bralevo.tilledtrails.mixin.client;

import com.bralevo.tilledtrails.client.SlabContactShadowContext;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.BlockModelLighter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockModelLighter.Cache.class)
public abstract class BlockModelLighterCacheMixin {
    /**
     * Fixed value of 0.2 written over the normal result for every sample that qualifies.
     */
    private static final float FULL_BLOCK_SHADE_BRIGHTNESS = 0.2F;

    @Inject(method = "getShadeBrightness", at = @At("RETURN"), cancellable = true)
    private void tilledTrails$applySlabContactShadowBrightness(
            BlockState sampledState,
            BlockAndTintGetter level,
            BlockPos sampledPosition,
            CallbackInfoReturnable<Float> callback
    ) {
        // Runs at RETURN, so a rejected sample keeps the value the vanilla cache already computed.
        if (SlabContactShadowContext.shouldApplyContactShadowSample(level, sampledState, sampledPosition)) {
            callback.setReturnValue(FULL_BLOCK_SHADE_BRIGHTNESS);
        }
    }
}
