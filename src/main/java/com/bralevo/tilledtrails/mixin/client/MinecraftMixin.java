/*
 * Temporarily swaps the client's hitResult during startAttack and continueAttack, so attacks hit
 * lowered snow at its own block position rather than the block below it. Each HEAD hook may
 * replace hitResult after saving the old value, and each RETURN hook puts that value back, so the
 * swap lasts only for that call. A snow target is remembered across ticks and reused while the
 * player keeps attacking the same spot; continueAttack calls without attacking count up and drop
 * it after two.
 */
package com.bralevo.tilledtrails.mixin.client;

import com.bralevo.tilledtrails.block.SnowyPathBlock;
import com.bralevo.tilledtrails.block.SnowySlabBlock;
import com.bralevo.tilledtrails.block.SurfacePlacementSupport;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes attacks target the translated snow voxel, restoring the original hit result after each attack call.
 */
@Mixin(Minecraft.class)
public abstract class MinecraftMixin {
    /**
     * Shadowed client fields, so assignments here change the real crosshair target the attack code
     * reads.
     */
    @Shadow
    public @Nullable HitResult hitResult;

    @Shadow
    public @Nullable ClientLevel level;

    /**
     * The hit result replaced at HEAD; it is non-null only from a swap until the matching RETURN
     * hook restores it.
     */
    @Unique
    private @Nullable HitResult tilledTrails$originalAttackHitResult;

    /**
     * The snow target kept across ticks, either a translated hit or a direct hit on qualifying
     * snow.
     */
    @Unique
    private @Nullable BlockHitResult tilledTrails$translatedSnowAttackHitResult;

    /**
     * Counts consecutive continueAttack calls without attacking while a snow target is remembered.
     */
    @Unique
    private int tilledTrails$nonAttackingTicksAfterTranslatedSnow;

    @Inject(method = "startAttack", at = @At("HEAD"))
    private void tilledTrails$targetTranslatedSnowForInitialAttack(CallbackInfoReturnable<Boolean> callback) {
        // A remembered target is tried first, and the idle count starts over.
        if (tilledTrails$translatedSnowAttackHitResult != null) {
            tilledTrails$nonAttackingTicksAfterTranslatedSnow = 0;
            tilledTrails$redirectAttackToTranslatedSnow(true);
            return;
        }

        tilledTrails$translatedSnowAttackHitResult = null;
        tilledTrails$nonAttackingTicksAfterTranslatedSnow = 0;
        // No target is remembered, so reuse is off and only the current crosshair hit is examined.
        tilledTrails$redirectAttackToTranslatedSnow(false);
    }

    /**
     * Restores after every startAttack return, whichever branch the HEAD hook took.
     */
    @Inject(method = "startAttack", at = @At("RETURN"))
    private void tilledTrails$restoreInitialAttackTarget(CallbackInfoReturnable<Boolean> callback) {
        tilledTrails$restoreAttackTarget();
    }

    @Inject(method = "continueAttack", at = @At("HEAD"))
    private void tilledTrails$targetTranslatedSnowForContinuedAttack(boolean attacking, CallbackInfo callback) {
        if (attacking) {
            // A single idle tick between attacks only raises the count to 1, and the next
            // attacking call resets it, so the target survives short gaps.
            tilledTrails$nonAttackingTicksAfterTranslatedSnow = 0;
            tilledTrails$redirectAttackToTranslatedSnow(true);
        } else if (tilledTrails$translatedSnowAttackHitResult != null
                && ++tilledTrails$nonAttackingTicksAfterTranslatedSnow >= 2) {
            // Forget the remembered snow target after two ticks without attacking.
            tilledTrails$translatedSnowAttackHitResult = null;
            tilledTrails$nonAttackingTicksAfterTranslatedSnow = 0;
        }
    }

    @Inject(method = "continueAttack", at = @At("RETURN"))
    private void tilledTrails$restoreContinuedAttackTarget(boolean attacking, CallbackInfo callback) {
        tilledTrails$restoreAttackTarget();
    }

    @Unique
    private void tilledTrails$redirectAttackToTranslatedSnow(boolean reuseTranslatedTarget) {
        // A remembered target is reused only while its snow stands and the crosshair stays on that
        // snow or the block under it. The current result is saved before the swap so it can be restored.
        if (reuseTranslatedTarget && tilledTrails$translatedSnowAttackHitResult != null && level != null
                && level.getBlockState(tilledTrails$translatedSnowAttackHitResult.getBlockPos()).is(Blocks.SNOW)
                && hitResult instanceof BlockHitResult currentHit
                && (currentHit.getBlockPos().equals(tilledTrails$translatedSnowAttackHitResult.getBlockPos())
                || currentHit.getBlockPos().equals(tilledTrails$translatedSnowAttackHitResult.getBlockPos().below()))) {
            tilledTrails$originalAttackHitResult = hitResult;
            hitResult = tilledTrails$translatedSnowAttackHitResult;
            return;
        }

        // A fresh search needs a block hit on the top face; any other result leaves hitResult
        // untouched.
        if (level == null || !(hitResult instanceof BlockHitResult blockHit) || blockHit.getDirection() != Direction.UP) {
            return;
        }

        BlockPos hitPosition = blockHit.getBlockPos();
        BlockState hitState = level.getBlockState(hitPosition);
        BlockState supportState = level.getBlockState(hitPosition.below());
        // The crosshair already hits qualifying snow, so it is remembered for later ticks but not
        // swapped, and nothing needs restoring.
        if (hitState.is(Blocks.SNOW)
                && (SurfacePlacementSupport.verticalOffset(hitState, level, hitPosition) > 0.0
                || supportState.getBlock() instanceof SnowyPathBlock
                || supportState.getBlock() instanceof SnowySlabBlock)) {
            tilledTrails$translatedSnowAttackHitResult = blockHit;
            return;
        }

        // Otherwise the hit is on the block under the snow, and the lowered snow one block up is
        // the intended target.
        BlockPos snowPosition = hitPosition.above();
        BlockState snowState = level.getBlockState(snowPosition);
        // Snow with no positive offset sits at its own position and needs no redirection.
        if (!snowState.is(Blocks.SNOW)
                || SurfacePlacementSupport.verticalOffset(snowState, level, snowPosition) <= 0.0) {
            return;
        }

        tilledTrails$originalAttackHitResult = hitResult;
        // withPosition keeps the hit location and face but moves the block position up one; for
        // example, (10, 64, -3) becomes (10, 65, -3).
        tilledTrails$translatedSnowAttackHitResult = blockHit.withPosition(snowPosition);
        hitResult = tilledTrails$translatedSnowAttackHitResult;
    }

    @Unique
    private void tilledTrails$restoreAttackTarget() {
        // Acts only after a swap, and clearing the saved value keeps a later call from restoring a
        // stale result.
        if (tilledTrails$originalAttackHitResult != null) {
            hitResult = tilledTrails$originalAttackHitResult;
            tilledTrails$originalAttackHitResult = null;
        }
    }
}
