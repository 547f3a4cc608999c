/*
 * After the vanilla crosshair raycast, walks the same eye-to-reach segment cell by cell and tests
 * the block above each cell for lowered surface content. It clips the segment against that
 * content's shape, and traversal stops at the first hit. The hit is compared with the vanilla
 * result by squared distance and returned in its place when it is no farther. Entity targets are
 * never replaced.
 */
package com.bralevo.tilledtrails.mixin.client;

import com.bralevo.tilledtrails.block.SurfacePlacementSupport;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets the crosshair target offset surface content when it is at least as close as the normal block hit.
 */
@Mixin(LocalPlayer.class)
public abstract class LocalPlayerMixin {
    /**
     * Tolerance added to the original squared distance, so a translated hit at the same point
     * still wins despite rounding.
     */
    private static final double DISTANCE_EPSILON = 1.0E-7;

    @Inject(method = "raycastHitResult", at = @At("RETURN"), cancellable = true)
    private void tilledTrails$targetTranslatedSurfaceContent(
            float partialTick,
            Entity cameraEntity,
            CallbackInfoReturnable<HitResult> callback
    ) {
        HitResult originalHit = callback.getReturnValue();
        // Entity targets take precedence; only a block hit, a miss or a null result can be
        // replaced.
        if (originalHit != null && originalHit.getType() == HitResult.Type.ENTITY) {
            return;
        }

        LocalPlayer player = (LocalPlayer) (Object) this;
        double interactionRange = player.blockInteractionRange();
        Vec3 from = cameraEntity.getEyePosition(partialTick);
        // The segment length equals the block interaction range; with a range of 4.5 the end point
        // lies 4.5 blocks along the view vector.
        Vec3 to = from.add(cameraEntity.getViewVector(partialTick).scale(interactionRange));

        // Cells are visited in order from the eye, and the first non-null result ends the walk.
        // Lowered content can reach into the cell below its own position, so each traversed cell
        // is tested against the content one block above it; the fail function returns null when
        // nothing is hit.
        BlockHitResult translatedHit = BlockGetter.traverseBlocks(
                from,
                to,
                player.level(),
                (traversedLevel, traversedPosition) -> findTranslatedContentHit(
                        traversedLevel,
                        traversedPosition.above(),
                        from,
                        to,
                        cameraEntity
                ),
                traversedLevel -> null
        );

        if (translatedHit == null) {
            return;
        }

        // Squared distances are compared directly, which is valid because both are measured from
        // the same eye position.
        double translatedDistance = translatedHit.getLocation().distanceToSqr(from);
        // A null or MISS result counts as infinitely far, so any translated hit replaces it.
        double originalDistance = originalHit == null || originalHit.getType() == HitResult.Type.MISS
                ? Double.MAX_VALUE
                : originalHit.getLocation().distanceToSqr(from);

        // For example, with both squared distances at 9.0 the translated hit replaces the
        // original, while a translated 9.01 leaves it in place.
        if (translatedDistance <= originalDistance + DISTANCE_EPSILON) {
            callback.setReturnValue(translatedHit);
        }
    }

    /**
     * Returns null so traversal moves on to the next cell whenever the content above does not
     * qualify or is not hit.
     */
    private static BlockHitResult findTranslatedContentHit(
            BlockGetter level,
            BlockPos contentPosition,
            Vec3 from,
            Vec3 to,
            Entity cameraEntity
    ) {
        BlockState contentState = level.getBlockState(contentPosition);
        // Only lowerable content with a positive vertical offset is tested; content at its normal
        // height is left to the vanilla hit.
        if (!SurfacePlacementSupport.isLowerableContent(contentState)
                || SurfacePlacementSupport.verticalOffset(contentState, level, contentPosition) <= 0.0) {
            return null;
        }

        // The shape comes from the state with the camera entity's collision context; clip places
        // it at contentPosition and returns null when the segment misses it.
        VoxelShape translatedShape = contentState.getShape(level, contentPosition, CollisionContext.of(cameraEntity));
        return translatedShape.clip(from, to, contentPosition);
    }
}
