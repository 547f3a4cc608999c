package com.bralevo.tilledtrails.neoforge.mixin.client;

import com.bralevo.tilledtrails.block.SurfacePlacementSupport;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Disables ambient occlusion for translated physical snow in Sodium's block
 * renderer and culls horizontal snow faces hidden by a neighbouring snow layer.
 *
 * The target is pseudo, so the mixin only applies when Sodium's block render
 * context is present.
 */
@Pseudo
@Mixin(targets = "net.caffeinemc.mods.sodium.client.render.model.AbstractBlockRenderContext",
        remap = false)
public abstract class SodiumBlockRenderContextMixin {
    /**
     * These shadowed fields describe the block Sodium is currently rendering.
     */
    @Shadow(remap = false)
    protected BlockAndTintGetter level;

    @Shadow(remap = false)
    protected BlockState state;

    @Shadow(remap = false)
    protected BlockPos pos;

    @ModifyVariable(method = "prepareAoInfo(Z)V",
            at = @At("HEAD"),
            argsOnly = true,
            remap = false)
    private boolean tilledTrails$disableTranslatedSnowAmbientOcclusion(boolean modelUsesAo) {
        // The fields may be unset outside a render pass. In that case the incoming flag is passed
        // through unchanged.
        if (!modelUsesAo || level == null || state == null || pos == null) {
            // When a model is already unshaded, there is no AO pass that can
            // darken the snow top.
            return modelUsesAo;
        }
        // Returning false turns AO off for every quad of this block.
        return !SurfacePlacementSupport.isTranslatedPhysicalSnow(state, level, pos);
    }

    @Inject(method = "shouldDrawSide", at = @At("HEAD"), cancellable = true, remap = false)
    private void tilledTrails$cullTranslatedSnowFace(
            Direction direction,
            CallbackInfoReturnable<Boolean> callbackInfo) {
        // Only side faces of snow are handled here. Top and bottom faces, and non-snow blocks,
        // keep Sodium's culling.
        if (!direction.getAxis().isHorizontal() || !state.is(Blocks.SNOW)) {
            return;
        }

        var neighborPos = pos.relative(direction);
        var neighborState = level.getBlockState(neighborPos);
        if (!neighborState.is(Blocks.SNOW)) {
            // Non-snow neighbours keep Sodium's default side culling.
            return;
        }

        // Cancels Sodium's check and draws the side only when this snow top is strictly higher
        // than the neighbour's. At 0.25 against 0.5, the face is hidden behind the taller
        // neighbour. At equal heights, both touching faces are culled.
        double current = SurfacePlacementSupport.renderedSnowTop(state, level, pos);
        double neighbor = SurfacePlacementSupport.renderedSnowTop(neighborState, level, neighborPos);
        callbackInfo.setReturnValue(current > neighbor);
    }
}
