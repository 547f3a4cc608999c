/*
 * Forces a sampled block state to report that it blocks the view when the slab contact shadow
 * context accepts it as a contact-shadow sample. Otherwise the vanilla answer is kept. It works
 * alongside the brightness override and reads the same context.
 */
package com.bralevo.tilledtrails.mixin.client;

import com.bralevo.tilledtrails.client.SlabContactShadowContext;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockBehaviour.BlockStateBase.class)
public abstract class BlockStateViewBlockingMixin {
    @Inject(
            method = "isViewBlocking",
            at = @At("RETURN"),
            cancellable = true
    )
    private void tilledTrails$applySlabContactShadow(
            BlockGetter level,
            BlockPos sampledPosition,
            CallbackInfoReturnable<Boolean> callback
    ) {
        // The mixin is merged into BlockStateBase, so at runtime this is the block state being
        // queried; casting through Object is needed because the mixin class is not statically a
        // BlockState.
        BlockState sampledState = (BlockState) (Object) this;
        // Checked after vanilla has already answered, so a rejected sample keeps its original
        // result.
        if (SlabContactShadowContext.shouldApplyContactShadowSample(level, sampledState, sampledPosition)) {
            callback.setReturnValue(true);
        }
    }
}
